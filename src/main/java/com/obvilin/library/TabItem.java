/*
 * Reads text, icon and custom layout from the XML attributes of Material's TabItem styleable and
 * keeps them in final package-visible fields; it adds no drawing or behavior of its own.
 */
package com.obvilin.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class TabItem extends View {

    final CharSequence mText;
    final Drawable mIcon;
    final int mCustomLayout;

    public TabItem(Context context) {
        this(context, null);
    }

    @SuppressWarnings("ResourceType")
    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, com.google.android.material.R.styleable.TabItem);
        mText = a.getText(com.google.android.material.R.styleable.TabItem_android_text);
        mIcon = a.getDrawable(com.google.android.material.R.styleable.TabItem_android_icon);
        // 0 when no layout attribute is given.
        mCustomLayout = a.getResourceId(com.google.android.material.R.styleable.TabItem_android_layout, 0);
        a.recycle();
    }
}
