/*
 * Runs the push settings screen: a master switch, sound and vibration switches, three category
 * switches, a frequency row and an embedded PushIgnoreFragment for quiet hours. doInitSubViews
 * binds the views and attaches listeners. doInitData then restores each switch from UserSettings
 * and PreferenceUtils, and may open the frequency dialog or a prompt to enable system
 * notifications. Every switch change arrives in onCheckedChanged, keyed by the view's tag. Sound
 * and vibration go straight to the PushAlertPresenter, while category and master states are
 * written only by saveSettings from onDestroy.
 */
package com.qualeno.setting.Push;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.customView.SettingItemView;
import com.qualeno.global.customView.SettingVerticalItemView;
import com.qualeno.global.preferences.DialogUtils;
import com.qualeno.global.preferences.PushHelper;
import com.qualeno.global.preferences.UserSettings;
import com.qualeno.helper.utils.FragmentUtils;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.setting.R;
import com.qualeno.setting.R2;
import com.qualeno.setting.helper.PushFrequencySettings;

public class PushMainActivity extends BaseActivity implements SettingItemView.OnCheckChangeListener, ToggleListener {

    @BindView(R2.id.totalSwitch)
    SettingVerticalItemView totalSwitch;
    @BindView(R2.id.totalSwitchWidget)
    View totalSwitchWidget;
    @BindView(R2.id.sound)
    SettingItemView sound;
    @BindView(R2.id.vibrate)
    SettingItemView vibrate;
    @BindView(R2.id.advice)
    SettingItemView advice;
    @BindView(R2.id.pushFrequency)
    SettingItemView pushFrequency;
    @BindView(R2.id.pushPremium)
    SettingVerticalItemView pushPremium;
    @BindView(R2.id.pushTheme)
    SettingVerticalItemView pushTheme;
    @BindView(R2.id.pushMarket)
    SettingVerticalItemView pushMarket;

    /**
     * Kept so that onSaveInstanceState can dismiss the dialog before state is saved.
     */
    private PushFrequencyDialog frequencyDialog;
    /**
     * Created in doInitSubViews; the toggle dialog and the master switch call into it, and
     * onDestroy removes it.
     */
    private PushIgnoreFragment ignoreFragment;
    /**
     * The frequency label at startup, which saveSettings compares with the current label to tell
     * whether the frequency changed.
     */
    private String frequencyText = "";


    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }


    @Override
    public int doGetContentViewId() {
        return R.layout.set_activity_push;
    }

    @Override
    protected View getRealContentView() {
        return this.viewManager.getContentView();
    }


    private boolean flag;

    @Override
    public void doInitSubViews(View contentView) {
        super.doInitSubViews(contentView);
        ButterKnife.bind(this, contentView);

        // A value of 0 for this integer resource shows the frequency, theme and market rows;
        // showFrequencyDialog repeats the same check.
        boolean vipVisible = ResourceUtils.getInteger(R.integer.setting_push_vip_visible) == 0;
        pushFrequency.setViewVisible(vipVisible);
        pushTheme.setViewVisible(vipVisible);
        pushMarket.setViewVisible(vipVisible);

        frequencyText = PushFrequencySettings.getFrequencyLabel();
        ignoreFragment = new PushIgnoreFragment();
        FragmentUtils.addFragment(getSupportFragmentManager(), R.id.ignoreContent, ignoreFragment);

        // Clicks for the master switch are handled through totalSwitchWidget, while totalSwitch
        // itself is disabled.
        totalSwitchWidget.setOnClickListener(this::onTotalSwitchClick);
        totalSwitch.setEnabled(false);
        sound.setCheckChangListener(this);
        vibrate.setCheckChangListener(this);
        pushPremium.setCheckChangListener(this);
        pushTheme.setCheckChangListener(this);
        pushMarket.setCheckChangListener(this);

        pushFrequency.setOnClickListener(this::onFrequencyClick);
        pushFrequency.setRightText(PushFrequencySettings.getFrequencyLabel());
        pushFrequency.setRightTextSize(12.0f);
        pushFrequency.setLeftTextSize(15.0f);

        pushTheme.setLeftDesText(ResourceUtils.getString(R.string.setting_push_theme_desc));
        pushMarket.setLeftDesText(ResourceUtils.getString(R.string.setting_push_market_desc));
        pushPremium.setLeftDesText(ResourceUtils.getString(R.string.setting_push_premium_desc));

    }

    /**
     * Turning push on happens at once, running the same handler as a check event; turning it off
     * first shows PushToggleDialog, whose choices go to onToggleDialogClick.
     */
    private void onTotalSwitchClick(View view) {
        if (totalSwitch.isChecked()) {
            PushToggleDialog dialog = new PushToggleDialog();
            dialog.show(getSupportFragmentManager(), "PushToggleDialog");
            dialog.setClickListener(this::onToggleDialogClick);
        } else {
            totalSwitch.setCheckboxChecked(!totalSwitch.isChecked());
            onCheckedChanged(totalSwitch.getCheckbox(), totalSwitch.isChecked());
        }
    }

    /**
     * Handles the three dialog choices. level_1 switches quiet hours on through the fragment, and
     * level_2 moves the frequency to the highest index and refreshes its label. level_3 turns the
     * master switch off through the same path as a check change. The chosen event is logged after
     * the branch.
     */
    private void onToggleDialogClick(View view) {
        String event = "";
        String eventDesc = "";
        if (view.getId() == R.id.level_1) {
            ignoreFragment.resetDefaultRange();
            event = "slience_push";
            eventDesc = "\u5f00\u542f\u9759\u9ed8\u63a8\u9001";
        } else if (view.getId() == R.id.level_2) {
            PushFrequencySettings.setFrequencyIndex(PushFrequencySettings.maxFrequencyIndex());
            pushFrequency.setRightText(PushFrequencySettings.getFrequencyLabel());
            event = "low_frequency_push";
            eventDesc = "";

        } else if (view.getId() == R.id.level_3) {
            totalSwitch.setCheckboxChecked(!totalSwitch.isChecked());
            onCheckedChanged(totalSwitch.getCheckbox(), totalSwitch.isChecked());
            event = "close_push";
            eventDesc = "";

        }

        EventTracker.onEvent(this, event, eventDesc);
    }

    private void onFrequencyClick(View view) {
        showFrequencyDialog();
    }


    /**
     * Description text and colors follow the master state, and the frequency row is greyed while
     * push is off.
     */
    private void updateSwitchState() {
        totalSwitch.setLeftDesText(ResourceUtils.getString(totalSwitch.isChecked() ? R.string.setting_push_you_can : R.string.setting_push_you_can_lost));
        totalSwitch.setLeftDesTextColor(totalSwitch.isChecked() ? R.color.day_mode_text_color_666666 : R.color.day_mode_text_color_ff5858);
        pushFrequency.setRightTextColor(totalSwitch.isChecked() ? R.color.day_mode_text_color_1482f0 : R.color.day_mode_text_color_999999);
        pushFrequency.setLeftTextColor(totalSwitch.isChecked() ? R.color.day_mode_text_color : R.color.day_mode_text_color_999999);
    }

    @Override
    public void doInitData() {

        loadSettings();
        // Push disabled in UserSettings unchecks the master switch; in the enabled case the
        // checkbox is left as it is.
        if (!UserSettings.isPushEnabled()) {
            totalSwitch.setCheckboxChecked(false);
            onTotalSwitchChanged(false);
        } else {
            onTotalSwitchChanged(true);
        }
        // Sound and vibration default to on when no preference is stored, so these boxes are only
        // ever unchecked here.
        if (!PreferenceUtils.getBoolean("voice", true)) {
            sound.setCheckboxChecked(false);
        }
        if (!PreferenceUtils.getBoolean("shake", true)) {
            vibrate.setCheckboxChecked(false);
        }
        pushTheme.setCheckboxChecked(UserSettings.isThemePushEnabled());
        pushMarket.setCheckboxChecked(UserSettings.isMarketPushEnabled());
        pushPremium.setCheckboxChecked(UserSettings.isPremiumPushEnabled());

        // Runs after the master state is restored, so the descriptions and colors match it.
        updateSwitchState();

        EventTracker.onEvent(this, "me_push");


        // The frequency dialog opens on the first visit, which is recorded at once so that this
        // branch fires only then. On later visits it opens when the launching intent carries
        // ACTION equal to ACTION_FREQUENCY.
        if (!UserSettings.isFrequencyDialogShown()) {
            UserSettings.setFrequencyDialogShown();
            showFrequencyDialog();
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null && TextUtils.equals("ACTION_FREQUENCY", bundle.getString("ACTION"))) {
                showFrequencyDialog();
            }
        }

        // If system notifications are off for the app, a confirm dialog offers to open the app's
        // settings; only the positive button does so.
        if (!PushHelper.areNotificationsEnabled(this)) {
            DialogUtils.showConfirmDialog(this, ResourceUtils.getString(R.string.setting_push_system_open), (d, w) -> onNotificationDialogResult(d, w));
        }

    }

    private void onNotificationDialogResult(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            PushHelper.openAppSettings(this);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // A shown frequency dialog is dismissed only while its manager has not yet saved state,
        // because dismissing after that point would throw IllegalStateException.
        if (frequencyDialog != null && frequencyDialog.isAdded()) {
            FragmentManager manager = frequencyDialog.getFragmentManager();

            if (manager != null && (!manager.isStateSaved())) {
                frequencyDialog.dismiss();
            }
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * Does nothing when the resource hides the frequency rows or when push is off.
     */
    private void showFrequencyDialog() {
        boolean vipVisible = ResourceUtils.getInteger(R.integer.setting_push_vip_visible) == 0;
        if (!vipVisible) {
            return;
        }
        if (totalSwitch.isChecked()) {
            frequencyDialog = new PushFrequencyDialog();
            frequencyDialog.show(getSupportFragmentManager(), "PushFrequencyDialog");
            frequencyDialog.setOnSelectListener(view -> onFrequencyDialogResult(view));
        }
    }

    /**
     * After a choice, the row's label is refreshed from PushFrequencySettings.
     */
    private void onFrequencyDialogResult(View view) {
        pushFrequency.setRightText(PushFrequencySettings.getFrequencyLabel());
        applyTotalSwitch();
    }


    protected PushAlertPresenter createPresenter() {
        return new PushAlertPresenter();
    }


    private void loadSettings() {
    }


    @Override
    public void onCheckedChanged(View v, boolean checked) {
        // The tag must hold the view id as an Integer, as in the fragment.
        int id = (int) v.getTag();
        if (R.id.totalSwitch == id) {

            onTotalSwitchChanged(checked);
            updateSwitchState();
            // Turning push off clicks the checkbox of each category that is still on, then asks
            // the fragment to turn quiet hours off.
            if (!checked) {
                if (pushPremium.isChecked()) {
                    pushPremium.getCheckbox().performClick();
                }
                if (pushMarket.isChecked()) {
                    pushMarket.getCheckbox().performClick();
                }
                if (pushTheme.isChecked()) {
                    pushTheme.getCheckbox().performClick();
                }
                if (ignoreFragment != null) {
                    ignoreFragment.disableNightMode();
                }
            }
            EventTracker.onEvent(this, "me_push_switch", String.valueOf(checked));

        } else if (R.id.sound == id) {
            // Sound and vibration go to the presenter at once, while category switches are stored
            // only by saveSettings.
            setSound(checked);
        } else if (R.id.vibrate == id) {
            setVibrate(checked);
        } else if (R.id.pushTheme == id) {
            applyTotalSwitch();
            EventTracker.onEvent(this, "me_push_themes", String.valueOf(checked));

        } else if (R.id.pushPremium == id) {
            applyTotalSwitch();
            EventTracker.onEvent(this, "me_push_premuim", String.valueOf(checked));

        } else if (R.id.pushMarket == id) {
            applyTotalSwitch();
            EventTracker.onEvent(this, "me_push_market", String.valueOf(checked));
        }
    }

    private void applyTotalSwitch() {
        onTotalSwitchChanged(totalSwitch.isChecked());
    }

    private void setVibrate(boolean checked) {
        ((PushAlertPresenter) mPresenter).setShakeEnabled(checked);
    }

    private void setSound(boolean checked) {
        ((PushAlertPresenter) mPresenter).setVoiceEnabled(checked);

    }

    @OnClick(R2.id.advice)
    void responseToAdvice() {
    }


    private void onTotalSwitchChanged(boolean checked) {
    }

    /**
     * Writes each category and the master state to UserSettings only where it differs from the
     * stored value. It tells the presenter once if any of them, or the frequency label since
     * startup, changed. For example, a category toggled on and back off matches its stored value,
     * so it is neither written nor counted.
     */
    private void saveSettings() {
        boolean changed = false;
        if (pushMarket.isChecked() != UserSettings.isMarketPushEnabled()) {
            UserSettings.setMarketPushEnabled(pushMarket.isChecked());
            changed = true;
        }
        if (pushTheme.isChecked() != UserSettings.isThemePushEnabled()) {
            UserSettings.setThemePushEnabled(pushTheme.isChecked());
            changed = true;
        }
        if (pushPremium.isChecked() != UserSettings.isPremiumPushEnabled()) {
            UserSettings.setPremiumPushEnabled(pushPremium.isChecked());
            changed = true;
        }

        if (totalSwitch.isChecked() != UserSettings.isPushEnabled()) {
            UserSettings.setPushEnabled(totalSwitch.isChecked());
            changed = true;
        }

        // A frequency change is detected only by comparing the current label with frequencyText
        // captured in doInitSubViews.
        changed = !TextUtils.equals(frequencyText, PushFrequencySettings.getFrequencyLabel()) || changed;
        if (changed) {
            ((PushAlertPresenter) mPresenter).notifyPushChanged(totalSwitch.isChecked());
        }

    }

    @Override
    protected void onDestroy() {
        // Settings are saved while the views still hold their states, before the fragment is
        // removed and super.onDestroy runs.
        saveSettings();
        if (ignoreFragment != null) {
            FragmentUtils.removeFragment(getSupportFragmentManager(), ignoreFragment);
        }
        super.onDestroy();
    }
}
