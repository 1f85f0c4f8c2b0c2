/*
 * Panel layout for the keyboard/panel switcher that forwards each setVisibility call to an
 * optional callback after applying it.
 */
package com.qualeno.liveroom.livetext.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

public class LiveTextPanelLayout extends KPSwitchPanelLinearLayout {
    private ChangeCallback changeCallback;
    public void setChangeCallback(ChangeCallback changeCallback) {
        this.changeCallback = changeCallback;
    }

    public LiveTextPanelLayout(Context context) {
        super(context);
    }

    public LiveTextPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveTextPanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The callback runs on every call, even when the visibility does not actually change, and the
     * value it receives is the one passed in.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if(changeCallback!=null){
            changeCallback.onVisibilityChanged(visibility);
        }
    }

    public interface ChangeCallback {
        void onVisibilityChanged(int state);
    }
}
