/*
 * Applies the typeface from the app asset "Simditor.ttf" to a plain TextView in every constructor.
 */
package com.qualeno.wits.main.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class RichEditTextView extends TextView {
    public RichEditTextView(Context context) {
        super(context);
        init();
    }

    public RichEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RichEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * A new Typeface is built from the asset on each construction; nothing here caches it.
     */
    private void init() {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Simditor.ttf"));
    }
}
