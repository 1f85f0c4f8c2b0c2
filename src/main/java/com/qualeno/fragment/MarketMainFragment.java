/*
 * Shows six market quote pages in a swipeable pager under a scrolling tab bar, with action bar
 * buttons that open the custom watch-list editor (after login) or the search screen. onViewCreated
 * builds mFragments in the same order as mMarketType and mTabTitle, and onActivityCreated later
 * attaches the adapter that serves them. Every loop and lookup treats the page whose mMarketType
 * entry is "hushen" as a MarketHushenFragment and every other page as a MarketFragment, so the
 * three arrays must stay index-aligned. Other code can post CHANGE_GREEN_RED through the static
 * handler to reload every page.
 */
package com.qualeno.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.qualeno.global.GlobalContext;
import com.qualeno.news.EditMarketCustomActivity;
import com.qualeno.news.R;
import com.qualeno.news.SearchHuShenActivity;
import com.qualeno.utils.TLog;
import com.qualeno.utils.UIHelper;
import com.qualeno.utils.Util;
import com.qualeno.view.NavScrollView;
import com.qualeno.view.ViewPagerNews;

import java.util.ArrayList;

public class MarketMainFragment extends Fragment {

	private Activity mActivity;
	public ArrayList<Fragment> mFragments;
	private MarketFragmentPagerAdapter mFragmentPagerAdapter;
	private ViewPagerNews mViewPager;
	public String[] mTabTitle = new String[] { "自选", "沪深", "外汇", "商品", "股指", "债券" };
	public String[] mMarketType = new String[] { "custom", "hushen", "forex", "commodity", "indice", "bond" };
	public static final int CHANGE_GREEN_RED = 10000;
	public NavScrollView mNavScrollView;
	private RelativeLayout mActionBar;
	private TextView mActionBarTextView;
	public static Handler mHandler;
	private Handler mOwnHandler;
	private View mDividerLine;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The activity is kept here because the click listeners and the theme methods below use
		// it.
		mActivity = getActivity();
		View rootView = inflater.inflate(R.layout.fragment_market_main, container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mActionBarTextView = (TextView) view.findViewById(R.id.action_bar_text);
		mActionBar = (RelativeLayout) view.findViewById(R.id.action_bar);
		mDividerLine = view.findViewById(R.id.divider_line);
		mNavScrollView = (NavScrollView) view.findViewById(R.id.market_nav_area);
		// The theme is applied right after the action bar, divider and tab bar views are looked
		// up, since updateBackgroundColor writes to all of them.
		updateBackgroundColor(Util.getIsNightMode(mActivity));

		TextView customTextView = (TextView) view.findViewById(R.id.custom);
		customTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Editing the custom list needs a logged-in user; otherwise the login screen opens
				// instead of the editor.
				if (!GlobalContext.getInstance().isLogin()) {
					UIHelper.showLoginActivity(mActivity, 4);
				} else {
					Intent intent = new Intent(getActivity(), EditMarketCustomActivity.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);
				}
			}
		});

		RelativeLayout searchBtn = (RelativeLayout) view.findViewById(R.id.search_btn);
		searchBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				MobclickAgent.onEvent(mActivity, "quotation_search");
				Intent intent = new Intent(getActivity(), SearchHuShenActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);
			}
		});

		// The screen width measured here is passed to the tab bar below, together with a fixed
		// count of six, which matches the six market types.
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		mFragments = new ArrayList<Fragment>();
		// Index i of mFragments matches index i of mMarketType and mTabTitle, which the casts in
		// onHiddenChanged, changeMode and changeRedGreen depend on.
		for (int i = 0; i < mMarketType.length; i++) {

			if (mMarketType[i].equals("hushen")) {
				MarketHushenFragment marketHushenFragment = new MarketHushenFragment();
				mFragments.add(marketHushenFragment);
			} else {
				MarketFragment tempFragment = MarketFragment.newInstance(mMarketType[i]);
				mFragments.add(tempFragment);
			}
		}

		mViewPager = (ViewPagerNews) view.findViewById(R.id.market_view_pager);
		// A limit equal to the page count keeps every page the pager has created alive, so the
		// loops over mFragments reach pages whose views still exist.
		mViewPager.setOffscreenPageLimit(mMarketType.length);

		mNavScrollView.setTabTitle(mTabTitle);
		mNavScrollView.setViewPager(mViewPager);
		mNavScrollView.setCardinalityStable(true);
		mNavScrollView.setCardinality((float) 6);
		mNavScrollView.seNavScrollViewWidth(dm.widthPixels);
		mNavScrollView.initByActivity(getActivity());

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter is created only here, after onViewCreated has filled mFragments, because
		// getItem reads from that list.
		mFragmentPagerAdapter = new MarketFragmentPagerAdapter(getFragmentManager());
		mViewPager.setAdapter(mFragmentPagerAdapter);

		// The same handler goes into the static field for outside senders and into mOwnHandler, so
		// onDestroy can tell whether the static field still belongs to this instance.
		mHandler = mOwnHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case CHANGE_GREEN_RED:
						changeRedGreen();
						break;
					default:
						break;
				}
			}
		};
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (mViewPager != null) {
			if (hidden) {
				if (mMarketType[mViewPager.getCurrentItem()].equals("hushen")) {
					((MarketHushenFragment) mFragments.get(mViewPager.getCurrentItem()))
							.stopRefresh();
				} else {
					((MarketFragment) mFragments.get(mViewPager.getCurrentItem())).stopRefresh();
				}

			} else {

				if (mMarketType[mViewPager.getCurrentItem()].equals("hushen")) {
					TLog.log("打点沪深");
					((MarketHushenFragment) mFragments.get(mViewPager.getCurrentItem()))
							.startRefresh();

				} else {
					((MarketFragment) mFragments.get(mViewPager.getCurrentItem()))
							.checkStatus();
					TLog.log("打点沪深");
					((MarketFragment) mFragments.get(mViewPager.getCurrentItem()))
							.startRefresh();

				}
			}
		}
	}

	/**
	 * The fragment's own bars are recoloured first, then each page; the Shanghai–Shenzhen page's
	 * changeMode takes no flag.
	 */
	public void changeMode(boolean isNightMode) {
		updateBackgroundColor(isNightMode);
		updateNav(isNightMode);
		for (int i = 0; i < mFragments.size(); i++) {
			if (mMarketType[i].equals("hushen")) {
				MarketHushenFragment fragment = (MarketHushenFragment) mFragments.get(i);
				fragment.changeMode();
			} else {
				MarketFragment fragment = (MarketFragment) mFragments.get(i);
				fragment.changeMode(isNightMode);
			}
		}
	}

	/**
	 * The tab bar is found through the activity; the checked tab always gets the tab-bar colour,
	 * and only unchecked tabs depend on the mode.
	 */
	public void updateNav(boolean isNightMode) {
		View v = mActivity.findViewById(R.id.market_nav_area);
		RadioGroup mr = (RadioGroup) v.findViewById(R.id.nav_rg);
		int num = mr.getChildCount();
		for (int i = 0; i < num; i++) {
			RadioButton rb = (RadioButton) mr.getChildAt(i);
			if (rb.isChecked()) {
				rb.setTextColor(getResources().getColor(R.color.ui_main_tabbar));
			} else {
				if (isNightMode) {
					rb.setTextColor(getResources().getColorStateList(R.color.chame_me));
				} else {
					rb.setTextColor(getResources().getColor(R.color.title_text));
				}
			}
		}
	}

	/**
	 * Night mode uses colour resources throughout, while the light-mode page background is a
	 * literal colour.
	 */
	public void updateBackgroundColor(boolean isNightMode) {
		if (isNightMode) {
			mActionBar.setBackgroundColor(getResources().getColor(R.color.ui_actionbar));
			mActionBarTextView.setTextColor(getResources().getColorStateList(R.color.chame_me));
			mActivity.findViewById(R.id.fragment_market_main).setBackgroundColor(getResources().getColor(R.color.ui_bottom_color));
			mDividerLine.setBackgroundColor(getResources().getColor(R.color.divider_night_line));
			mNavScrollView.setBackgroundColor(getResources().getColor(R.color.ui_actionbar));
		} else {
			mActionBar.setBackgroundColor(getResources().getColor(R.color.action_bar));
			mActionBarTextView.setTextColor(getResources().getColor(R.color.title_text));
			mActivity.findViewById(R.id.fragment_market_main).setBackgroundColor(Color.parseColor("#F6F6F6"));
			mDividerLine.setBackgroundColor(getResources().getColor(R.color.divider_line));
			mNavScrollView.setBackgroundColor(getResources().getColor(R.color.action_bar));
		}
	}

	/**
	 * Serves the fragments prebuilt in mFragments to a FragmentStatePagerAdapter, and the page
	 * count comes from mTabTitle, which is six.
	 */
	public class MarketFragmentPagerAdapter extends FragmentStatePagerAdapter {
		public MarketFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return mFragments.get(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// After state restore the manager may return a different instance than the one built
			// in onViewCreated, so the list entry is replaced to keep later calls on the page that
			// is actually shown.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			mFragments.set(position, fragment);
			return fragment;
		}

		@Override
		public int getCount() {
			return mTabTitle.length;
		}
	}

	/**
	 * Reloads every page so that the quotes are drawn again with the current red and green
	 * convention.
	 */
	public void changeRedGreen(){
		for (int i = 0; i < mFragments.size(); i++) {
			if (mMarketType[i].equals("hushen")) {
				((MarketHushenFragment) mFragments.get(i)).loadData();
			} else {
				((MarketFragment) mFragments.get(i)).loadData();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page time is recorded under the "MainActivity" name.
		MobclickAgent.onPageStart("MainActivity"); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainActivity"); // 统计页面
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The static handler is cleared only if it is still this instance's handler, so a newer
		// instance that has replaced it is left alone.
		if (mOwnHandler != null && mHandler == mOwnHandler) {
			mHandler.removeCallbacksAndMessages(null);
			// A plain handler stays for RedGreenSettingActivity, which posts without a null check.
			mHandler = new Handler();
		}
	}

	public void setRefresh(){
		// The current page is taken from the tab bar's mCurrentPage, not from the pager.
		if (mMarketType[mNavScrollView.mCurrentPage].equals("hushen")) {
			((MarketHushenFragment) mFragments.get(mNavScrollView.mCurrentPage)).mScrollView.setRefreshing();
		} else {
			((MarketFragment) mFragments.get(mNavScrollView.mCurrentPage)).mPullRefreshView.setRefreshing();
		}
	}
}
