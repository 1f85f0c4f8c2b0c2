package com.qualeno.wits.main.widget;

import com.qualeno.wits.main.dialog.TagDialogFragment;

/**
 * The label chosen in a custom point's tag dialog becomes the point's label.
 */
class TagDialogResultListener implements TagDialogFragment.ResultListener {

    private final CustomPointView view;

    TagDialogResultListener(CustomPointView view) {
        this.view = view;
    }

    @Override
    public void onResult(String title) {
        view.setLabelContent(title);
    }
}
