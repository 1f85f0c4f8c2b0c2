/*
 * Lays out a DrawerLayout whose drawer children are widened to a fixed fraction of the layout's
 * measured width. The fraction is 0.8 unless the first PerDrawerLayout styleable attribute sets
 * another value. At construction it also fetches the left drag helper by reflection and calls a(1)
 * on it.
 */
package com.qualeno.news.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.qualeno.helper.utils.ReflectUtils;
import com.qualeno.news.R;

import java.lang.reflect.Field;

public class PerDrawerLayout extends DrawerLayout {

    private float widthRate = 0.8f;

    public PerDrawerLayout(Context context) {
        super(context);
        init(null);
    }

    public PerDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PerDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * The one-argument constructor passes null attrs, the styled attributes then yield defaults,
     * and widthRate stays 0.8.
     */
    private void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PerDrawerLayout);
        widthRate = a.getFloat(0, 0.8f);
        // The TypedArray must not be read after recycle.
        a.recycle();

        Field field = ReflectUtils.getField(this, "mLeftDragger");//左侧抽屉的拖拽辅助
        // If no field of that name is found, nothing changes. An IllegalAccessException is only
        // printed.
        if (field != null) {
            try {
                field.setAccessible(true);
                ViewDragHelper helper = (ViewDragHelper) field.get(this);
                helper.a(1);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children whose layout params field a equals Gravity.NO_GRAVITY count as content and
            // keep their own width.
            if (isContentView(child)) continue;
            LayoutParams params = (LayoutParams) child.getLayoutParams();

            // Updated only when it changes; setLayoutParams then requests another pass that
            // measures the drawer at the new width. The cast
            // truncates, so 1081 * 0.8 = 864.8 becomes 864.
            int width = (int) (getMeasuredWidth() * widthRate);
            if (params.width != width) {
                params.width = width;
                child.setLayoutParams(params);
            }
        }
        // super runs after the widths are set, so it works with the params just written.
        super.onLayout(changed, l, t, r, b);
    }

    boolean isContentView(View child) {
        return ((LayoutParams) child.getLayoutParams()).a == Gravity.NO_GRAVITY;
    }
}
