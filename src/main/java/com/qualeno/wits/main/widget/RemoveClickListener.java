package com.qualeno.wits.main.widget;

import android.view.View;

/**
 * The remove button of a tag point: takes the point out of the layout and out of its points.
 */
class RemoveClickListener implements View.OnClickListener {

    private final DragLayout layout;
    private final BasePointView view;

    RemoveClickListener(DragLayout layout, BasePointView view) {
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        layout.pointViews.remove(view);
        layout.removeView(view);
    }
}
