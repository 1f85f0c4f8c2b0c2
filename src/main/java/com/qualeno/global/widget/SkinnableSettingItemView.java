/*
 * Makes a SettingItemView skinnable. The constructor saves the resource ids given for the left and
 * right text colour attributes, and skinnableView re-applies them. When no positive id was saved
 * for a side, it falls back to a colour resource looked up by name.
 */
package com.qualeno.global.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.qualeno.baseui.R;
import com.qualeno.baseui.skin.a.Skinnable;
import com.qualeno.baseui.skin.b.AttrsBean;
import com.qualeno.global.customView.SettingItemView;

public class SkinnableSettingItemView extends SettingItemView implements Skinnable {


    private AttrsBean
            attrsBean = new AttrsBean();

    public SkinnableSettingItemView(Context context) {
        this(context, null);
    }

    public SkinnableSettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinnableSettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Same attribute capture as the switch view, but against skin_SetItem; the styleable index
        // constants below must belong to this array.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.skin_SetItem, defStyleAttr, 0);
        attrsBean.saveViewResource(typedArray, R.styleable.skin_SetItem);
        typedArray.recycle();
    }


    @Override
    public void skinnableView() {
        int skinSetItemLeftColor = R.styleable.skin_SetItem[R.styleable.skin_SetItem_leftTextColor];
        int leftColor = attrsBean.getViewResource(skinSetItemLeftColor);
        if (leftColor > 0) {
            // Unlike the switch view, the setter receives the resource id itself rather than a
            // colour value resolved with getColor.
            setLeftTextColor(leftColor);
        } else {
            // The fallback looks up the colour resource by name in the app's own package at run
            // time; getIdentifier returns 0 when it is absent, and then the colour stays
            // unchanged.
            int defaultColor = getResources().getIdentifier("day_mode_text_dark_light_color", "color", getContext().getPackageName());
            if (defaultColor > 0) {
                setLeftTextColor(defaultColor);
            }
        }

        int skinSetItemRightColor = R.styleable.skin_SetItem[R.styleable.skin_SetItem_rightTextColor];
        int rightColor = attrsBean.getViewResource(skinSetItemRightColor);
        if (rightColor > 0) {
            setRightTextColor(rightColor);
        } else {
            // The right text gets the same by-name fallback, resolved again rather than shared
            // with the left side.
            int defaultColor = getResources().getIdentifier("day_mode_text_dark_light_color", "color", getContext().getPackageName());
            if (defaultColor > 0) {
                setRightTextColor(defaultColor);
            }
        }
    }
}
