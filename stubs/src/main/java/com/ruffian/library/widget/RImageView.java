package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Stand-in for RWidgetHelper's RImageView: an ImageView (its corner styling is not used here). */
public class RImageView extends ImageView {
    public RImageView(Context context) {
        super(context);
    }

    public RImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
