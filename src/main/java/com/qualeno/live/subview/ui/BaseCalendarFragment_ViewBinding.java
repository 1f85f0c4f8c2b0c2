/*
 * Butter Knife binding for BaseCalendarFragment: the constructor finds calendar_view_pager in the
 * given root and assigns it to viewPager, failing if it is missing or not a ViewPager. unbind
 * clears that field and the stored target.
 */
package com.qualeno.live.subview.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.live.R;

public class BaseCalendarFragment_ViewBinding implements Unbinder {
    private BaseCalendarFragment target;

    @UiThread
    public BaseCalendarFragment_ViewBinding(BaseCalendarFragment target, View source) {
        this.target = target;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.calendar_view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseCalendarFragment target = this.target;
        // A second unbind call finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
    }
}
