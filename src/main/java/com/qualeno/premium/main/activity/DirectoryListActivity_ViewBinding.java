/*
 * Sets DirectoryListActivity's tabLayout, viewPager and titleBar fields from views under a source
 * view, the window's decor view by default, and sets all three back to null on unbind.
 */
package com.qualeno.premium.main.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvilin.library.TabLayout;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.premium.R;

public class DirectoryListActivity_ViewBinding implements Unbinder {
    private DirectoryListActivity target;

    public DirectoryListActivity_ViewBinding(DirectoryListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DirectoryListActivity_ViewBinding(DirectoryListActivity target, View source) {
        this.target = target;

        // Each lookup is required: ButterKnife raises an error that names the field when the id is
        // missing or the view has another type.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
    }

    @Override
    public void unbind() {
        DirectoryListActivity target = this.target;
        // Nulling target before clearing the fields makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.titleBar = null;
    }
}
