/*
 * Abstract callback that a caller subclasses to learn that a permission was granted and to get the
 * result as a string; it keeps the ThothBlankActivity given to it.
 */
package me.wangyuwei.thoth.permission;

import me.wangyuwei.thoth.ui.activity.ThothBlankActivity;

/**
 * <p>
 * 权限调用回调
 * </p>
 */
public abstract class PermissionCallback {

    private ThothBlankActivity activity;

    protected PermissionCallback(ThothBlankActivity activity) {
        this.activity = activity;
    }

    /**
     * 用户同意权限回调
     */
    public abstract void onPermissionRequested();

    /**
     * 权限调用结果回调
     */
    public abstract void onPermissionResult(String jsString);

}
