/*
 * Dialog that explains the premium live options with two description lines and one button that
 * closes it. bindViews reads string resources and tints the start of each description.
 */
package com.qualeno.theme.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvilin.dialoglib.base.BaseDialogFragment;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.text.TextSpanUtils;
import com.qualeno.theme.R;

public class PremiumDescDialog extends BaseDialogFragment {

    /**
     * Left empty, so all view setup happens in bindViews.
     */
    @Override
    public void setupContent() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.theme_dialog_premium_des;
    }

    @Override
    public void bindViews(View rootView) {
        super.bindViews(rootView);
        rootView.findViewById(R.id.iKnowBtn).setOnClickListener(this::onKnowClick);
        TextView followDescView = rootView.findViewById(R.id.followDesc);
        TextView subDescView = rootView.findViewById(R.id.subDesc);
        // Colours the range 0 to 2 of each string. getContext() must be non-null here, so this
        // runs only while the dialog is attached.
        followDescView.setText(TextSpanUtils.colorSpan(ResourceUtils.getString(R.string.theme_live_vip_des_follow), 0, 2, ContextCompat.getColor(getContext(), R.color.day_mode_text_color_1482f0)));
        subDescView.setText(TextSpanUtils.colorSpan(ResourceUtils.getString(R.string.theme_live_vip_des_sub), 0, 2, ContextCompat.getColor(getContext(), R.color.day_mode_text_color_1482f0)));
    }

    private void onKnowClick(View v) {
        dismiss();
    }

    @Override
    public int getStyleRes() {
        return R.style.DefaultDialog;
    }
}
