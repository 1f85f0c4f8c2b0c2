/*
 * Bottom sheet dialog with a font-size picker and a night-mode switch. A font change is applied
 * only when the cancel button is pressed: the picked size and index are stored and broadcast on
 * the event bus if the size differs. The night switch is rebound each time the fragment starts. A
 * click on it flips it, disables it and tracks an event, then one second later on the main thread
 * toggles the activity's night mode and dismisses. The pending delay is held in nightDisposable
 * and disposed when the view is destroyed.
 */
package com.qualeno.global.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvilin.dialoglib.base.BaseDialogFragment;
import com.obvilin.observer.LiveDataBus;
import com.rm.rmswitch.RMSwitch;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.manager.ThemeManager;
import com.qualeno.global.R;
import com.qualeno.global.customView.SettingItemView;
import com.qualeno.global.widget.FontView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.executor.SchedulerProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class FontDialogFragment extends BaseDialogFragment {
    @BindView(R.id.font)
    FontView fontView;
    @BindView(R.id.nightMode)
    SettingItemView night;
    /**
     * Holds the pending one-second night-mode delay; null when none was started or after disposal.
     */
    private Disposable nightDisposable;

    @OnClick(R.id.cancel)
    void cancel() {
        // Nothing is saved or broadcast if the picker still shows the stored size, e.g. stored 15
        // and picked 15; picking 17 stores 17 and its index and posts FONT_CHANGE.
        if (fontView.getFont() != StatusBarUtils.getFontSize()) {
            StatusBarUtils.setFontSize(fontView.getFont());
            StatusBarUtils.setFontIndex(fontView.getFontIndex());
            LiveDataBus.getInstance().postUpdate(EventKeys.FONT_CHANGE, fontView.getFont(), fontView.getFontIndex());
        }
        dismiss();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.global_dialog_text_font;
    }

    @Override
    public int getStyleRes() {
        return R.style.DefaultDialog;
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        ButterKnife.bind(this, view);
        setupWindow();
        night.setLeftText(ResourceUtils.getString(R.string.wall_global_night_mode));
        night.setSettingType(2);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebinding here sets the switch to the current mode every time the dialog returns to the
        // foreground.
        bindNightSwitch();
    }

    @Override
    public void onDestroyView() {
        // Disposing stops onNightDelayed from running after the views it touches have been
        // unbound.
        if (nightDisposable != null) {
            nightDisposable.dispose();
            nightDisposable = null;
        }
        super.onDestroyView();
    }

    /**
     * Configures the night mode switch to match the current mode and registers
     * a click listener.
     */
    private void bindNightSwitch() {
        // Night mode counts as on only when getNightMode returns exactly 32.
        boolean isNightMode = ThemeManager.getNightMode() == 32;
        night.setCheckboxChecked(isNightMode);
        RMSwitch checkbox = night.getCheckbox();
        // Re-enables the row, which toggleNightMode disables.
        night.setEnabled(true);
        checkbox.setOnClickListener((view) -> onNightSwitchClick(checkbox, view));
    }

    /**
     * Handles night-mode switch clicks by toggling the switch.
     *
     * @param nightSwitch The night mode switch view.
     * @param view        The clicked view.
     */
    private void onNightSwitchClick(RMSwitch nightSwitch, View view) {
        if (nightSwitch.isEnabled()) {
            // The switch is flipped by hand and its new state read back, so the value passed on is
            // the state after the click.
            nightSwitch.setChecked(!nightSwitch.isChecked());
            toggleNightMode(nightSwitch.isChecked());
        }
    }

    /**
     * Disables the night switch, records the event and toggles night mode
     * after a one second delay.
     *
     * @param checked Whether the switch is checked.
     */
    private void toggleNightMode(boolean checked) {
        // Both the row and its checkbox stay disabled through the delay so repeated clicks cannot
        // queue another toggle; onNightDelayed re-enables only the checkbox.
        night.setEnabled(false);
        night.getCheckbox().setEnabled(false);
        EventTracker.trackEvent(getContext(), "me_night");
        // observeOn moves the callback to the main thread, which the view and activity calls in
        // onNightDelayed need.
        nightDisposable = SchedulerProvider.createObservable().delay(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((s) -> onNightDelayed(s));
    }

    /**
     * Executes after delay: toggles the night mode, enables the switch and
     * dismisses the dialog.
     *
     * @param s Observable result string (unused).
     * @throws Exception On error while toggling mode.
     */
    private void onNightDelayed(String s) throws Exception {
        ((BaseActivity) getActivity()).ToggleNightMode();
        night.getCheckbox().setEnabled(true);
        dismiss();
    }

    private void setupWindow() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.windowAnimations = R.style.anim_menu_bottombar;
        window.setAttributes(wlp);
    }

    @Override
    public void setupContent() {
        // Only 13, 14, 16 and 17 pass through unchanged; any other stored value, 15 included,
        // shows as 15, so a stored 20 displays 15.
        int font = StatusBarUtils.getFontSize();
        if (font == 13) {
            fontView.setFont(13);
        } else if (font == 14) {
            fontView.setFont(14);
        } else if (font == 16) {
            fontView.setFont(16);
        } else if (font == 17) {
            fontView.setFont(17);
        } else {
            fontView.setFont(15);
        }
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getWidth() {
        // Full screen width, with the height sized to content.
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }
}
