/*
 * Subclass of the ijk AndroidMediaController that adds no behaviour; each of its three
 * constructors passes its arguments straight to the matching parent constructor.
 */
package com.qualeno.global.media;

import android.content.Context;
import android.util.AttributeSet;

import tv.danmaku.ijk.media.widget.media.AndroidMediaController;

public class WscnMediaController extends AndroidMediaController {
    public WscnMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WscnMediaController(Context context, boolean useFastForward) {
        super(context, useFastForward);
    }

    public WscnMediaController(Context context) {
        super(context);
    }
}
