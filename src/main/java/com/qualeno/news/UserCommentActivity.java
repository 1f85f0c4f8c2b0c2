/*
 * Hosts two comment lists, the user's own comments and replies to the user, in a swipeable pager
 * with two tab buttons kept in step with the page. Tab clicks and page swipes both go through
 * setTabSelection, which restyles the buttons and moves the pager. Swipe-back to close works only
 * while the first page is shown. A static handler lets other screens ask this one to reapply day
 * or night colours by sending CHANGE_MODE, and onDestroy replaces it with an empty handler.
 */
package com.qualeno.news;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.qualeno.fragment.UserMyCommentFragment;
import com.qualeno.fragment.UserReplyMeFragment;
import com.qualeno.utils.Util;
import com.qualeno.utils.ZoomOutPageTransformer;
import com.qualeno.view.ViewPagerNews;

import java.util.ArrayList;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class UserCommentActivity extends SwipeBackActivity {

	/**
	 * Message code that makes the handler rerun changeMode.
	 */
	public static final int CHANGE_MODE = 1;

	private UserCommentPagerAdapter mFragmentPagerAdapter;
	private ViewPagerNews mViewPager;
	public ArrayList<Fragment> mFragments;

	private Button my_comment;
	private Button reply_me;
	private int blue;
	private int white;
	/**
	 * Static so other screens can post to it without a reference to this activity; it points at
	 * mOwnHandler until onDestroy or a newer instance replaces it.
	 */
	public static Handler mHandler;
	/**
	 * Remembers the handler this instance installed, so onDestroy can tell whether mHandler still
	 * belongs to it.
	 */
	private Handler mOwnHandler;
	private SwipeBackLayout mSwipeBackLayout;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_user_comment);

		// Built once and handed out by position from the pager adapter, so their order must match
		// tab indices 0 and 1.
		mFragments = new ArrayList<Fragment>();

		mFragments.add(UserMyCommentFragment.newInstance());
		mFragments.add(UserReplyMeFragment.newInstance());

		mViewPager = (ViewPagerNews) findViewById(R.id.view_pager);

		blue = getResources().getColor(R.color.my_comment_and_fav_color);
		white = getResources().getColor(R.color.white);

		my_comment = (Button) findViewById(R.id.my_comment);
		reply_me = (Button) findViewById(R.id.reply_me);

		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.my_comment:
					setTabSelection(0);
					break;
				case R.id.reply_me:
					setTabSelection(1);
					break;

				}
			}
		};

		my_comment.setOnClickListener(listener);
		reply_me.setOnClickListener(listener);

		changeMode();

		// Marks the first tab as selected before the pager gets its adapter.
		setTabSelection(0);

		mSwipeBackLayout = getSwipeBackLayout();
		mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		// An edge size equal to the screen width lets a swipe starting anywhere on the screen
		// trigger swipe-back, not just one near the left edge.
		mSwipeBackLayout.setEdgeSize((int) Util.getScreenWidth(this));

		mFragmentPagerAdapter = new UserCommentPagerAdapter(
				getFragmentManager());

		mViewPager.setAdapter(mFragmentPagerAdapter);
		mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageScrollStateChanged(int position) {
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			// Swipe-back is on only for the first page, so a rightward swipe on the second page
			// turns the pager back instead of closing the screen.
			public void onPageSelected(int position) {
				if (position == 0)
					mSwipeBackLayout.setEnableGesture(true);
				else
					mSwipeBackLayout.setEnableGesture(false);
				setTabSelection(position);
			}
		});

		mHandler = mOwnHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {

				case CHANGE_MODE:
					changeMode();
					break;

				}

				super.handleMessage(msg);
			}

		};
	}

	/**
	 * Views are looked up on each call, so it needs setContentView to have run first.
	 */
	public void changeMode() {

		RelativeLayout action_bar = (RelativeLayout) findViewById(R.id.action_bar);
		RelativeLayout top_layout = (RelativeLayout) findViewById(R.id.top_layout);
		View divider_line = findViewById(R.id.divider_line);
		if (Util.getIsNightMode(this)) {
			action_bar.setBackgroundColor(getResources().getColor(
					R.color.ui_actionbar));
			top_layout.setBackgroundColor(getResources().getColor(
					R.color.ui_bottom_color));
			divider_line.setBackgroundColor(getResources().getColor(R.color.divider_night_line));
		} else {
			action_bar.setBackgroundColor(getResources().getColor(
					R.color.action_bar));
			top_layout.setBackgroundColor(getResources().getColor(
					R.color.day_color));
			divider_line.setBackgroundColor(getResources().getColor(R.color.divider_line));
		}
	}

	private void setTabSelection(int index) {

		setTabButtonStyle(index);
		mViewPager.setCurrentItem(index);
	}

	private void setTabButtonStyle(int index) {
		// Any index other than 0 or 1 leaves both buttons unchanged.
		if (index == 0) {
			my_comment.setBackgroundColor(blue);
			my_comment.setTextColor(white);
			reply_me.setBackgroundColor(white);
			reply_me.setTextColor(blue);
		} else if (index == 1) {
			reply_me.setBackgroundColor(blue);
			reply_me.setTextColor(white);
			my_comment.setBackgroundColor(white);
			my_comment.setTextColor(blue);
		}
	}

	public void clickFinish(View view) {
		finish();
	}

	public void finish() {
		super.finish();
		// The exit animation applies to every call to finish, including clickFinish.
		overridePendingTransition(R.anim.no_anim, R.anim.push_left_out);
	}

	public class UserCommentPagerAdapter extends FragmentStatePagerAdapter {

		public UserCommentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return mFragments.get(position);
		}

		@Override
		public int getCount() {
			// Fixed at two to match the two fragments in mFragments.
			return 2;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng session tracking needs onResume and onPause reported in pairs.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending messages are dropped only if the static handler is still this instance's; a
		// handler installed by a newer instance is left alone.
		if (mOwnHandler != null && mHandler == mOwnHandler) {
			mHandler.removeCallbacksAndMessages(null);
			// A plain handler stays for the screens that post to it without a null check.
			mHandler = new Handler();
		}
	}
}
