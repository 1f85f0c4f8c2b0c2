/*
 * Shows a centred dialog with an image, a message with one coloured phrase, a go-to-settings
 * button and a dismiss link. Two static entry points choose the content: showOpenTipsIfNeeded asks
 * once to enable push, and showFrequencyTips shows server wording parsed from JSON. Both put an
 * action key into the dialog's arguments, and setupContent reads it back to choose which bind
 * method fills the views. The settings button forwards the arguments to the push settings route
 * and dismisses the dialog.
 */
package com.qualeno.setting.Push;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvilin.dialoglib.base.BaseDialogFragment;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.global.preferences.UserSettings;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.text.TextSpanUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.setting.R;

/**
 * 推送频率提示
 * <p>
 * 包含开启推送的提示
 */

public class PushFrequencySetDialog extends BaseDialogFragment {
    /**
     * The value stored under actionKey decides the content in setupContent and is passed on to the
     * settings route.
     */
    public static final String actionKey = "ACTION";
    public static final String frequencyActionKey = "ACTION_FREQUENCY";
    private static final String tipsActionKey = "ACTION_TIPS";
    private static final String openActionKey = "ACTION_OPEN";
    @BindView(R.id.setImage)
    WscnImageView setImage;
    @BindView(R.id.setTitle)
    TextView setTitle;
    @BindView(R.id.setDesc)
    TextView setDesc;
    @BindView(R.id.setBtn)
    TextView setBtn;
    @BindView(R.id.cancelDesc)
    TextView cancelDesc;

    /**
     * 显示开启尚未打开得推送提示
     *
     * @return true 弹框
     */
    public static boolean showOpenTipsIfNeeded() {
        // Both entry points show the dialog in whichever activity is current; with none they
        // return without showing anything.
        AppCompatActivity activity = ActivityStack.getInstance().getCurrentActivity();
        if (activity == null) {
            return false;
        }
        // The prompt is recorded as shown right after show is called, so it appears at most once
        // however the user answers. When no activity exists the flag stays unset and a later call
        // can try again.
        if (!UserSettings.hasShownPushPrompt()) {
            PushFrequencySetDialog dialog = new PushFrequencySetDialog();
            Bundle bundle = new Bundle();
            bundle.putString(actionKey, openActionKey);
            dialog.setArguments(bundle);
            dialog.show(activity.getSupportFragmentManager(), "PushFrequencySetDialog");
            UserSettings.markPushPromptShown();
            return true;
        }
        return false;
    }

    /**
     * 显示推送频率得到的推送文案，及推荐得内容
     *
     * @param data json字符串
     */
    public static void showFrequencyTips(String data) {
        AppCompatActivity activity = ActivityStack.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }

        try {
            PushFrequencyEntity entity = JSON.parseObject(data, PushFrequencyEntity.class);
            // bindSuggestContent reads content[0] through content[2], so the dialog is only built
            // when the array has at least three entries.
            if (entity.personalise_suggest != null && entity.personalise_suggest.content != null && entity.personalise_suggest.content.length > 2) {
                PushFrequencySetDialog dialog = new PushFrequencySetDialog();
                Bundle bundle = new Bundle();
                bundle.putString(actionKey, frequencyActionKey);
                dialog.setArguments(bundle);
                // The suggestion goes in as a Parcelable so setupContent can rebuild it after the
                // fragment is recreated.
                bundle.putParcelable("frequency", entity.personalise_suggest);
                dialog.setArguments(bundle);
                dialog.show(activity.getSupportFragmentManager(), "PushFrequencySetDialog");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without arguments there is nothing to show, so the dialog closes itself. Any action other
     * than the tips and open keys is treated as a suggestion, so the arguments must then hold a
     * "frequency" entry with at least three content strings.
     */
    @Override
    public void setupContent() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            dismiss();
            return;
        }
        String action = bundle.getString(actionKey);
        if (TextUtils.equals(action, tipsActionKey)) {
            bindTipsContent();
        } else if (TextUtils.equals(action, openActionKey)) {
            bindOpenContent();
        } else {
            PushFrequencyEntity.SuggestEntity suggestEntity = bundle.getParcelable("frequency");
            bindSuggestContent(suggestEntity);
        }


    }

    private void bindTipsContent() {
        cancelDesc.setText(ResourceUtils.getString(R.string.setting_push_freq_very_well));
        setTitle.setText("");
        setTitle.setVisibility(View.GONE);
        TextSpanUtils.applyColorSpan(ResourceUtils.getString(R.string.setting_push_freq_very_well_tips), setDesc,
                ResourceUtils.getString(R.string.setting_push_freq_very_well_tips_key),
                ContextCompat.getColor(getActivity(), R.color.day_mode_text_color_ff5858));
        setBtn.setText(ResourceUtils.getString(R.string.setting_push_set_go));
        setImage.setAspectRatio(1.306f);
        setImage.setImageResource(R.drawable.notifications_open_tips);
    }


    private void bindLowFrequencyContent(int suggest_frequency) {
        cancelDesc.setText(ResourceUtils.getString(R.string.setting_push_set_cancel));
        setTitle.setText("");
        setTitle.setVisibility(View.GONE);
        String tips = ResourceUtils.getString(R.string.setting_push_freq_low_tips);
        String color_key = ResourceUtils.getString(R.string.setting_push_freq_low_tips_key);
        if (suggest_frequency == 1) {
            tips = "我们的推送会对您造成困扰吗？是否需要降低推送频率？";
            color_key = "降低推送频率";
        } else if (suggest_frequency == 7) {
            tips = "我们的推送频率您还习惯吗？如果觉得骚扰可以减少推送次数哦！";
            color_key = "减少推送次数哦";
        }
        TextSpanUtils.applyColorSpan(tips, setDesc,
                color_key,
                ContextCompat.getColor(getActivity(), R.color.day_mode_text_color_ff5858));
        setBtn.setText(ResourceUtils.getString(R.string.setting_push_set_go));

        setImage.setAspectRatio(0.85f);
        setImage.setImageResource(R.drawable.notification_frequency_set);
    }

    /**
     * The three pieces are joined and the middle one is coloured. For example, content {"A", "B",
     * "C"} shows "ABC" with "B" in red.
     */
    private void bindSuggestContent(PushFrequencyEntity.SuggestEntity entity) {
        cancelDesc.setText(ResourceUtils.getString(R.string.setting_push_set_cancel));
        setTitle.setText("");
        setTitle.setVisibility(View.INVISIBLE);
        String tips = entity.content[0] + entity.content[1] + entity.content[2];
        String color_key = entity.content[1];
        TextSpanUtils.applyColorSpan(tips, setDesc,
                color_key,
                ContextCompat.getColor(getActivity(), R.color.day_mode_text_color_ff5858));
        setBtn.setText(ResourceUtils.getString(R.string.setting_push_set_go));

        setImage.setAspectRatio(1.3f);
        // The image follows the app's night-mode preference: the night URI in night mode,
        // otherwise the day URI.
        String uri = PreferenceUtils.isNightMode() ? entity.night_image_uri : entity.day_image_uri;
        ImageLoader.load(ImageUrlUtils.buildUrl(uri, setImage), setImage, 0);

    }

    /**
     * 开启推送的提示
     */
    private void bindOpenContent() {


        cancelDesc.setText(ResourceUtils.getString(R.string.setting_push_freq_busy_now));
        setTitle.setText(ResourceUtils.getString(R.string.setting_push_freq_open_title));
        setTitle.setVisibility(View.VISIBLE);
        String tips = ResourceUtils.getString(R.string.setting_push_freq_open_tips);
        String color_key = ResourceUtils.getString(R.string.setting_push_freq_open_tips_key);
        TextSpanUtils.applyColorSpan(tips, setDesc,
                color_key,
                ContextCompat.getColor(getActivity(), R.color.day_mode_text_color_ff5858));
        setBtn.setText(ResourceUtils.getString(R.string.setting_push_set_go));
        setImage.setAspectRatio(1.27f);
        setImage.setImageResource(R.drawable.notifications_update_tips);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        ButterKnife.bind(this, view);
    }


    /**
     * Taps on the blank areas above and below the card close the dialog only when it is
     * cancelable, so they behave like taps outside it.
     */
    @OnClick({R.id.bottomBlankNull, R.id.topBlankNull})
    public void blankClick() {
        if (isCancelable()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    @OnClick(R.id.setBtn)
    public void setBtn() {
        // The default action is put first and putAll runs after it, so an action already in the
        // arguments wins. From showOpenTipsIfNeeded the route receives ACTION_OPEN; from
        // showFrequencyTips it receives ACTION_FREQUENCY plus the "frequency" entry.
        Bundle bundle = new Bundle();
        bundle.putString(actionKey, frequencyActionKey);
        bundle.putAll(getArguments());
        UrlRouter.open("app://finance.example/nativeapp/api/pushsetting", getContext(), bundle);
        dismiss();
    }


    @OnClick(R.id.cancelDesc)
    public void setCancelDesc() {
        dismiss();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.set_dialog_push_set_frequency;
    }

    /**
     * The width is 85% of the screen, truncated; a 1080-pixel screen gives 918.
     */
    @Override
    public int getWidth() {
        return (int) ((double) DensityUtils.getScreenWidth() * 0.85D);
    }

    @Override
    public int getStyleRes() {
        return R.style.DefaultDialog;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }


}
