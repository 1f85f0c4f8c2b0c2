/*
 * A change of state only redraws: this stub keeps no observers, whereas RMSwitch tells each
 * RMSwitchObserver added with addSwitchObserver.
 */
package com.rm.rmswitch;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * Stand-in for RMSwitch: a two-state switch; a click toggles it unless the app sets its own click
 * listener, which then decides.
 */
public class RMSwitch extends RMAbstractSwitch {
    private boolean checked;
    private int bkgCheckedColor = 0xFF4CAF50;
    private int bkgNotCheckedColor = 0xFFBDBDBD;
    private int toggleCheckedColor = Color.WHITE;
    private int toggleNotCheckedColor = Color.WHITE;

    public RMSwitch(Context context) {
        this(context, null);
    }

    public RMSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RMSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(v -> toggle());
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void toggle() {
        setChecked(!checked);
    }

    public void setSwitchBkgCheckedColor(int color) {
        bkgCheckedColor = color;
        invalidate();
    }

    public void setSwitchBkgNotCheckedColor(int color) {
        bkgNotCheckedColor = color;
        invalidate();
    }

    public void setSwitchToggleCheckedColor(int color) {
        toggleCheckedColor = color;
        invalidate();
    }

    public void setSwitchToggleNotCheckedColor(int color) {
        toggleNotCheckedColor = color;
        invalidate();
    }

    @Override
    int positions() {
        return 2;
    }

    @Override
    int position() {
        return checked ? 1 : 0;
    }

    @Override
    int trackColor() {
        return checked ? bkgCheckedColor : bkgNotCheckedColor;
    }

    @Override
    int toggleColor() {
        return checked ? toggleCheckedColor : toggleNotCheckedColor;
    }
}
