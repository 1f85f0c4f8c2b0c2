package com.rm.rmswitch;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for RMSwitch's three-state switch: a click moves to the next state; observers hear of it. */
public class RMTristateSwitch extends RMAbstractSwitch {
    public static final int STATE_LEFT = 0;
    public static final int STATE_MIDDLE = 1;
    public static final int STATE_RIGHT = 2;

    public interface RMTristateSwitchObserver {
        void onCheckStateChange(RMTristateSwitch switchView, int state);
    }

    private final List<RMTristateSwitchObserver> observers = new ArrayList<>();
    private int state = STATE_LEFT;

    public RMTristateSwitch(Context context) {
        this(context, null);
    }

    public RMTristateSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RMTristateSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getState() {
        return state;
    }

    /** Sets the state (0..2); observers hear of a change. */
    public void setState(int state) {
        if (state < STATE_LEFT || state > STATE_RIGHT || state == this.state) {
            return;
        }
        this.state = state;
        invalidate();
        for (RMTristateSwitchObserver observer : new ArrayList<>(observers)) {
            observer.onCheckStateChange(this, state);
        }
    }

    /** The next state, as a tap gives it. */
    public void toggle() {
        setState((state + 1) % 3);
    }

    public void addSwitchObserver(RMTristateSwitchObserver observer) {
        observers.add(observer);
    }

    @Override
    public boolean performClick() {
        setState((state + 1) % 3);
        return super.performClick();
    }

    @Override
    int positions() {
        return 3;
    }

    @Override
    int position() {
        return state;
    }

    @Override
    int trackColor() {
        // Colors are fixed here, unlike RMTristateSwitch, whose track and toggle colors can be set
        // for each state.
        return state == STATE_MIDDLE ? 0xFFBDBDBD : 0xFF4CAF50;
    }

    @Override
    int toggleColor() {
        return 0xFFFFFFFF;
    }
}
