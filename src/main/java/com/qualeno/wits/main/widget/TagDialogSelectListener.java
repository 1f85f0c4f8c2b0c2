package com.qualeno.wits.main.widget;

import android.text.TextUtils;

import com.qualeno.wits.main.dialog.TagDialogFragment;
import com.qualeno.wits.main.model.LinkTagEntity;

/**
 * The tag chosen in a custom point's dialog: its link becomes the point's link, and a tag with a
 * link counts as a stock tag under its label.
 */
class TagDialogSelectListener implements TagDialogFragment.SelectListener {

    private final CustomPointView view;

    TagDialogSelectListener(CustomPointView view) {
        this.view = view;
    }

    @Override
    public void onSelect(LinkTagEntity entity) {
        boolean linked = !TextUtils.isEmpty(entity.url);
        view.setLinkUrl(linked ? entity.url : "");
        view.setIsStock(linked);
        view.setStockName(linked ? entity.title : null);
    }
}
