/*
 * Bottom sheet that lists push-frequency options from `PushFrequencyConfig`. `bindViews` builds
 * one row per entry of the parallel arrays `ITEM_IDS`, `LEFT_DES_TEXTS` and `LEFT_TEXTS`, so those
 * must be at least as long as `ITEM_IDS`. `setupContent` marks the stored choice. Tapping a row
 * stores the new choice, passes it to the listener and dismisses the sheet.
 */
package com.qualeno.setting.Push;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.obvilin.dialoglib.base.BaseDialogFragment;
import com.qualeno.global.customView.SettingItemView;
import com.qualeno.setting.R;
import com.qualeno.setting.config.PushFrequencyConfig;

public class PushFrequencyDialog extends BaseDialogFragment {

    private View.OnClickListener selectListener;
    SettingItemView[] itemViews;

    public void setOnSelectListener(View.OnClickListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        view.findViewById(R.id.cancelBtn).setOnClickListener(v -> dismiss());
        itemViews = new SettingItemView[PushFrequencyConfig.ITEM_IDS.length];
        for (int i = 0; i < itemViews.length; i++) {
            itemViews[i] = view.findViewById(PushFrequencyConfig.ITEM_IDS[i]);
            itemViews[i].setLeftDesText(PushFrequencyConfig.LEFT_DES_TEXTS[i]);
            itemViews[i].setLeftText(PushFrequencyConfig.LEFT_TEXTS[i]);
            itemViews[i].setCheckedImg(R.drawable.global_drawable_confirm);
            // A copy of the loop index, because the lambda can only capture an effectively final
            // variable.
            int finalI = i;
            itemViews[i].setCheckChangListener((buttonView, isChecked) -> {
                selectItem(finalI);
                if (selectListener != null){
                    // The tag carries the chosen row's label to the listener.
                    buttonView.setTag(itemViews[finalI].getLeftText());
                    selectListener.onClick(buttonView);
                }
                dismiss();
            });
        }
    }

    @Override
    public void setupContent() {
        selectItem(PushFrequencyConfig.getSelected());
    }

    private void selectItem(int index) {
        // An out-of-range index, such as a stored -1, returns before the loop and leaves every
        // row's check mark as it was.
        if (index >= itemViews.length || index < 0) {
            return;
        }

        for (int i = 0; i < itemViews.length; i++) {
            itemViews[i].setCheckedFlagShow(index == i);
            if (index == i) {
                itemViews[i].setLeftTextColor(R.color.day_mode_text_color_1482f0);
                // Selecting a row saves its index, so even the `setupContent` call writes the
                // stored value back.
                PushFrequencyConfig.setSelected(i);
            } else {
                itemViews[i].setLeftTextColor(R.color.day_mode_text_color);
            }
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.set_dialog_push_frequency;
    }

    @Override
    public int getStyleRes() {
        return R.style.DefaultDialog;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }
}
