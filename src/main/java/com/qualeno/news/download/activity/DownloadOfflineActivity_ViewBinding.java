/*
 * Fills the offline activity's titlebar, tabLayout and viewpager fields from a root view, which
 * defaults to the window's decor view. Each lookup requires the view to be present and of the
 * stated type. unbind nulls those fields and may run only once.
 */
package com.qualeno.news.download.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvilin.library.TabLayout;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.news.download.R;

public class DownloadOfflineActivity_ViewBinding implements Unbinder {
    private DownloadOfflineActivity target;

    public DownloadOfflineActivity_ViewBinding(DownloadOfflineActivity target, View source) {
        this.target = target;
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    public DownloadOfflineActivity_ViewBinding(DownloadOfflineActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        DownloadOfflineActivity target = this.target;
        // Guards against a second unbind, which would otherwise pass silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.titlebar = null;
        target.tabLayout = null;
        target.viewpager = null;
    }

}
