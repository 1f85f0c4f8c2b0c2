/*
 * Binds four LinearLayout rows of a MiddleView to its fields by resource id, and clears them again
 * on unbind. The one-argument constructor searches the target view itself. The two-argument
 * constructor searches a given source view and fails if any id is missing or is not a
 * LinearLayout.
 */
package com.qualeno.find.Main.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.find.AppResources;

public class MiddleView_ViewBinding implements Unbinder {
    private MiddleView target;

    @UiThread
    public MiddleView_ViewBinding(MiddleView target) {
        this(target, target);
    }

    @UiThread
    public MiddleView_ViewBinding(MiddleView target, View source) {
        // Kept so that unbind can later clear the fields of this same target.
        this.target = target;

        target.settingLayout = Utils.findRequiredViewAsType(source, AppResources.IdRes.settingLayout, "field 'settingLayout'", LinearLayout.class);
        target.downloadLayout = Utils.findRequiredViewAsType(source, AppResources.IdRes.downloadLayout, "field 'downloadLayout'", LinearLayout.class);
        target.messageLayout = Utils.findRequiredViewAsType(source, AppResources.IdRes.messageLayout, "field 'messageLayout'", LinearLayout.class);
        target.taskLayout = Utils.findRequiredViewAsType(source, AppResources.IdRes.taskLayout, "field 'taskLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MiddleView target = this.target;
        // Nulling target before clearing the fields makes a second unbind call throw instead of
        // clearing them again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.settingLayout = null;
        target.downloadLayout = null;
        target.messageLayout = null;
        target.taskLayout = null;
    }
}
