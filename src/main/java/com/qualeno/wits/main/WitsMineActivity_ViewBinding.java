/*
 * Finds the viewPager and tabLayout views of a WitsMineActivity by id in a source view and stores
 * them in the activity's fields; unbind clears both fields and the binding's link to the activity.
 */
package com.qualeno.wits.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.wits.R;

/**
 * Binds the views of WitsMineActivity that it names with @BindView, from its window view.
 */
public class WitsMineActivity_ViewBinding implements Unbinder {
    private WitsMineActivity target;

    public WitsMineActivity_ViewBinding(WitsMineActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
        // another type, instead of leaving the field null.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", androidx.viewpager.widget.ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", com.google.android.material.tabs.TabLayout.class);
    }

    @Override
    public void unbind() {
        WitsMineActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding is released once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.viewPager = null;
        target.tabLayout = null;
    }
}
