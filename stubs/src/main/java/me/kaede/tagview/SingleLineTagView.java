package me.kaede.tagview;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for TagView's one-row variant: chips that do not fit are cut off at the right. */
public class SingleLineTagView extends TagView {
    public SingleLineTagView(Context context) {
        super(context);
    }

    public SingleLineTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean wraps() {
        return false;
    }
}
