package com.qualeno.global.customView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A switch row whose description stands under the title over the full width: a
 * {@link SettingItemView} of type switch unless the layout says otherwise.
 */
public class SettingVerticalItemView extends SettingItemView {

    public SettingVerticalItemView(Context context) {
        this(context, null);
    }

    public SettingVerticalItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingVerticalItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int defaultSettingType() {
        return TYPE_SWITCH;
    }
}
