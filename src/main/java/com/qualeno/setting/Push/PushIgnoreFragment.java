/*
 * Shows and edits a nightly quiet-hours window for push notifications, keeping start and end as
 * seconds after midnight in a NoDisturbPresenter. Times arrive through onStatusLoaded or through
 * the TimePickerDialog opened by selectStartTime and selectEndTime. Each of these paths refreshes
 * the labels, recomputes the window length in updateRangeDesc and saves through the presenter. The
 * ignoreNight checkbox enables the window, and onCheckedChanged keeps the presenter's flag and the
 * descriptive texts in step with it. The hosting screen calls resetDefaultRange and
 * disableNightMode to turn the window on with default bounds or to turn it off.
 */
package com.qualeno.setting.Push;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelviza.pushlib.PushManager;
import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.customView.SettingItemView;
import com.qualeno.global.preferences.PushHelper;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.setting.R;
import com.qualeno.setting.R2;

public class PushIgnoreFragment extends BaseFragment implements SettingItemView.OnCheckChangeListener, PushStatusListener {


    @BindView(R2.id.ignoreTimeStart)
    TextView ignoreTimeStart;
    @BindView(R2.id.ignoreTimeEnd)
    TextView ignoreTimeEnd;
    @BindView(R2.id.ignoreNight)
    SettingItemView ignoreNight;

    @BindView(R2.id.ignoreNightDesc)
    TextView ignoreNightDesc;

    /**
     * Last length text built by updateRangeDesc, reused by updateNightDesc whenever the checkbox
     * is on; it stays null until updateRangeDesc first runs.
     */
    private String timeRangeDesc;

    @BindView(R2.id.pushFeedback)
    SettingItemView pushFeedback;


    /**
     * createPresenter returns a NoDisturbPresenter, which is the type every cast of mPresenter in
     * this class expects.
     */
    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    /**
     * Turns quiet hours on. It first replaces the times with 23:00 to 07:00 (82800 and 25200
     * seconds) when start and end are less than 1800 seconds apart. For example, 22:00 and 22:20
     * differ by 1200 and are replaced, while wider windows are kept as they are.
     */
    public void resetDefaultRange() {

        if (Math.abs(((NoDisturbPresenter) mPresenter).getStartTime() - ((NoDisturbPresenter) mPresenter).getEndTime()) < 1800) {
            ignoreTimeStart.setText(String.format("", 23, 0));
            ((NoDisturbPresenter) mPresenter).setStartTime(82800);
            ignoreTimeEnd.setText(String.format("", 7, 0));
            ((NoDisturbPresenter) mPresenter).setEndTime(25200);
        }

        if (!ignoreNight.isChecked()) {
            ignoreNight.setCheckboxChecked(true);
        }
        // Called directly after the box may have been checked, so on this path the presenter's
        // enabled flag is always set and saved, even when the box was already on.
        onCheckedChanged(ignoreNight.getCheckbox(), ignoreNight.isChecked());
        ToastUtils.show("");


        // Recomputing the length text from the presenter's times also saves them.
        updateRangeDesc(((NoDisturbPresenter) mPresenter).getStartTime(), ((NoDisturbPresenter) mPresenter).getEndTime());

    }



    @Override
    public void doInitSubViews(View contentView) {
        super.doInitSubViews(contentView);
        // Binding has to happen before any bound view is touched in the lines below.
        ButterKnife.bind(this, contentView);


        ignoreNight.setCheckChangListener(this);
        updateNightDesc();

        // When PushHelper.enabled is set, the item title and the extra description are replaced
        // with fixed texts.
        if (PushHelper.enabled) {
            ignoreNight.setLeftText("");
            ignoreNightDesc.setText("\u8fd9\u6bb5\u65f6\u95f4\u7684\u63a8\u9001\u5c06\u4e0d\u4f1a\u6709\u58f0\u97f3\u63d0\u793a\u548c\u9707\u52a8");
        }

    }

    /**
     * Persists the presenter's state; it runs after every enable change and every range
     * recomputation.
     */
    private void syncPresenter() {
        ((NoDisturbPresenter) mPresenter).save();
    }

    /**
     * Unchecks the night item and runs the same update path as a user toggle; it does nothing when
     * quiet hours are already off.
     */
    public void disableNightMode() {
        if (ignoreNight.isChecked()) {
            ignoreNight.setCheckboxChecked(!ignoreNight.isChecked());
            onCheckedChanged(ignoreNight.getCheckbox(), ignoreNight.isChecked());
        }
    }

    @Override
    public void onCheckedChanged(View v, boolean checked) {
        // The tag must hold the view id as an Integer; a missing or non-integer tag makes this
        // cast throw.
        int id = (int) v.getTag();

        if (R.id.ignoreNight == id) {
            updateNightDesc();
            ((NoDisturbPresenter) mPresenter).setEnabled(checked);
            syncPresenter();
            EventTracker.onEvent(getActivity(), "me_push_night", String.valueOf(checked));
        }


    }

    private void setNightDescVisible(boolean visible) {
        ignoreNightDesc.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * When unchecked, the subtitle is cleared and shown in grey, and the extra description is
     * hidden. When checked, the subtitle shows the cached length text in blue and the description
     * is visible.
     */
    private void updateNightDesc() {
        if (!ignoreNight.isChecked()) {
            ignoreNight.setLeftDesText("");
            ignoreNight.setLeftDesTextColor(R.color.day_mode_text_color_999999);
            setNightDescVisible(false);
        } else {
            ignoreNight.setLeftDesText(timeRangeDesc);
            ignoreNight.setLeftDesTextColor(R.color.day_mode_text_color_1482f0);
            setNightDescVisible(true);

        }


    }

    @Override
    public void onStatusLoaded(PushStatusEntity status) {
        // Stored times are seconds after midnight, split into hour and minute for the labels; for
        // example, 27000 gives 7 and 30.
        int ss = status.start_time;
        int es = status.end_time;
        ignoreTimeStart.setText(String.format("", ss / 3600, ss % 3600 / 60));
        ignoreTimeEnd.setText(String.format("", es / 3600, es % 3600 / 60));
        // The box is set before updateNightDesc so the texts match the loaded status.
        // updateRangeDesc runs first so that timeRangeDesc is current, and it also saves.
        ignoreNight.setCheckboxChecked(status.status);

        updateRangeDesc(ss, es);
        updateNightDesc();

    }

    /**
     * Computes the window length in seconds and formats it as hours plus leftover minutes. For
     * example, start 82800 (23:00) and end 25200 (07:00) shifts the end to 111600, giving a range
     * of 28800, which is 8 hours and 0 minutes. The method ends by saving through the presenter.
     */
    private void updateRangeDesc(int ss, int es) {
        int range = 0;
        // an end before the start means the range runs past midnight
        if (es < ss) {
            es = es + 24 * 3600;
            range = es - ss;
        } else if (es <= ss) {
            range = 0;
        } else {
            range = es - ss;
        }

        // Leftover minutes; for example, a range of 2700 gives 0 hours and 45 minutes. An empty
        // minutes argument is passed when this is zero.
        int min = (range % 3600) / 60;
        timeRangeDesc = String.format("", String.valueOf(range / 3600), min > 0 ? (min + "") : "");

        // While quiet hours are off, the new text waits in timeRangeDesc until updateNightDesc
        // shows it.
        if (ignoreNight.isChecked()) {
            ignoreNight.setLeftDesText(timeRangeDesc);
        }
        syncPresenter();
    }

    /**
     * Bound to both the start label and its change button; when quiet hours are off, the night
     * item is clicked first, before the picker opens.
     */
    @OnClick({R2.id.ignoreTimeStart, R2.id.tvChangeStart})
    public void selectStartTime() {
        if (!ignoreNight.isChecked()) {
            ignoreNight.callOnClick();
        }
        showTimePicker(true);
    }

    @OnClick({R2.id.ignoreTimeEnd, R2.id.tvChangeEnd})
    public void selectEndTime() {
        if (!ignoreNight.isChecked()) {
            ignoreNight.callOnClick();
        }
        showTimePicker(false);
    }


    /**
     * Opens a 24-hour picker preset from the presenter's start or end time; for example, 81000
     * seconds presets 22:30.
     */
    public void showTimePicker(final boolean start) {
        int hour = ((NoDisturbPresenter) mPresenter).getStartTime() / 3600;
        int min = ((NoDisturbPresenter) mPresenter).getStartTime() % 3600 / 60;
        if (!start) {
            hour = ((NoDisturbPresenter) mPresenter).getEndTime() / 3600;
            min = ((NoDisturbPresenter) mPresenter).getEndTime() % 3600 / 60;
        }

        new TimePickerDialog(getActivity(),
                R.style.Base_Theme_AppCompat_Light_Dialog_Alert,
                (timePicker, hourOfDay, minute) -> onTimePicked(start, timePicker, hourOfDay, minute),
                hour,
                min,
                true).show();
    }

    /**
     * Stores the choice as seconds after midnight (22:30 becomes 81000), then recomputes and saves
     * the range from both presenter times.
     */
    private void onTimePicked(boolean start, TimePicker timePicker, int hourOfDay, int minute) {
        if (start) {
            ignoreTimeStart.setText(String.format("", hourOfDay, minute));
            ((NoDisturbPresenter) mPresenter).setStartTime(hourOfDay * 60 * 60 + minute * 60);
        } else {
            ignoreTimeEnd.setText(String.format("", hourOfDay, minute));
            ((NoDisturbPresenter) mPresenter).setEndTime(hourOfDay * 60 * 60 + minute * 60);
        }
        updateRangeDesc(((NoDisturbPresenter) mPresenter).getStartTime(), ((NoDisturbPresenter) mPresenter).getEndTime());

    }

    /**
     * Opens one of two fixed article pages through UrlRouter, picking the second when
     * PushManager.isVendorPush() is true, with isShowShare passed as false.
     */
    @OnClick(R2.id.pushFeedback)
    public void setPushFeedback() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowShare", false);
        String url = "https://publisher.example/articles/3592561";
        if (PushManager.isVendorPush()) {
            url = "https://publisher.example/articles/3592563";
        }
        UrlRouter.open(url, getActivity(), bundle);

    }

    @Override
    public int doGetContentViewId() {
        return R.layout.set_fragment_push_ignore;
    }

    protected NoDisturbPresenter createPresenter() {
        return new NoDisturbPresenter();
    }

}
