/*
 * Lets the user pick which color means a rise, green or red. A click stores the choice through
 * Util.setRedGreen, mirrors it in the static IS_SET_RED_AND_GREEN flag, toggles two check images
 * and posts a message to MarketMainFragment's static handler. initView finds the views, shows the
 * stored choice, then applies day or night colors.
 */
package com.qualeno.news;

import android.view.View;
import android.widget.ImageView;

import com.qualeno.base.BaseActivity;
import com.qualeno.fragment.MarketMainFragment;
import com.qualeno.utils.Util;

public class RedGreenSettingActivity extends BaseActivity {
	/**是否选择了绿涨红跌*/
	public static boolean IS_SET_RED_AND_GREEN = false;
	private ImageView mGreenUpImage, mRedUpImage;
	private View mBackLayout, mActionBar, mLayout1, dividerLine, dividerLine2,
			dividerLine3, dividerLine13;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_red_green_setting;
	}

	@Override
	public void initView() {
		super.initView();
		mGreenUpImage = (ImageView) findViewById(R.id.green_up);
		mRedUpImage = (ImageView) findViewById(R.id.red_up);
		mBackLayout = findViewById(R.id.back_layout);
		mActionBar = findViewById(R.id.action_bar);
		mLayout1 = findViewById(R.id.layout1);
		dividerLine = findViewById(R.id.divider_line);
		dividerLine2 = findViewById(R.id.divider_line2);
		dividerLine3 = findViewById(R.id.divider_line3);
		dividerLine13 = findViewById(R.id.divider_line13);
		// Must run after the image lookups; it only ever makes one image visible and hides
		// neither.
		checkUpAndDown();
		changeMode(Util.getIsNightMode(this));
	}

	private void checkUpAndDown() {
		// A true setting means green-up, matching greenUpClick, which stores true.
		if (Util.getRedGreen(this)) {
			mGreenUpImage.setVisibility(View.VISIBLE);
		} else {
			mRedUpImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Every view used here must have been found in initView first, or these calls throw.
	 */
	public void changeMode(boolean isNight) {
		if (isNight) {
			mBackLayout.setBackgroundColor(getResources().getColor(
					R.color.ui_bottom_color));
			mActionBar.setBackgroundColor(getResources().getColor(
					R.color.ui_actionbar));
			mLayout1.setBackgroundColor(getResources().getColor(
					R.color.tab_color));
			dividerLine.setBackgroundColor(getResources().getColor(
					R.color.ui_listview_color));
			dividerLine2.setBackgroundColor(getResources().getColor(
					R.color.ui_listview_color));
			dividerLine3.setBackgroundColor(getResources().getColor(
					R.color.ui_listview_color));
			dividerLine13.setBackgroundColor(getResources().getColor(
					R.color.ui_listview_color));
		} else {
			mBackLayout.setBackgroundColor(getResources().getColor(
					R.color.day_color));
			mActionBar.setBackgroundColor(getResources().getColor(
					R.color.action_bar));
			mLayout1.setBackgroundColor(getResources().getColor(R.color.white));
			dividerLine.setBackgroundColor(getResources().getColor(
					R.color.divider_line));
			dividerLine2.setBackgroundColor(getResources().getColor(
					R.color.divider_line));
			dividerLine3.setBackgroundColor(getResources().getColor(
					R.color.divider_line));
			dividerLine13.setBackgroundColor(getResources().getColor(
					R.color.divider_line));
		}
	}

	public void greenUpClick(View view) {
		Util.setRedGreen(this, true);
		// Hiding the other image keeps a single check mark visible.
		mGreenUpImage.setVisibility(View.VISIBLE);
		mRedUpImage.setVisibility(View.GONE);
		IS_SET_RED_AND_GREEN = true;
		//通知MarketMainFragment的handler刷新数据
		MarketMainFragment.mHandler
				.sendEmptyMessage(10000);
	}

	public void redUpClick(View view) {
		Util.setRedGreen(this, false);
		mRedUpImage.setVisibility(View.VISIBLE);
		mGreenUpImage.setVisibility(View.GONE);
		IS_SET_RED_AND_GREEN = false;
		// Both choices send the same message code, so the message itself carries no choice; that
		// lives only in the stored setting and the static flag.
		MarketMainFragment.mHandler
		.sendEmptyMessage(10000);
	}
}
