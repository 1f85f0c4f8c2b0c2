/*
 * View binding for the seven annotated fields of QuotesBaseMarketActivity: the constructors look
 * up each id in the source view and assign it with a type check, and unbind clears them all. The
 * single-argument form searches the window's decor view, so the layout must already be inflated.
 */
package com.qualeno.quotes.base;

import android.view.View;
import android.view.ViewStub;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.obvilin.library.TabLayout;
import com.qualeno.baseui.widget.pulltorefresh.PullToRefreshAdapterView;
import com.qualeno.quotes.R;
import com.qualeno.quotes.widget.QuotesMarketTitleView;

public class QuotesBaseMarketActivity_ViewBinding implements Unbinder {
  private QuotesBaseMarketActivity target;

  public QuotesBaseMarketActivity_ViewBinding(QuotesBaseMarketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuotesBaseMarketActivity_ViewBinding(QuotesBaseMarketActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", QuotesMarketTitleView.class);
    target.viewStubHeader = Utils.findRequiredViewAsType(source, R.id.view_stub_header_chart, "field 'viewStubHeader'", ViewStub.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.ptrView = Utils.findRequiredViewAsType(source, R.id.ptr_view, "field 'ptrView'", PullToRefreshAdapterView.class);
    target.viewStubBottom = Utils.findRequiredViewAsType(source, R.id.view_stub_bottom, "field 'viewStubBottom'", ViewStub.class);
  }

  @Override
  public void unbind() {
    QuotesBaseMarketActivity target = this.target;
    // A second unbind throws because target is nulled on the first call; after unbinding, every
    // bound field is null and must not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.viewStubHeader = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.mAppBarLayout = null;
    target.ptrView = null;
    target.viewStubBottom = null;
  }
}
