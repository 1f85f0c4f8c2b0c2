package com.qualeno.wits.main.widget;

import android.view.View;

/**
 * A tap on a heat-map point turns its label to the next side: top, right, bottom, left, top...
 */
class PointClickListener implements View.OnClickListener {

    private final HeatMapPointView view;

    PointClickListener(HeatMapPointView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        int next;
        switch (view.getGravity()) {
            case BasePointView.TOP:
                next = BasePointView.RIGHT;
                break;
            case BasePointView.RIGHT:
                next = BasePointView.BOTTOM;
                break;
            case BasePointView.BOTTOM:
                next = BasePointView.LEFT;
                break;
            default:
                next = BasePointView.TOP;
                break;
        }
        view.setPointGravity(next);
    }
}
