/*
 * Makes an RMSwitch re-colourable when the skin changes. The constructor saves the resource ids
 * that the layout gave the four skin_rmSwither colour attributes. skinnableView later resolves
 * those ids against the current context and passes the colours to the switch's background and
 * toggle setters. skinnableView only reads what the constructor saved, so construction must come
 * first.
 */
package com.qualeno.global.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.rm.rmswitch.RMSwitch;
import com.qualeno.baseui.R;
import com.qualeno.baseui.skin.a.Skinnable;
import com.qualeno.baseui.skin.b.AttrsBean;

/**
 * RMSwitch的皮肤适配类
 */
public class SkinnableRmSwitcherView extends RMSwitch implements Skinnable {

    private AttrsBean
            attrsBean = new AttrsBean();

    public SkinnableRmSwitcherView(Context context) {
        this(context, null);
    }

    public SkinnableRmSwitcherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinnableRmSwitcherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the skin attributes with defStyleAttr as the theme default and no default style
        // resource; the shorter constructors arrive here with null attrs and 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.skin_rmSwither, defStyleAttr, 0);
        attrsBean.saveViewResource(typedArray, R.styleable.skin_rmSwither);
        // attrsBean is filled before this call because a recycled TypedArray must not be read
        // again.
        typedArray.recycle();
    }

    @Override
    public void skinnableView() {
        // A styleable array holds attribute ids and the _name constant is an index into it, so
        // this yields the attribute id used as the lookup key.
        int skinRmColorResId = R.styleable.skin_rmSwither[R.styleable.skin_rmSwither_switchBkgCheckedColor];
        int resId = attrsBean.getViewResource(skinRmColorResId);
        // Only a positive id is resolved through ContextCompat.getColor; otherwise the switch
        // keeps its current colour, and the three blocks below follow the same pattern.
        if (resId > 0) {
            setSwitchBkgCheckedColor(ContextCompat.getColor(getContext(), resId));
        }

        skinRmColorResId = R.styleable.skin_rmSwither[R.styleable.skin_rmSwither_switchBkgNotCheckedColor];
        resId = attrsBean.getViewResource(skinRmColorResId);
        if (resId > 0) {
            setSwitchBkgNotCheckedColor(ContextCompat.getColor(getContext(), resId));
        }

        skinRmColorResId = R.styleable.skin_rmSwither[R.styleable.skin_rmSwither_switchToggleCheckedColor];
        resId = attrsBean.getViewResource(skinRmColorResId);
        if (resId > 0) {
            setSwitchToggleCheckedColor(ContextCompat.getColor(getContext(), resId));
        }

        skinRmColorResId = R.styleable.skin_rmSwither[R.styleable.skin_rmSwither_switchToggleNotCheckedColor];
        resId = attrsBean.getViewResource(skinRmColorResId);
        if (resId > 0) {
            setSwitchToggleNotCheckedColor(ContextCompat.getColor(getContext(), resId));
        }
    }
}
