/*
 * Runs a settings screen of ten push-channel switches that records each change in a presenter and
 * saves only when the user confirms. Every switch reports to onCheckedChanged, which maps the
 * view's tag to a channel position from 0 to 9 and an analytics event pair, then hands them to
 * saveSetting. saveSetting sets that position's flag on the PushChannelPresenter in mPresenter and
 * logs the open or close event. The title bar's back icon asks the presenter whether anything
 * changed and offers a leave-anyway dialog; its right button opens a confirm dialog whose positive
 * answer calls saveAndNotify and closes the screen.
 */
package com.qualeno.setting.Push;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.global.customView.SettingItemView;
import com.qualeno.helper.utils.FragmentUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.setting.R;

import java.util.List;

public class PushAdviceActivity extends BaseActivity implements SettingItemView.OnCheckChangeListener, PushSaveCallback {
    /**
     * Built in doInitSubViews and placed into the R.id.ignoreContent container below the switches;
     * the activity does not call into it afterwards.
     */
    PushIgnoreFragment ignoreFragment;
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.news)
    SettingItemView news;
    @BindView(R.id.marketChina)
    SettingItemView marketChina;
    @BindView(R.id.marketWorld)
    SettingItemView marketWorld;
    @BindView(R.id.exchange)
    SettingItemView exchange;
    @BindView(R.id.goods)
    SettingItemView goods;
    @BindView(R.id.currecy)
    SettingItemView currecy;
    @BindView(R.id.china)
    SettingItemView china;
    @BindView(R.id.ameriaca)
    SettingItemView ameriaca;
    @BindView(R.id.japen)
    SettingItemView japen;
    @BindView(R.id.europe)
    SettingItemView europe;
    @BindViews({R.id.news, R.id.marketChina, R.id.marketWorld, R.id.exchange, R.id.goods, R.id.currecy, R.id.china, R.id.ameriaca, R.id.japen, R.id.europe})
    List<SettingItemView> views;

    /**
     * The base class takes the presenter from here, and the casts to PushChannelPresenter
     * elsewhere in this class depend on it coming from createPresenter.
     */
    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.set_activity_advice;
    }

    @Override
    protected View getRealContentView() {
        return viewManager.getContentView();
    }

    @Override
    public void doInitSubViews(View parentView) {
        // ButterKnife must bind before bindListeners runs, because bindListeners dereferences the
        // bound title bar and switch fields and would throw on nulls otherwise.
        super.doInitSubViews(parentView);
        ButterKnife.bind(this, parentView);
        ignoreFragment = new PushIgnoreFragment();
        FragmentUtils.addFragment(getSupportFragmentManager(), R.id.ignoreContent, ignoreFragment);
        // onSaved is the PushSaveCallback hook, and its body in this class is empty.
        onSaved();
        bindListeners();

    }


    /**
     * All ten switches share this activity as their listener, so the one onCheckedChanged must
     * tell them apart by view tag.
     */
    private void bindListeners() {
        //title栏 返回退出
        titlebar.setIconBackOnclickListener(this::onBackClicked);

        //保存数据
        titlebar.setRightBtn2OnclickListener(this::onRightButtonClick);
        news.setCheckChangListener(this);
        marketChina.setCheckChangListener(this);
        marketWorld.setCheckChangListener(this);
        exchange.setCheckChangListener(this);
        goods.setCheckChangListener(this);
        currecy.setCheckChangListener(this);
        china.setCheckChangListener(this);
        ameriaca.setCheckChangListener(this);
        japen.setCheckChangListener(this);
        europe.setCheckChangListener(this);
    }

    private void onBackClicked(View v) {
        tryExit();
    }

    /**
     * With no pending changes the screen closes at once; otherwise the user must confirm that
     * unsaved switch changes are dropped.
     */
    private void tryExit() {
        if (((PushChannelPresenter) mPresenter).hasChanges()) {
            showUnsavedDialog();
        } else {
            finish();
        }
    }

    private void showUnsavedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // With cancelable off, back and outside taps cannot close the dialog, so the user has to
        // pick one of the two buttons.
        builder.setCancelable(false)
                .setTitle("推送设置未保存，确定要离开吗?")
                .setPositiveButton("确认", this::onLeaveConfirmed)
                .setNegativeButton("取消", PushAdviceActivity::onLeaveCancelled);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void onLeaveConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    private static void onLeaveCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Opened by the title bar's right button; only the positive button writes the pending flags.
     */
    @Override
    public void showDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false)
                .setTitle("是否确认更改")
                .setPositiveButton("确认", this::onSaveConfirmed)
                .setNegativeButton("取消", PushAdviceActivity::onSaveCancelled);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Saving comes before finish so the presenter is asked to persist and notify while the
     * activity is still alive.
     */
    private void onSaveConfirmed(DialogInterface dialog, int which) {
        ((PushChannelPresenter) mPresenter).saveAndNotify();
        dialog.dismiss();
        finish();

    }

    private static void onSaveCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();

    }

    /**
     * Protected so a subclass can supply a different PushChannelPresenter; doGetPresenter returns
     * whatever this builds.
     */
    protected PushChannelPresenter createPresenter() {
        return new PushChannelPresenter(this);
    }

    @Override
    public void onSaved() {
    }

    private void onRightButtonClick(View v) {
        showDialog();
    }

    /**
     * Each branch fixes a channel position and its event pair. For example, turning marketWorld
     * off calls saveSetting(false, 2, "me_push_abroad", "me_push_abroad_closed"), which clears
     * flag 2 and logs "me_push_abroad_closed". A tag matching none of the ten ids falls through
     * every branch and changes nothing.
     */
    @Override
    public void onCheckedChanged(View view, boolean isChecked) {
        String openEvent;
        String closeEvent;
        // The tag must hold the view's own id as an Integer: a null tag throws
        // NullPointerException on unboxing, and a tag of another type throws ClassCastException.
        int id = (Integer) view.getTag();
        if (id == R.id.news) {
            openEvent = "me_push_important";
            closeEvent = "me_push_important_closed";
            saveSetting(isChecked, 0, openEvent, closeEvent);
        } else if (id == R.id.marketChina) {
            openEvent = "me_push_china";
            closeEvent = "me_push_china_closed";
            saveSetting(isChecked, 1, openEvent, closeEvent);
        } else if (id == R.id.marketWorld) {
            openEvent = "me_push_abroad";
            closeEvent = "me_push_abroad_closed";
            saveSetting(isChecked, 2, openEvent, closeEvent);
        } else if (id == R.id.exchange) {
            openEvent = "me_push_currency";
            closeEvent = "me_push_currency_closed";
            saveSetting(isChecked, 3, openEvent, closeEvent);
        } else if (id == R.id.goods) {
            openEvent = "me_push_goods";
            closeEvent = "me_push_goods_closed";
            saveSetting(isChecked, 4, openEvent, closeEvent);
        } else if (id == R.id.currecy) {
            openEvent = "me_push_bond";
            closeEvent = "me_push_bond_closed";
            saveSetting(isChecked, 5, openEvent, closeEvent);
        } else if (id == R.id.china) {
            openEvent = "";
            closeEvent = "";
            saveSetting(isChecked, 6, openEvent, closeEvent);
        } else if (id == R.id.ameriaca) {
            openEvent = "";
            closeEvent = "";
            saveSetting(isChecked, 7, openEvent, closeEvent);
        } else if (id == R.id.japen) {
            openEvent = "";
            closeEvent = "";
            saveSetting(isChecked, 8, openEvent, closeEvent);
        } else if (id == R.id.europe) {
            openEvent = "";
            closeEvent = "";
            saveSetting(isChecked, 9, openEvent, closeEvent);
        }

    }

    /**
     * Only the presenter's in-memory flag changes here; nothing is saved until the save dialog is
     * confirmed.
     */
    private void saveSetting(Boolean open, int position, String openEvent, String closeEvent) {
        if (open) {
            ((PushChannelPresenter) mPresenter).setFlag(position, true);
            EventTracker.trackEvent(this, openEvent);
        } else {
            ((PushChannelPresenter) mPresenter).setFlag(position, false);
            EventTracker.trackEvent(this, closeEvent);
        }
    }


}
