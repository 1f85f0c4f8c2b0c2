package com.qualeno.newsmain.Sub.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.qualeno.newsmain.R;

/**
 * The count of updates in the themes the user follows, shown above the feed while there are any.
 */
public class ThemeUnreadCountView extends AppCompatTextView {

    public ThemeUnreadCountView(Context context) {
        super(context);
    }

    public ThemeUnreadCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(int count) {
        if (count <= 0) {
            setVisibility(GONE);
            return;
        }
        // More than 99 is written as 99+.
        setText(getResources().getString(R.string.newsmain_theme_unread, count > 99 ? "99+" : String.valueOf(count)));
        setVisibility(VISIBLE);
    }
}
