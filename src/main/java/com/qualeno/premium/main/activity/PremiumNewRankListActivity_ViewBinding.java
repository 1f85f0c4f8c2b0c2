/*
 * Binds PremiumNewRankListActivity's pager, title bar and tab layout by id with a type check, and
 * nulls them on unbind; a second unbind throws.
 */
package com.qualeno.premium.main.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvilin.library.TabLayout;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.premium.R;

public class PremiumNewRankListActivity_ViewBinding implements Unbinder {
    private PremiumNewRankListActivity target;

    public PremiumNewRankListActivity_ViewBinding(PremiumNewRankListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PremiumNewRankListActivity_ViewBinding(PremiumNewRankListActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        // The titleBar field is looked up under R.id.titlebar with a lower-case b, matching the R2
        // id in the activity's annotation.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        PremiumNewRankListActivity target = this.target;
        // target is cleared first, so any repeated call fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.titleBar = null;
        target.tabLayout = null;
    }
}
