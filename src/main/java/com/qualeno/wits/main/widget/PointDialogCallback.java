package com.qualeno.wits.main.widget;

import com.qualeno.wits.main.dialog.TagDialogFragment;
import com.qualeno.wits.main.model.LinkTagEntity;

/**
 * A custom tag named in the tag dialog: the point gets its label and link and is placed where the
 * layout was touched.
 */
class PointDialogCallback implements TagDialogFragment.Callback {

    private final DragLayout layout;
    private final BasePointView view;
    private final int x;
    private final int y;

    PointDialogCallback(DragLayout layout, BasePointView view, int x, int y) {
        this.layout = layout;
        this.view = view;
        this.x = x;
        this.y = y;
    }

    @Override
    public void onTagCreated(LinkTagEntity entity) {
        view.setLabelContent(entity.title);
        view.setLinkUrl(entity.url == null ? "" : entity.url);
        layout.addView(view);
        layout.pointViews.add(view);
        layout.smoothTo(view, x, y);
    }
}
