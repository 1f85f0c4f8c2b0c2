/*
 * Runs the settings screen. It binds the setting rows with ButterKnife and fills their state from
 * preferences and stores in doInitData. Row clicks become navigation, routed URLs, sharing or
 * analytics events. Switch rows report through onCheckedChanged, which writes each choice back to
 * its store; the night switch is locked while a delayed theme toggle is pending. The activity
 * listens on LiveDataBus for the rise-colour event, which relabels the display row, and for event
 * 6100, which ends the logout wait early. Logout goes through the presenter, and the
 * onLogoutStarted callback starts a timed wait that dismisses the dialog, shows a toast and closes
 * the page.
 */
package com.qualeno.setting.Main;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.rm.rmswitch.RMSwitch;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.login.AccountSessionHelper;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.manager.ThemeManager;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.global.customView.SettingItemView;
import com.qualeno.global.preferences.GuideStore;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.helper.utils.AppInfo;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.setting.R;
import com.qualeno.setting.R2;
import com.qualeno.setting.mvp.SettingPresenter;
import com.qualeno.setting.mvp.SettingView;
import com.qualeno.setting.util.CacheManager;
import com.qualeno.setting.util.FeedbackManager;
import com.qualeno.share.ShareEntityBuilder;
import com.qualeno.share.ShareHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 应用设置页面
 */
public class SettingActivity extends BaseActivity implements UpdateListener, SettingItemView.CheckChangeListener, SettingView {

    // 语言设置
    @BindView(R2.id.languageItemView)
    SettingItemView languageItemView;

    // 播放视频
    @BindView(R2.id.playVideo)
    SettingItemView playVideo;

    // 离线下载
    @BindView(R2.id.download)
    SettingItemView download;

    // 非WIFI状态显示图片
    @BindView(R2.id.wifi)
    SettingItemView wifi;

    // 夜间模式
    @BindView(R2.id.night)
    SettingItemView night;

    // 清理缓存
    @BindView(R2.id.clearCache)
    SettingItemView clearCache;

    // 显示设置
    @BindView(R2.id.showSet)
    SettingItemView showSet;

    // 行情刷新
    @BindView(R2.id.market_refresh)
    SettingItemView market_refresh;

    // 版本信息
    @BindView(R2.id.verision)
    SettingItemView verision;

    // 开发者选项
    @BindView(R2.id.developer)
    SettingItemView developer;

    // 意见反馈
    @BindView(R2.id.feedback)
    SettingItemView feedback;

    // 退出分割线
    @BindView(R2.id.logout_line1)
    View logoutLine1;

    // 退出登陆
    @BindView(R2.id.logout)
    SettingItemView logout;

    /**
     * Timer created by onLogoutStarted and null until then. Event 6100 and onDestroy dispose it,
     * and disposing also runs its doFinally block.
     */
    Disposable mDisposable;

    /**
     * 更新退出登录项的可见性
     */
    private void updateLogoutVisibility() {
        // Called from doInitSubViews after binding, so the row reflects the login state at the
        // time the screen is set up.
        if (AccountManager.getInstance().isLogin()) {
            logoutLine1.setVisibility(View.VISIBLE);
            logout.setVisibility(View.VISIBLE);
        } else {
            logoutLine1.setVisibility(View.GONE);
            logout.setVisibility(View.GONE);
        }
    }

    @OnClick(R2.id.push)
    void responseToPush() {
        EventTracker.onEvent(this, "me_push");
        EventTracker.onEventWithValue(this, "my_set", "detail", "推送");
        UrlRouter.open("wscn://qualeno.com/nativeapp/api/pushsetting", this);
    }

    @OnClick(R2.id.clearCache)
    void responseToClearCache() {
        // The confirm handler clears through the presenter and then writes "0MB" directly instead
        // of measuring again. The cast relies on mPresenter being the SettingPresenter from
        // createPresenter.
        new AlertDialog.Builder(this, com.qualeno.account.R.style.Base_Theme_AppCompat_Light_Dialog_Alert)
                .setMessage(ResourceUtils.getString(R.string.setting_clear_cache_hint))
                .setPositiveButton(ResourceUtils.getString(R.string.setting_confirm), (dialog, which) -> {
                    ((SettingPresenter) mPresenter).clearCache();
                    clearCache.setRightText("0MB");
                    ToastUtils.show(ResourceUtils.getString(R.string.setting_clean_cache_success));
                    dialog.dismiss();
                })
                .setNegativeButton(ResourceUtils.getString(R.string.setting_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();

        // Logged as soon as the dialog is shown, whether or not the user confirms.
        EventTracker.onEventWithValue(this, "my_set", "detail", "清理缓存");
    }

    @OnClick(R2.id.logout)
    void responseToLogout() {
        // The progress dialog opened here is dismissed in the doFinally of the timer built in
        // onLogoutStarted.
        showDialog();
        ((SettingPresenter) mPresenter).logout();
    }

    @OnClick(R2.id.showSet)
    void responseToShowSet() {
        ActivityNavigator.start(this, ShowModeActivity.class);
        EventTracker.onEventWithValue(this, "my_set", "detail", "显示设置");
    }

    @OnClick(R2.id.market_refresh)
    void responseToMarketRefresh() {
        ActivityNavigator.start(this, MarketRefreshActivity.class);
        EventTracker.onEventWithValue(this, "my_set", "detail", "行情刷新");
    }

    @OnClick(R2.id.recommand)
    void responseToRecommend() {
        // The share entity is built from three string resources: title, download link and body.
        String str1 = ResourceUtils.getString(R.string.setting_app_share_title);
        String str2 = ResourceUtils.getString(R.string.share_download_url);
        String str3 = ResourceUtils.getString(R.string.setting_app_share_content);
        ShareHelper.share(this, new ShareEntityBuilder()
                .setContent(str3)
                .setTitle(str1)
                .setUrl(str2)
                .build(), null);
        EventTracker.onEventWithValue(this, "my_set", "detail", "推荐好友");
    }

    @OnClick(R2.id.verision)
    void version() {
        // Clicking the version row adds the build info beside the version name set in doInitData.
        verision.setLeftDesText(AppInfo.getBuildInfo());
    }

    @OnClick(R2.id.feedback)
    void responseToFeedback() {
        FeedbackManager.openFeedback();
        EventTracker.onEventWithValue(this, "my_set", "detail", "意见反馈");
    }

    @OnClick(R2.id.connect)
    void responseToConnect() {
        UrlRouter.open(ResourceUtils.getString(R.string.setting_tersm_contact_us), this);
        EventTracker.onEventWithValue(this, "my_set", "detail", "联系我们");
    }

    @OnClick(R2.id.declear)
    void responseToDeclear() {
        ActivityNavigator.start(this, DeclearActivity.class);
        EventTracker.onEventWithValue(this, "my_set", "detail", "声明条款");
    }

    @OnClick(R2.id.developer)
    void responseToDeveloper() {
        // Unlike most rows, this one logs no analytics event. The row is visible only when the
        // version name contains "-debug".
        ActivityNavigator.start(this, DeveloperActivity.class);
    }

    @OnClick(R2.id.feedback_help)
    void responseToFeedbackHelp() {
        ActivityNavigator.start(this, DebugActivity.class);
        EventTracker.onEventWithValue(this, "my_set", "detail", "反馈帮助");
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.set_activity_main;
    }

    @Override
    protected View getRealContentView() {
        return viewManager.getContentView();
    }

    @Override
    protected boolean openChangeSkin() {
        return true;
    }

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    /**
     * doGetPresenter delegates here, and every cast to SettingPresenter in this class depends on
     * the object returned.
     */
    protected SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    @Override
    protected boolean isRecreate() {
        return false;
    }

    @Override
    public void doInitSubViews(View rootView) {
        setStatusBarTranslucentCompat();
        // Binding must come first because the calls below read the bound row fields.
        ButterKnife.bind(this, rootView);
        // Both keys are delivered to update, and onDestroy unregisters.
        LiveDataBus.getInstance().register(this, new int[]{EventKeys.RISE_COLOR_CHANGED, 6100});
        updateLogoutVisibility();
        initListeners();
        // A resource value of 0 shows both the display row and the market refresh row; any other
        // value hides both.
        boolean showMarketRefresh = ResourceUtils.getInteger(R.integer.setting_quotes_vip_visible) == 0;
        showSet.setViewVisible(showMarketRefresh);
        market_refresh.setViewVisible(showMarketRefresh);
    }

    private void initListeners() {
        // All four switch rows report to onCheckedChanged, and the night switch also gets its own
        // click handler below.
        wifi.setCheckChangListener(this);
        night.setCheckChangListener(this);
        download.setCheckChangListener(this);
        playVideo.setCheckChangListener(this);

        final RMSwitch checkbox = night.getCheckbox();
        night.setEnabled(true);
        // The handler flips the switch itself and then calls onCheckedChanged, so the switch's
        // enabled flag can block taps while a theme change is pending.
        checkbox.setOnClickListener(v -> onNightSwitchClick(checkbox, v));

        languageItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.start(SettingActivity.this, LanguageSettingActivity.class);
            }
        });

        // The title bar's second right button opens the customer service route.
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setRightBtn2Text(getString(R.string.icon_custom_service));
        titleBar.setRightBtn2OnclickListener(v -> openCustomerService(v));
    }

    private void onNightSwitchClick(RMSwitch rms, View v) {
        // switchNightMode disables this switch until applyNightMode enables it again, so taps in
        // between change nothing.
        if (rms.isEnabled()) {
            rms.setChecked(!rms.isChecked());
            onCheckedChanged(rms, rms.isChecked());
        }
    }

    private static void openCustomerService(View v) {
        UrlRouter.open("wscn://qualeno.com/member/service?type=login", v.getContext());
    }

    private void updateFeedbackRedDot(boolean isRed) {
        feedback.setRedDotVisible(isRed);
    }

    private void observeColorSetting() {
        FeedbackManager.fetchRedDotState(this::updateFeedbackRedDot);
    }

    @Override
    public void doInitData() {
        //初始化是否涨绿颜色
        update(EventKeys.RISE_COLOR_CHANGED, PreferenceUtils.getSpBoolean("config", "isGreenColor", false));
        // 设置版本号
        verision.setRightText(AppInfo.getVersionName());
        // The image switch shows the inverse of StatusBarUtils.isNoImage(), and onCheckedChanged
        // stores the inverse of the switch under "no_image".
        wifi.setCheckboxChecked(!StatusBarUtils.isNoImage());
        download.setCheckboxChecked(PreferenceUtils.getBoolean("AllowDownload", false));
        playVideo.setCheckboxChecked(GuideStore.isPlayVideoEnabled());
        boolean isOpenNightModel = ThemeManager.getNightMode() == 32;
        night.setCheckboxChecked(isOpenNightModel);
        night.removeObserval();
        clearCache.setRightText(CacheManager.getCacheSize());
        // The developer row is shown only when the version name contains "-debug".
        if (AppInfo.getVersionName().contains("-debug")) {
            developer.setViewVisible(true);
        } else {
            developer.setViewVisible(false);
        }
        // Fetches the feedback red-dot state and hands it to updateFeedbackRedDot.
        observeColorSetting();
    }

    @Override
    public void onCheckedChanged(View v, boolean isChecked) {
        // This is the id of the view passed in; for the night row it is the RMSwitch from
        // onNightSwitchClick. An id that matches none of the four branches is ignored.
        int id = v.getId();

        // 夜间模式
        if (R.id.nightSwitch == id) {
            switchNightMode(isChecked);
            EventTracker.onEventWithValue(this, "my_set", "switch", isChecked ? "夜间模式开" : "夜间模式关");
        }
        // 非 WIFI 状态显示图片
        else if (R.id.download_wifi == id) {
            EventTracker.onEvent(this, "me_wifi");
            // Stored inverted: a checked switch, meaning images are shown, writes no_image =
            // false.
            PreferenceUtils.putSpBoolean("config", "no_image", !isChecked);
            EventTracker.onEventWithValue(this, "my_set", "switch", isChecked ? "图片开" : "图片关");
        }
        // 离线下载
        else if (R.id.download_premium == id) {
            PreferenceUtils.put("AllowDownload", isChecked);
            EventTracker.onEventWithValue(this, "my_set", "switch", isChecked ? "离线下载开" : "离线下载关");
        }
        // 播放音视频
        else if (R.id.playVideoBtn == id) {
            GuideStore.setPlayVideoEnabled(isChecked);
            EventTracker.onEventWithValue(this, "my_set", "switch", isChecked ? "播放音视频开" : "播放音视频关");
        }
    }

    private void switchNightMode(boolean isChecked) {
        // Both the row and its switch are disabled here, but applyNightMode re-enables only the
        // switch.
        night.setEnabled(false);
        night.getCheckbox().setEnabled(false);
        // The change is applied after SchedulerProvider.createSignal() emits, plus a one-second
        // delay, and runs on the main thread.
        EventTracker.onEvent(this, "me_night");

        // 处理夜间/日间模式更改请求
        SchedulerProvider.createSignal().delay(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((data) -> applyNightMode(isChecked, data));
    }

    private void applyNightMode(boolean isChecked, String data) throws Exception {
        // ToggleNightMode runs first, then NIGHT_MODE_CHANGED carries the switch state to other
        // listeners. Re-enabling the switch last keeps taps blocked until both steps are done.
        ToggleNightMode();
        LiveDataBus.getInstance().postUpdate(EventKeys.NIGHT_MODE_CHANGED, isChecked);
        night.getCheckbox().setEnabled(true);
    }

    @Override
    public void update(int eventKey, Object... args) {
        // 当应用显示设置更改时 (红涨绿跌/绿涨红跌)
        if (eventKey == EventKeys.RISE_COLOR_CHANGED) {
            // args[0] must be a Boolean. doInitData passes the stored isGreenColor flag and
            // ShowModeActivity posts the new choice; false, the stored default, selects the
            // red-rise label.
            final boolean isGreenColor = (boolean) args[0];
            if (!isGreenColor) {
                showSet.setRightText(ResourceUtils.getString(R.string.setting_red_rise_green_fall));
            } else {
                showSet.setRightText(ResourceUtils.getString(R.string.setting_red_fail_green_rise));
            }
        }
        // 收到 6100 事件时停止等待
        else if (eventKey == 6100) {
            // Nothing to stop if logout has not started or the timer has already ended. Otherwise
            // disposing runs its doFinally, which closes the page before the wait is over.
            if (null == mDisposable || mDisposable.isDisposed()) {
                return;
            }

            mDisposable.dispose();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LiveDataBus.getInstance().unregister(this);
        // Disposing a running logout timer here also runs its doFinally block.
        if (null == mDisposable || mDisposable.isDisposed()) {
            return;
        }
        mDisposable.dispose();
    }

    /**
     * interval emits 0, 1, 2… every 100 ms, and takeUntil passes the value 30 and then completes.
     * The wait therefore lasts 31 ticks, about 3.1 s. doFinally runs on completion or on dispose:
     * it dismisses the dialog, shows the logout toast and finishes.
     */
    @Override
    public void onLogoutStarted() {
        // 等待结束后提示退出成功并关闭页面
        mDisposable = Observable
                .interval(100, TimeUnit.MILLISECONDS)
                .takeUntil(aLong -> aLong >= 30)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    dismissDialog();
                    ToastUtils.show(ResourceUtils.getString(com.qualeno.account.R.string.account_logout_success_text));
                    finish();
                })
                .subscribe();
    }

    @Override
    public void finish() {
        // Each exit resets the session helper when AccountManager.checkLogin() returns false,
        // including the exit after logout.
        if (!AccountManager.getInstance().checkLogin()) {
            AccountSessionHelper.reset();
        }
        super.finish();
    }
}
