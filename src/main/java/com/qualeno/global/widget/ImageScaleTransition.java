package com.qualeno.global.widget;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.DraweeTransition;

/** Shared-element transition of a Fresco image that also moves between two scale types. */
public class ImageScaleTransition extends DraweeTransition {

    public ImageScaleTransition(ScalingUtils.ScaleType fromScale, ScalingUtils.ScaleType toScale) {
        super(fromScale, toScale);
    }
}
