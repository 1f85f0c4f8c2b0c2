/*
 * Links the activity's fourteen view fields to views found by id under a root view, and clears
 * those fields again on unbind. The single-argument constructor uses the window's decor view as
 * the root. Each lookup uses findRequiredViewAsType, which throws if the id is missing or the view
 * has a different type. unbind may run once only: it nulls its target first, so a second call
 * fails.
 */
package com.qualeno.quotes.Main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.pulltorefresh.PullToRefreshAdapterView;
import com.qualeno.global.widget.tablayout.TabLayout;
import com.qualeno.quotes.Main.widget.QuotesMarketTitleView;
import com.qualeno.quotes.R;
import com.zaltenia.marketlibrary.ui.national.detail.ADetailViewWSCN;

public class QuotesMarketHSActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. It is null after unbind.
     */
    private QuotesMarketHSActivity target;

    @UiThread
    public QuotesMarketHSActivity_ViewBinding(QuotesMarketHSActivity target) {
        // Delegates to the two-argument constructor, searching the whole window for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuotesMarketHSActivity_ViewBinding(QuotesMarketHSActivity target, View source) {
        this.target = target;

        // The string names the field, so a missing or mistyped view is reported against that
        // field.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", QuotesMarketTitleView.class);
        target.mPtrView = Utils.findRequiredViewAsType(source, R.id.ptr_view, "field 'mPtrView'", PullToRefreshAdapterView.class);
        target.mAView = Utils.findRequiredViewAsType(source, R.id.aMarketView, "field 'mAView'", ADetailViewWSCN.class);
        target.newsTabLayout = Utils.findRequiredViewAsType(source, R.id.newsTabLayout, "field 'newsTabLayout'", TabLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.btnShare = Utils.findRequiredViewAsType(source, R.id.share, "field 'btnShare'", RelativeLayout.class);
        target.btnNotification = Utils.findRequiredViewAsType(source, R.id.notification, "field 'btnNotification'", RelativeLayout.class);
        target.buyBtn = Utils.findRequiredViewAsType(source, R.id.buyBtn, "field 'buyBtn'", RelativeLayout.class);
        target.saleBtn = Utils.findRequiredViewAsType(source, R.id.saleBtn, "field 'saleBtn'", RelativeLayout.class);
        target.icon_ntf = Utils.findRequiredViewAsType(source, R.id.icon_ntf, "field 'icon_ntf'", IconView.class);
        target.stock_add_del = Utils.findRequiredViewAsType(source, R.id.stock_add_del, "field 'stock_add_del'", RelativeLayout.class);
        target.icon_stock_add_del = Utils.findRequiredViewAsType(source, R.id.icon_stock_add_del, "field 'icon_stock_add_del'", IconView.class);
        target.tv_stock_add_del = Utils.findRequiredViewAsType(source, R.id.tv_stock_add_del, "field 'tv_stock_add_del'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuotesMarketHSActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field stops the activity from holding views after unbind. Any activity
        // code that reaches these fields afterwards sees null.
        target.titleBar = null;
        target.mPtrView = null;
        target.mAView = null;
        target.newsTabLayout = null;
        target.appBarLayout = null;
        target.viewPager = null;
        target.btnShare = null;
        target.btnNotification = null;
        target.buyBtn = null;
        target.saleBtn = null;
        target.icon_ntf = null;
        target.stock_add_del = null;
        target.icon_stock_add_del = null;
        target.tv_stock_add_del = null;
    }
}
