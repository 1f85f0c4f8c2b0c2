package com.qualeno.weex.ui.optional;

import com.qualeno.weex.utils.RotateStateManager;

/**
 * A chosen period is kept ("optional_duration"), shown as the sort label, and the list shows and sorts
 * by it; the popup closes.
 */
class SortSelectListener implements SortOptionsView.OnSelectListener {
    private final OptionalActivity activity;
    private final SortPopupWindow popupWindow;

    SortSelectListener(OptionalActivity activity, SortPopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onSelect(String option) {
        RotateStateManager.getInstance().setValue("optional_duration", option);
        activity.sortText.setText(option);
        activity.adapter.setRateRange(RateRange.ofValue(option));
        popupWindow.dismiss();
    }
}
