package com.qualeno.baseui.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.qualeno.baseui.R;

/**
 * Top bar whose buttons and title (id tv_title) the screen's layout puts inside it.
 */
public class CustomToolBar extends RelativeLayout {

    public CustomToolBar(Context context) {
        super(context);
    }

    public CustomToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleVisibility(int visibility) {
        View title = findViewById(R.id.tv_title);
        if (title != null) {
            title.setVisibility(visibility);
        }
    }
}
