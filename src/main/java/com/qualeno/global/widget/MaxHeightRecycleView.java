/*
 * A recycler view with a capped height. The maxHeight attribute or setMaxHeight sets the cap in
 * pixels, and onMeasure lowers the measured height to it after normal measuring.
 */
package com.qualeno.global.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.global.R;

public class MaxHeightRecycleView extends CustomRecycleView {

    private int maxHeight = 0;

    public MaxHeightRecycleView(Context context) {
        this(context, null);
    }

    public MaxHeightRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRv);
        try {
            // A missing attribute gives 0, which disables the cap.
            maxHeight = typedArray.getDimensionPixelSize(R.styleable.MaxHeightRv_maxHeight, 0);
        } finally {
            typedArray.recycle();
        }
    }

    public void setMaxHeight(int maxHeight) {
        // The new cap is used at the next measure pass.
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Measures normally first and then only shrinks. Example: a measured height of 900 with
        // maxHeight 600 becomes 600, while 400 stays 400; the width is kept.
        super.onMeasure(widthSpec, heightSpec);
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        if (this.maxHeight > 0 && height > maxHeight) {
            setMeasuredDimension(width, maxHeight);
        }

    }

}
