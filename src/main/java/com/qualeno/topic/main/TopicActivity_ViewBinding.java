/*
 * Connects TopicActivity's view fields to the views under a root view, and releases them again.
 * The constructors look up each view by resource id and assign it to the target. unbind nulls the
 * same fields and clears the target, so it can succeed only once per binding.
 */
package com.qualeno.topic.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obvilin.library.TabLayout;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.customView.CustomToolBar;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.baseui.widget.MarqueeTextView;
import com.qualeno.baseui.widget.OverlayImageView;
import com.qualeno.baseui.widget.pulltorefresh.PullToRefreshAdapterView;
import com.qualeno.topic.R;

public class TopicActivity_ViewBinding implements Unbinder {
    private TopicActivity target;

    /**
     * Without an explicit root, views are searched in the activity window's decor view, so the
     * content view must already be set.
     */
    public TopicActivity_ViewBinding(TopicActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TopicActivity_ViewBinding(TopicActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted field
        // name is used only in that message.
        target.refreshCustomRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'refreshCustomRecyclerView'", PullToRefreshCustomRecyclerView.class);
        target.collapseToolbar = Utils.findRequiredViewAsType(source, R.id.collapse_toolbar, "field 'collapseToolbar'", CollapsingToolbarLayout.class);
        target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptrLayout, "field 'ptrLayout'", PullToRefreshAdapterView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.topicIv = Utils.findRequiredViewAsType(source, R.id.topicIv, "field 'topicIv'", OverlayImageView.class);

        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomToolBar.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", MarqueeTextView.class);
        target.iconBack = Utils.findRequiredViewAsType(source, R.id.iconBack, "field 'iconBack'", IconView.class);
        target.iconShare = Utils.findRequiredViewAsType(source, R.id.iconShare, "field 'iconShare'", IconView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.updateTime = Utils.findRequiredViewAsType(source, R.id.updateTime, "field 'updateTime'", TextView.class);
        target.summaryTv = Utils.findRequiredViewAsType(source, R.id.summaryTv, "field 'summaryTv'", TextView.class);
        target.tagTv = Utils.findRequiredViewAsType(source, R.id.tagTv, "field 'tagTv'", TextView.class);
        target.calendarRv = Utils.findRequiredViewAsType(source, R.id.calendar_rv, "field 'calendarRv'", CustomRecycleView.class);
    }

    @Override
    public void unbind() {
        TopicActivity target = this.target;
        // A second call lands here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once unbound, the activity sees null in each of these fields and must not use them.
        target.refreshCustomRecyclerView = null;
        target.collapseToolbar = null;
        target.ptrLayout = null;
        target.tabLayout = null;
        target.topicIv = null;


        target.appBarLayout = null;
        target.titleBar = null;
        target.tv_title = null;
        target.iconBack = null;
        target.iconShare = null;
        target.titleTv = null;
        target.updateTime = null;
        target.summaryTv = null;
        target.tagTv = null;
        target.calendarRv = null;
    }
}
