/*
 * Abstract base for a pager of channel pages with a tab strip and a date icon. It binds those
 * views, creates the `LiveChannelPresenter`, and builds or refreshes the pager adapter from
 * `getChannelNames` and `getFragments`, which subclasses supply. Page selection, date-icon clicks
 * and loaded channels are passed to overridable hooks that do nothing by default. `setupPager`
 * must run before `refreshPager` or `onRefresh` can do anything useful.
 */
package com.qualeno.live.Main;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvilin.library.TabLayout;
import com.qualeno.baseui.adapter.BaseFragmentAdapter;
import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.BaseRefreshFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.pulltorefresh.OnRefreshListener;
import com.qualeno.live.R;
import com.qualeno.live.R2;
import com.qualeno.live.subview.callback.ChannelListListener;
import com.qualeno.live.subview.model.LiveChannelEntity;
import com.qualeno.live.subview.presenter.LiveChannelPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 直播/外汇日历
 */

public abstract class LiveMainBaseFragment extends BaseRefreshFragment  implements ViewPager.OnPageChangeListener, OnRefreshListener, ChannelListListener {
  @BindView(R2.id.tabLayout)
  protected TabLayout tabLayout;
  @BindView(R2.id.date_tv)
  protected IconView dateTv;
  @BindView(R2.id.live_view_pager)
  protected ViewPager mViewPager;



  private BaseFragmentAdapter pagerAdapter;

  @Override
  protected WeakHolder doGetPresenter() {
    return createPresenter();
  }

  @Override
  public int doGetContentViewId() {
    return R.layout.live_fragment_main;
  }
  protected LiveChannelPresenter createPresenter() {
    return new LiveChannelPresenter();
  }

  @Override
  public void doInitSubViews(View views) {
    super.doInitSubViews(views);
    ButterKnife.bind(this, views);
  }

  public  void setupPager(){
    // With saving disabled, the pager does not restore its own state, such as the current page,
    // when the view is recreated.
    mViewPager.setSaveEnabled(false);
    pagerAdapter= new BaseFragmentAdapter(getChildFragmentManager());
    // Tab title i labels page i, so subclasses must return names and fragments of equal length in
    // the same order.
    pagerAdapter.configData(Arrays.asList(getChannelNames()), getFragments());
    mViewPager.setAdapter(pagerAdapter);
    tabLayout.setupWithViewPager(mViewPager);
  }

  public void refreshPager(){
    // Does nothing until `setupPager` has created the adapter.
    if(pagerAdapter!=null){
      pagerAdapter.configData(Arrays.asList(getChannelNames()), getFragments());
      pagerAdapter.notifyDataSetChanged();
    }
  }
  @Override
  public void doAfter() {
    super.doAfter();
    // Subclasses may add their own page listeners; this one forwards selections to
    // `onPageIndexChanged`.
    mViewPager.addOnPageChangeListener(this);
    // Clicks go to `onClick`, which reacts only when the clicked view has the date icon's id.
    dateTv.setOnClickListener(this);

  }



  @Override
  public void onClick(View view) {
    if (view.getId() == dateTv.getId()) {
      onDateClick();
    }
  }

  @Override
  public void onPageSelected(int position) {
    onPageIndexChanged(position);
  }

  @Override
  public void onRefresh() {
    try {
      // Refreshes only the current page, and only if it is a `BaseRecycleFragment`; errors such as
      // a missing adapter are printed and ignored.
      Fragment fragment = pagerAdapter.getItem(mViewPager.getCurrentItem());
      if (fragment instanceof BaseRecycleFragment) {
        ((BaseRecycleFragment) fragment).autoRefresh();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  public abstract String[] getChannelNames();

  public abstract List<BaseFragment> getFragments();




  /**
   * Called on page selection, and by subclasses after they jump to a page themselves; empty by
   * default.
   */
  protected void onPageIndexChanged(int position) {

  }

  @Override
  public void onChannelsLoaded(ArrayList<LiveChannelEntity> channelEntities) {

  }

  protected void onDateClick() {

  }

  @Override
  public void onPageScrolled(int arg0, float arg1, int arg2) {

  }

  @Override
  public void onPageScrollStateChanged(int arg0) {

  }

}
