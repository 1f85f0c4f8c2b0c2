/*
 * Wraps a ListView in a vertical LinearLayout with a pull-down header hidden above it by a
 * negative top margin, plus a last-update label. While the list is at its top, touches move the
 * header; on release it either slides to margin 0 and starts a refresh, or slides back to hidden.
 * Those slides run on worker threads that step the margin by SCROLL_SPEED every 10 ms and send
 * each value to a Handler, which applies it and switches the status at the end. setPullRefreshing
 * shows the refreshing header without a gesture, and finishRefreshing hides it.
 */
package com.qualeno.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualeno.news.R;
import com.qualeno.utils.Util;

import java.util.Date;

public class PullRefreshView extends LinearLayout implements OnTouchListener {

	private boolean mAbleToPull;

	private Context mContext;

	private long mUpdateTime;

	private View mHeader;

	private ListView mListView;

	private TextView mDescription;

	private TextView mUpdateTimeView;

	private ImageView mArrow;

	private ProgressBar mProgressBar;

	private ViewGroup.MarginLayoutParams mHeaderLayoutParams;

	public int STATUS_FINISHED = 0;

	private int mCurrentStatus = STATUS_FINISHED;

	private int mLastStatus = mCurrentStatus;

	public int STATUS_PULLING = 1;

	public int STATUS_RELEASE_TO_REFRESH = 2;

	public int STATUS_REFRESHING = 3;

	/**
	 * Pixels moved per 10 ms step in both slides; negative because both move the header up.
	 */
	public int SCROLL_SPEED = -8;

	private int mHideHeaderHeight = -60;

	private int touchSlop;

	private float mYDown;

	private boolean loadOnce = false;

	/**
	 * Built with no Looper argument, so it runs on the thread that created the view; what carries
	 * the new margin, and 0 marks the fully shown position.
	 */
	private Handler handlerRefreshing = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mHeaderLayoutParams.topMargin = msg.what;
			mHeader.setLayoutParams(mHeaderLayoutParams);
			if (msg.what == 0) {
				mCurrentStatus = STATUS_REFRESHING;
				updateHeaderView();
			}
		}
	};

	/**
	 * Same margin relay for hiding; the status becomes finished only when the value equals the
	 * hidden margin, which hideHeader sends last.
	 */
	private Handler handlerHideHeader = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mHeaderLayoutParams.topMargin = msg.what;
			mHeader.setLayoutParams(mHeaderLayoutParams);
			if (msg.what == mHideHeaderHeight) {
				mCurrentStatus = STATUS_FINISHED;
				updateHeaderView();
				mLastStatus = mCurrentStatus;
			}
		}
	};

	public PullRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setOrientation(VERTICAL);
		// The dip amount is passed through Util.getPixelByDip; the header height and hidden margin
		// below both derive from the result.
		mHideHeaderHeight = Util.getPixelByDip(mContext, mHideHeaderHeight);
		mHeader = LayoutInflater.from(context).inflate(R.layout.pull_refresh_header, null, true);
		mProgressBar = (ProgressBar) mHeader.findViewById(R.id.progress_bar);
		mArrow = (ImageView) mHeader.findViewById(R.id.arrow);
		mUpdateTimeView = (TextView) mHeader.findViewById(R.id.update_time);
		mDescription = (TextView) mHeader.findViewById(R.id.description);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, -mHideHeaderHeight);
		lp.topMargin = mHideHeaderHeight;
		addView(mHeader, lp);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (!loadOnce) {
			mHeaderLayoutParams = (ViewGroup.MarginLayoutParams) mHeader
					.getLayoutParams();
			// Child 0 is the header added in the constructor, so the list must be the next child.
			mListView = (ListView) getChildAt(1);
			mListView.setOnTouchListener(this);
			loadOnce = true;
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// While refreshing, touches are consumed by the final return true and the list stays
		// unpressed, so it neither scrolls nor pulls again.
		if (mCurrentStatus == STATUS_REFRESHING) {
			mListView.setPressed(false);
			mListView.setFocusable(false);
			mListView.setFocusableInTouchMode(false);
		} else {
			setIsAbleToPull(event);
			if (!mAbleToPull) {
				return false;
			}
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Each press rebuilds the label from mUpdateTime, which is 0 until setUpdateTime
				// is called.
				mUpdateTimeView.setText("上次更新："
						+ Util.compareDate(new Date(),
								new Date(mUpdateTime)));
				mYDown = event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				float yMove = event.getRawY();
				// Measured from the press point, not the last move, so the margin is absolute:
				// with a hidden value of -120, a 300 px drag gives 150 - 120 = 30.
				int diase = (int) (yMove - mYDown);
				if (diase < touchSlop) {
					return false;
				} else if (diase < 0) {
					return false;
				}
				updateHeaderView();
				// Chosen from the margin set by the previous move, so the status lags one event.
				if (mHeaderLayoutParams.topMargin > 0) {
					mCurrentStatus = STATUS_RELEASE_TO_REFRESH;
				} else {
					mCurrentStatus = STATUS_PULLING;
				}
				int bb = diase / 2;
				mHeaderLayoutParams.topMargin = bb + mHideHeaderHeight;
				mHeader.setLayoutParams(mHeaderLayoutParams);
				break;
			case MotionEvent.ACTION_UP:
			default:
				// Up, and any other action such as cancel, ends the gesture; a plain tap leaves
				// the status finished and does nothing.
				if (mCurrentStatus == STATUS_RELEASE_TO_REFRESH) {
					refreshingData();
				} else if (mCurrentStatus == STATUS_PULLING) {
					hideHeader();
				}
				break;
			}
			// Only pulling states consume the event and suppress list feedback; all others fall
			// through to the list.
			if (mCurrentStatus == STATUS_PULLING
					|| mCurrentStatus == STATUS_RELEASE_TO_REFRESH) {
				updateHeaderView();
				mLastStatus = mCurrentStatus;
				// 当前正处于下拉或释放状态，通过返回true屏蔽掉ListView的滚动事件  
				mListView.setPressed(false);
				mListView.setFocusable(false);
				mListView.setFocusableInTouchMode(false);
			} else {
				return false;
			}
		}
		return true;
	}

	// 判断是否可以下拉
	private void setIsAbleToPull(MotionEvent event) {
		View firstChild = mListView.getChildAt(0);
		if (firstChild == null) {
			mAbleToPull = true;
		} else {
			int firstVisiblePos = mListView.getFirstVisiblePosition();
			if (firstVisiblePos == 0 && firstChild.getTop() == 0) {
				mAbleToPull = true;
			} else {
				// Once the list scrolls away from the top, a header left partly shown snaps back
				// to hidden without animation.
				if (mHeaderLayoutParams.topMargin != mHideHeaderHeight) {
					mHeaderLayoutParams.topMargin = mHideHeaderHeight;
					mHeader.setLayoutParams(mHeaderLayoutParams);
				}
				mAbleToPull = false;
			}
		}
	}

	private void updateHeaderView() {
		if (mLastStatus != mCurrentStatus) {
			if (mCurrentStatus == STATUS_PULLING) {
				mDescription.setText("下拉刷新...");
				mArrow.setVisibility(View.VISIBLE);
				mProgressBar.setVisibility(View.GONE);
			} else if (mCurrentStatus == STATUS_RELEASE_TO_REFRESH) {
				mDescription.setText("释放刷新...");
				mArrow.setVisibility(View.VISIBLE);
				mProgressBar.setVisibility(View.GONE);
				rotateArrow();
			} else if (mCurrentStatus == STATUS_REFRESHING) {
				mDescription.setText("正在刷新...");
				mArrow.clearAnimation();
				mArrow.setVisibility(View.GONE);
				mProgressBar.setVisibility(View.VISIBLE);
			} else if (mCurrentStatus == STATUS_FINISHED) {
				// The finished state clears the label and hides both the arrow and the progress
				// bar.
				mDescription.setText("");
				mArrow.clearAnimation();
				mArrow.setVisibility(View.GONE);
				mProgressBar.setVisibility(View.GONE);
			}
		}
	}

	private void rotateArrow() {
		float pivotX = mArrow.getWidth() / 2f;
		float pivotY = mArrow.getHeight() / 2f;
		float fromDegrees = 0f;
		float toDegrees = 180f;
		RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees,
				pivotX, pivotY);
		animation.setDuration(200);
		animation.setFillAfter(true);
		mArrow.startAnimation(animation);
	}

	public void finishRefreshing() {
		if (mCurrentStatus != STATUS_FINISHED) {
			hideHeader();
		}
	}

	public void setUpdateTime(long updateTime) {
		// The label is refreshed immediately, not just on the next press.
		mUpdateTime = updateTime;
		mUpdateTimeView.setText("上次更新："
				+ Util.compareDate(new Date(), new Date(mUpdateTime)));
	}

	public void setPullRefreshing() {
		// Acts only from the finished state; it re-reads the header params, so it works before
		// onLayout has stored them, and calls the listener on the caller's thread.
		if (mCurrentStatus == STATUS_FINISHED) {
			mCurrentStatus = STATUS_REFRESHING;
			updateHeaderView();
			mHeaderLayoutParams = (ViewGroup.MarginLayoutParams) mHeader
					.getLayoutParams();
			mHeaderLayoutParams.topMargin = 0;
			mHeader.setLayoutParams(mHeaderLayoutParams);
			if (mListener != null) {
				mListener.onRefresh();
			}
		}
	}

	public void refreshingData() {
		new Thread() {
			@Override
			public void run() {
				super.run();
				// From a margin of 20 the loop sends 12 and 4, then reaches -4, which is at or
				// below 0, so it sends 0 instead and stops.
				int topMargin = mHeaderLayoutParams.topMargin;
				while (true) {
					topMargin = topMargin + SCROLL_SPEED;
					if (topMargin <= 0) {
						Message msg = new Message();
						msg.what = 0;
						handlerRefreshing.sendMessage(msg);
						break;
					}
					Message msg = new Message();
					msg.what = topMargin;
					handlerRefreshing.sendMessage(msg);
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
					}
				}
				// The listener runs on this worker thread, once the final 0 margin has been queued
				// to the handler.
				if (mListener != null) {
					mListener.onRefresh();
				}
			}
		}.start();
	}

	public void hideHeader() {
		new Thread() {
			@Override
			public void run() {
				super.run();
				// With a hidden value of -120 and a start of -50, it sends -58 through -114, then
				// -122 is clamped and -120 is sent last.
				int topMargin = mHeaderLayoutParams.topMargin;
				while (true) {
					topMargin = topMargin + SCROLL_SPEED;
					if (topMargin <= mHideHeaderHeight) {
						topMargin = mHideHeaderHeight;
						Message msg = new Message();
						msg.what = topMargin;
						handlerHideHeader.sendMessage(msg);
						break;
					}
					Message msg = new Message();
					msg.what = topMargin;
					handlerHideHeader.sendMessage(msg);
					try {
						// This pause sets the pace of 8 px per 10 ms; an interrupt only shortens
						// one step.
						Thread.sleep(10);
					} catch (InterruptedException e) {
					}
				}
			}
		}.start();
	}

	private onRefreshListener mListener;

	public interface onRefreshListener {
		public void onRefresh();
	}

	public void setOnRefreshListener(onRefreshListener listener) {
		mListener = listener;
	}
}
