/*
 * Connects NewsMainFragment to its layout. The channel button, pager and tab layout are stored in
 * the fragment's fields, and both the channel button and the search icon send debounced clicks to
 * the fragment's onClick. unbind clears those fields and both click listeners, and throws on a
 * second call.
 */
package com.qualeno.newsmain.Main;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvilin.library.TabLayout;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.widget.NewsNavibarView;

public class NewsMainFragment_ViewBinding implements Unbinder {
  private NewsMainFragment target;

  private View imgChannelView;

  /**
   * The fragment has no field for the search icon, so this reference is the only way unbind can
   * remove its listener.
   */
  private View searchIconView;

  public NewsMainFragment_ViewBinding(final NewsMainFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgChannel, "field 'imgChannel' and method 'onClick'");
    target.imgChannel = Utils.castView(view, R.id.imgChannel, "field 'imgChannel'", NewsNavibarView.class);
    imgChannelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These lookups fail if the layout lacks either id, so the layout must provide both.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_news_main, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.iconView, "method 'onClick'");
    searchIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewsMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgChannel = null;
    target.mViewPager = null;
    target.mTabLayout = null;

    imgChannelView.setOnClickListener(null);
    imgChannelView = null;
    searchIconView.setOnClickListener(null);
    searchIconView = null;
  }
}
