/*
 * Shows a horizontally scrollable row of radio-button tabs with a sliding indicator bar and keeps
 * it in step with a ViewPager. Callers set titles, pager and width with setTabTitle, setViewPager
 * and seNavScrollViewWidth before initByActivity, which sizes the tabs, builds the buttons and
 * installs listeners. A selected page clicks its button; the check listener then slides the
 * indicator, recolors tabs through setNavTextColor, sets the pager item and scrolls the bar. Each
 * button's id is its index, so checked ids serve as child indexes and page numbers.
 */
package com.qualeno.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.qualeno.news.R;
import com.qualeno.utils.Util;

public class NavScrollView extends HorizontalScrollView {

	private int mNavItemWidth;
	private Activity mActivity;
	private RelativeLayout mNavScrollView;
	private ImageView mNavIndicator;
	private RadioGroup mNavRadioGroup;

	private int mIndicatorColor = 0xff688fdb;
	/**
	 * X offset the indicator was last animated to; fillAfter leaves it there, so the next
	 * animation starts from this value.
	 */
	private int mCurrentIndicatorLeft = 0;
	private ViewPager mViewPager;

	private int mNavScrollViewWidth;
	/**
	 * Number of tabs that fit in the bar width; each tab's width is the width divided by this.
	 */
	private float mCardinality = 5;
	/**
	 * Updated only by the page listener from setListener; setViewPager resets it to 0.
	 */
	public int mCurrentPage = 0;
	/**
	 * When true, initByActivity keeps mCardinality even with fewer than 5 titles.
	 */
	private Boolean mCardinalityStable = false;
	private String[] mTabTitle;

	/**
	 * Picks setListener when true and setOnPager when false; the two differ only in updating
	 * mCurrentPage.
	 */
	private boolean isRight=true;

	private SizeChangeListener sizeChangeListener;

	/**
	 * Index of the tab currently drawn in the highlight color.
	 */
	private int mCurrentCheckId;

	public static int retainValue = 2;



	public void setCardinalityStable(Boolean cardinalityStable) {
		this.mCardinalityStable = cardinalityStable;
	}

	public void setCardinality(float cardinality) {
		this.mCardinality = cardinality;
	}

	public NavScrollView(Context context) {
		super(context);
	}

	public NavScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);	
	}

	public NavScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Reads mTabTitle, mNavScrollViewWidth and mViewPager, so their setters must run first.
	 */
	public void initByActivity(Activity activity) {
		this.mActivity = activity;

		mNavScrollView = (RelativeLayout) mActivity.getLayoutInflater()
				.inflate(R.layout.nav_scroll_view, null);
		mNavIndicator = (ImageView) mNavScrollView
				.findViewById(R.id.nav_indicator);
		mNavIndicator.setBackgroundColor(mIndicatorColor);
		// Example: width 1080 with 3 titles gives 3 tabs of 360 px; with 8 titles the default 5
		// gives 216 px each and the bar scrolls.
		if (mTabTitle.length < 5 && mCardinalityStable == false) {
			mCardinality = mTabTitle.length;
		}
		mNavItemWidth = (int) (mNavScrollViewWidth / mCardinality);

		ViewGroup.LayoutParams lp = mNavIndicator.getLayoutParams();
		lp.width = mNavItemWidth;
		mNavIndicator.setLayoutParams(lp);

		mNavRadioGroup = (RadioGroup) mNavScrollView.findViewById(R.id.nav_rg);
		initRadioGroup();

		addView(mNavScrollView);
		
		if(isRight){
			setListener();
		}else{
			setOnPager();
		}
	}

	public void setRight(boolean isRight){
		this.isRight=isRight;    
	}

	/**
	 * Builds one button per title, mNavItemWidth wide with id equal to its index, checks button 0
	 * and resets mCurrentCheckId to 0; the rest get the normal or night-mode color.
	 */
	public void initRadioGroup() {
		mNavRadioGroup.removeAllViews();
		for (int i = 0; i < mTabTitle.length; i++) {
			RadioButton nav_rb = (RadioButton) mActivity.getLayoutInflater()
					.inflate(R.layout.nav_rg_item, null);
			nav_rb.setLayoutParams(new LinearLayout.LayoutParams(
					mNavItemWidth, LayoutParams.MATCH_PARENT));
			nav_rb.setId(i);
			nav_rb.setText(mTabTitle[i]);
			mNavRadioGroup.addView(nav_rb, i);

			if (i == 0) {
				nav_rb.setTextColor(getResources().getColor(
						R.color.ui_main_tabbar));
				mCurrentCheckId = 0;
				nav_rb.setChecked(true);
			} else {
				if(Util.getIsNightMode(mActivity)){
					nav_rb.setTextColor(getResources().getColorStateList(R.color.chame_me));
				}else{
					nav_rb.setTextColor(getResources().getColor(
							R.color.title_text));
				}
			}
		}
	}

	/**
	 * Rebuilds the buttons detached from the window, e.g. after titles or night mode change; the
	 * listeners are set on the group again afterwards.
	 */
	public void changeNav() {
		removeView(mNavScrollView);
		// Detaching the listener keeps the checks made while rebuilding from moving the indicator
		// or the pager.
		mNavRadioGroup.setOnCheckedChangeListener(null);
		initRadioGroup();
		int current = mViewPager.getCurrentItem();
		// Restores the pager's page only if the new titles still have that index; setNavTextColor
		// then moves the highlight off button 0.
		if (current < mTabTitle.length) {
			mNavRadioGroup.check(current);
			setNavTextColor(current);
		}
		addView(mNavScrollView);
		if(isRight){
			setListener();
		}else{
			setOnPager();
		}
	}

	public void setSizeChangeListener(SizeChangeListener listener) {
		this.sizeChangeListener = listener;
	}

	public interface SizeChangeListener {
		public void sizeChanged(int w, int h, int oldw, int oldh);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (sizeChangeListener != null) {
			sizeChangeListener.sizeChanged(w, h, oldw, oldh);
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * A selected page clicks its button, and a checked button moves the indicator and selects its
	 * page without smooth scrolling.
	 */
	public void setListener() {
		mViewPager.setOnPageChangeListener(null);
		mViewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageSelected(int arg0) {
						mCurrentPage = arg0;
						// performClick checks the button, which fires onCheckedChanged below.
						mNavRadioGroup.getChildAt(arg0).performClick();
						setNavTextColor(arg0);
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});

		mNavRadioGroup.setOnCheckedChangeListener(null);
		mNavRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup arg0, int arg1) {

						mNavRadioGroup.check(arg1);
						setNavTextColor(arg1);
						RadioButton currentRadioButton = (RadioButton) mNavRadioGroup
								.getChildAt(arg1);
						int toLeft = currentRadioButton.getLeft();
						TranslateAnimation animation = new TranslateAnimation(
								mCurrentIndicatorLeft, toLeft, 0, 0);
						animation.setInterpolator(new LinearInterpolator());
						int diff = Math.abs(mCurrentIndicatorLeft - toLeft);
						// Only a move of exactly one tab width gets 300 ms; other distances keep
						// the Animation's default duration.
						if (diff == mNavItemWidth) {
							animation.setDuration(300);
						}
						animation.setFillAfter(true);
						mNavIndicator.startAnimation(animation);
						mCurrentIndicatorLeft = mNavRadioGroup.getChildAt(arg1)
								.getLeft();
						mViewPager.setCurrentItem(arg1, false);
						// Keep the selected tab scrolled to the third slot
						int scrollDistance = 0;
						RadioButton childTemp = (RadioButton) mNavRadioGroup
								.getChildAt(2);
						// Example with 216 px tabs: tab 5 at 1080 minus tab 2 at 432 scrolls to
						// 648; tab 1 gives a negative distance, which smoothScrollTo clamps to 0.
						if (arg1 > 0 && childTemp != null) {
							RadioButton currentChild = (RadioButton) mNavRadioGroup
									.getChildAt(arg1);
							scrollDistance = currentChild.getLeft()
									- childTemp.getLeft();
						}
						smoothScrollTo(scrollDistance, 0);
					}
				});
	}

	/**
	 * Same links as setListener, except the page listener leaves mCurrentPage unchanged.
	 */
	public void setOnPager() {
		mViewPager.setOnPageChangeListener(null);
		mViewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageSelected(int arg0) {
						mNavRadioGroup.getChildAt(arg0).performClick();
						setNavTextColor(arg0);
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});
		mNavRadioGroup.setOnCheckedChangeListener(null);
		mNavRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup arg0, int arg1) {
						mNavRadioGroup.check(arg1);
						setNavTextColor(arg1);
						RadioButton currentRadioButton = (RadioButton) mNavRadioGroup
								.getChildAt(arg1);
						int toLeft = currentRadioButton.getLeft();
						TranslateAnimation animation = new TranslateAnimation(
								mCurrentIndicatorLeft, toLeft, 0, 0);
						animation.setInterpolator(new LinearInterpolator());
						int diff = Math.abs(mCurrentIndicatorLeft - toLeft);
						if (diff == mNavItemWidth) {
							animation.setDuration(300);
						}
						animation.setFillAfter(true);
						mNavIndicator.startAnimation(animation);
						mCurrentIndicatorLeft = mNavRadioGroup.getChildAt(arg1)
								.getLeft();
						mViewPager.setCurrentItem(arg1, false);

						int scrollDistance = 0;
						RadioButton childTemp = (RadioButton) mNavRadioGroup
								.getChildAt(2);
						if (arg1 > 0 && childTemp != null) {
							RadioButton currentChild = (RadioButton) mNavRadioGroup
									.getChildAt(arg1);
							scrollDistance = currentChild.getLeft()
									- childTemp.getLeft();
						}

						smoothScrollTo(scrollDistance, 0);
					}
				});
	}

	/**
	 * Highlights the tab at pos and gives the previously highlighted tab the normal or night-mode
	 * color; with the current index it only re-applies the highlight.
	 */
	public void setNavTextColor(int pos) {
		RadioButton radioButton = (RadioButton) mNavRadioGroup.getChildAt(pos);
		radioButton
				.setTextColor(getResources().getColor(R.color.ui_main_tabbar));
		if (pos != mCurrentCheckId) {
			RadioButton currentRadioButton = (RadioButton) mNavRadioGroup.getChildAt(mCurrentCheckId);
			if(Util.getIsNightMode(mActivity)){
				currentRadioButton.setTextColor(getResources().getColorStateList(R.color.chame_me));
			}else{
				currentRadioButton.setTextColor(getResources()
						.getColor(R.color.title_text));
			}
			mCurrentCheckId = pos;
		}
	}

	public void setTabTitle(String[] string) {
		this.mTabTitle = string;
	}

	/**
	 * The listeners and changeNav use this pager, so it must be set before initByActivity.
	 */
	public void setViewPager(ViewPager viewPager) {
		this.mCurrentPage = 0;
		this.mViewPager = viewPager;
	}

	public void setIndicatorPosition(int index){
		// performClick checks the button, so the check listener moves the indicator and the pager
		// to index.
		mNavRadioGroup.getChildAt(index).performClick();
		mNavRadioGroup.check(index);
	}

	/**
	 * Total bar width that initByActivity divides by mCardinality.
	 */
	public void seNavScrollViewWidth(int mNavScrollViewWidth) {
		this.mNavScrollViewWidth = mNavScrollViewWidth;
	}
}
