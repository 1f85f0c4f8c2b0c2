/*
 * Abstract handler that starts a phone-state permission request through the ThothBlankActivity
 * given at construction and gets the outcome as a string in onPhoneStateResult.
 */
package me.wangyuwei.thoth.permission;

import me.wangyuwei.thoth.ui.activity.ThothBlankActivity;

/**
 * <p>
 * 查询通话权限
 * </p>
 */
public abstract class PhonePermissionHandler {

    private ThothBlankActivity activity;

    protected PhonePermissionHandler(ThothBlankActivity activity) {
        this.activity = activity;
    }

    public void requestPhoneState() {
        // Needs the activity passed to the constructor; a null one throws NullPointerException
        // here.
        activity.requestReadPhoneState();
    }

    /**
     * 查询电话权限结果回调
     */
    public abstract void onPhoneStateResult(String jsString);
}
