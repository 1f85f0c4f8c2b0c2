/*
 * A ListView whose rows can be reordered by dragging a handle. A press on a row's drag_img handle
 * snapshots the row into a bitmap and hides the real row through the adapter. It then floats the
 * snapshot in its own WindowManager window. Each move repositions that window, auto-scrolls near
 * the edges and swaps adapter items one row at a time, with translate animations. Lifting or
 * cancelling removes the window, shows every row again and notifies the ChangeDBListener.
 */
package com.qualeno.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;

import com.qualeno.adapter.CustomAdapter;
import com.qualeno.news.R;
import com.qualeno.utils.Util;

public class CustomListView extends ListView {
	
	/**
	 * Called by stopDrag at the end of every drag, after the adapter has been reordered.
	 */
	public interface  ChangeDBListener{
		public void DBChanged();
	}
	/**
	 * stopDrag calls this listener without a null check, so it must be set before any drag ends.
	 */
	private ChangeDBListener changeDBListener;
	/**
	 * Static and shared by every instance: false from startDrag until stopDrag.
	 */
	public  static boolean MOVE_VIEWPAGER = true;
	View draggerIcon;// 拖动的手柄
	boolean isSameDragDirection = true;// 是否是同一个方向的拖动
	private int lastFlag = -1;// -1移动前的默认值 0向下拖动 1向上拖动
	/**
	 * Position of the row chosen for the next shift animation.
	 */
	int holdPosition; // 手指所在位置的Item的ID
	private ImageView dragImageView; // 被拖动的Item的影像
	private int dragPoint; // 点触坐标在当前Item的偏移位置
	private int dragOffset; // 当前Item距屏幕的实际位置
	private WindowManager windowManager;
	private WindowManager.LayoutParams windowParams;
	private int dragPosition; // 当前拖动到的Item的位置
	private int startPosition; // 开始拖动的Item的位置
	private int lastPosition; // 上一次拖动经过的Item的ID
	private int currentStep; // 拖动时列表每次滚动的距离
	private static final int step = 1; // 向上滚动的最小距离
	private int upScrollBounce; // 拖动滚动列表向上滚动的上边界
	private int downScrollBounce; // 拖动滚动列表向下滚动的下边界

	private static final int ANIMATION_DURATION = 200; // 动画时间
	private CustomAdapter adapter;
	private Context mContext;
	/**
	 * Distance between the first two visible rows, measured on each press. Rows shift by this much
	 * when passed, and it keeps its previous value when fewer than two rows are visible.
	 */
	private int mItemVerticalSpacing = 0;

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;	
		windowManager = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
	}
	
	
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			// pointToPosition yields -1 for a press outside the rows, so getChildAt returns null
			// and the press is ignored.
			dragPosition = pointToPosition(x, y);
			startPosition = dragPosition;
			lastPosition = dragPosition;
			getSpacing();
			ViewGroup dragger = (ViewGroup) getChildAt(dragPosition
					- getFirstVisiblePosition());
			if (dragger == null) {
				return false;
			} else {
				adapter = (CustomAdapter) getAdapter();
				dragPoint = y - dragger.getTop();
				// Raw minus local y is the list's screen top: raw 400 and local 250 give 150. It
				// converts list coordinates to window coordinates.
				dragOffset = (int) (ev.getRawY() - y);
				draggerIcon = dragger.findViewById(R.id.drag_img);
				// A drag starts only when the press lands left of the handle's right edge plus 10
				// pixels.
				if (draggerIcon != null
						&& x < draggerIcon.getRight() + 10) {
					// The cache is rebuilt and the highlight colour is set before the bitmap is
					// taken, so the snapshot shows the highlighted row.
					dragger.destroyDrawingCache();
					dragger.setDrawingCacheEnabled(true);
					if(!Util.getIsNightMode(mContext)){
						dragger.setBackgroundColor(0xFFEAE8E8);
					}else{
						dragger.setBackgroundColor(Color.parseColor("#292931"));
					}
				
					Bitmap bm = Bitmap.createBitmap(dragger
							.getDrawingCache(true));
					// The real row is hidden so that only the floating copy appears to move.
					adapter.setInvisiblePosition(startPosition);
					adapter.notifyDataSetChanged();
					startDrag(bm, y);
				}// 如果手柄区域不存在则不作操作
				// The press is never intercepted, whether or not a drag started.
				return false;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	
	
	/**
	 * 移动
	 * 
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Only touches made during a drag (while the floating image exists) are handled here. The
		// list still gets every event through super.
		if (dragImageView != null) {
			int y;
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				y = (int) ev.getY();
				onDrag(y);
				itemMoveAnimation(y);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				stopDrag();
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * move拖动
	 * 
	 * @param y
	 */
	public void onDrag(int y) {
		int drag_top = y - dragPoint;
		// Moves that would put the row's top above the list's top are ignored.
		if (drag_top >= 0) {
			// Starts at 0.8 in startDrag and becomes fully opaque on the first accepted move.
			windowParams.alpha = 1.0f;
			windowParams.y = y - dragPoint + dragOffset;
			windowManager.updateViewLayout(dragImageView, windowParams);
			doScroller(y);
		}

	}

	/**
	 * 滑动刷新
	 * 
	 * @param y
	 */
	public void doScroller(int y) {
		// With a height of 900 the bounds are 300 and 600. y 100 gives (200)/10+1 = 21, and y 700
		// gives -(101)/10 = -10. Anything in between gives 0.
		if (y < upScrollBounce) {
			currentStep = (upScrollBounce - y) / 10 + step;
		} else if (y > downScrollBounce) {
			currentStep = -(y - downScrollBounce + 1) / 10;
		} else {
			currentStep = 0;
		}
		View view = getChildAt(dragPosition - getFirstVisiblePosition());
		if (view != null) {
			// Re-anchors the dragged row at its current top plus the step, which scrolls the list
			// under the finger.
			setSelectionFromTop(dragPosition, view.getTop() + currentStep);
		}
	}

	/**
	 * 当移动时对item进行切换位置的动画效果处理
	 * 
	 * @param y
	 */
	private void itemMoveAnimation(int y) {
		if (dragImageView == null)
			return;
		int x = 0;
		// Probes at x 0, so only the finger's height matters. -1 means a gap or a point outside
		// the rows.
		int temp = pointToPosition(x, y);
		if (temp == -1 || temp == lastPosition) {
			return;
		}
		dragPosition = temp > lastPosition ? lastPosition + 1 : lastPosition - 1;
		if (lastPosition != dragPosition) {
			// Swapping the data moves the hidden slot along with the finger.
			adapter.exchangeItem(lastPosition, dragPosition);      
		}
		int xAbsOffset = 0;
		int yAbsOffset = 0;
		if (dragPosition - lastPosition > 0) { // 当前手指位置超过上次手指所在的位置

			// lastFlag remembers the previous direction. A reversal flips isSameDragDirection,
			// which selects the row to animate and whether it slides away or back home.
			if (lastFlag == -1) {
				lastFlag = 0;
				isSameDragDirection = true;
			}
			if (lastFlag == 1) {
				lastFlag = 0;
				isSameDragDirection = !isSameDragDirection;
			}
			if (isSameDragDirection) {
				holdPosition = lastPosition + 1;
			} else if (startPosition < dragPosition) {
				holdPosition = lastPosition + 1;
				isSameDragDirection = isSameDragDirection ? false : true;

			} else {
				holdPosition = lastPosition;
			}
			xAbsOffset = 0;
			// Moving down, the row that was passed shifts up by one row spacing. Moving up, it
			// shifts down.
			yAbsOffset = -mItemVerticalSpacing;
			lastPosition += 1;
		} else {
			if (lastFlag == -1) {
				lastFlag = 1;
				isSameDragDirection = true;
			}
			if (lastFlag == 0) {
				lastFlag = 1;
				isSameDragDirection = !isSameDragDirection;
			}
			if (isSameDragDirection) {
				holdPosition = lastPosition - 1;

			} else if (startPosition > dragPosition) {
				holdPosition = lastPosition - 1;
				isSameDragDirection = isSameDragDirection ? false : true;

			} else {
				holdPosition = lastPosition;
			}
			xAbsOffset = 0;
			yAbsOffset = mItemVerticalSpacing;
			lastPosition -= 1;
		}
		ViewGroup moveView = (ViewGroup) getChildAt(holdPosition
				- getFirstVisiblePosition());
		Animation animation;

		// Same direction slides the row from its place by the offset. A reversal slides it back
		// from the opposite offset into its place.
		if (isSameDragDirection) {
			animation = getFromSelfAnimation(xAbsOffset, yAbsOffset);

		} else {
			animation = getToSelfAnimation(xAbsOffset, -yAbsOffset);
		}
		// moveView is null if holdPosition is off screen; no animation is run then.
		if (moveView != null) {
			moveView.startAnimation(animation);
		}
		// A finger that crossed several rows in one move is followed one row per step.
		if (lastPosition != temp) {
			itemMoveAnimation(y);
		}

	}

	/**
	 * Because of fillAfter, the row stays at the offset after 200 ms. The AccelerateInterpolator
	 * set last is the one that takes effect.
	 */
	public Animation getFromSelfAnimation(int x, int y) {
		TranslateAnimation go = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.ABSOLUTE, x,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.ABSOLUTE, y);
		go.setInterpolator(new AccelerateDecelerateInterpolator());
		go.setFillAfter(true);
		go.setDuration(ANIMATION_DURATION);
		go.setInterpolator(new AccelerateInterpolator());
		return go;
	}

	public Animation getToSelfAnimation(int x, int y) {
		TranslateAnimation go = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, x,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.ABSOLUTE, y,
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		go.setInterpolator(new AccelerateDecelerateInterpolator());
		go.setFillAfter(true);
		go.setDuration(ANIMATION_DURATION);
		go.setInterpolator(new AccelerateInterpolator());
		return go;
	}

	public void stopDrag() {
		ViewGroup view;
		// lastFlag -1 means no row was swapped, so the floating image is aligned with the start
		// row. Otherwise it is aligned with the row found from holdPosition and the direction
		// state.
		if (lastFlag != -1) {
			if (isSameDragDirection) {
				view = (ViewGroup) getChildAt(holdPosition
						- getFirstVisiblePosition());
			} else {
				view = (ViewGroup) getChildAt(holdPosition
						- getFirstVisiblePosition() - 1);
			}
		} else {
			view = (ViewGroup) getChildAt(startPosition - getFirstVisiblePosition());
		}
		if (view != null) {
			windowParams.y = view.getTop() + dragOffset;
		} else {
			windowParams.y = dragOffset;
		}
		windowManager.updateViewLayout(dragImageView, windowParams);
		// After removal, the direction state resets and every row is shown again before the
		// listener is told the order changed.
		windowManager.removeView(dragImageView);
		dragImageView = null;
		isSameDragDirection = true;
		lastFlag = -1;
		adapter.setInvisiblePosition(-1);
		adapter.notifyDataSetChanged();	
		changeDBListener.DBChanged(); //数据库改变
		MOVE_VIEWPAGER = true;
	}

	

	private void getSpacing() {
		// Auto-scroll starts in the top and bottom thirds: a height of 900 gives 300 and 600.
		upScrollBounce = getHeight() / 3;
		downScrollBounce = getHeight() * 2 / 3;
		int[] temp_location_0 = new int[2];
		int[] temp_location_1 = new int[2];
		ViewGroup itemView_0 = (ViewGroup) getChildAt(0);
		ViewGroup itemView_1 = (ViewGroup) getChildAt(1);
		if (itemView_0 == null || itemView_1 == null)
			return;
		itemView_0.getLocationOnScreen(temp_location_0);
		itemView_1.getLocationOnScreen(temp_location_1);
		// Screen tops of 200 and 320 give a spacing of 120.
		mItemVerticalSpacing = Math.abs(temp_location_1[1]
				- temp_location_0[1]);

	}

	private void startDrag(Bitmap bm, int y) {
		MOVE_VIEWPAGER = false;
		// windowParams exists only from here on, so onDrag and stopDrag rely on being called
		// during a drag, which onTouchEvent ensures.
		windowParams = new WindowManager.LayoutParams();
		windowParams.gravity = Gravity.TOP;
		windowParams.x = 0;
		windowParams.y = y - dragPoint + dragOffset;
		windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// The not-touchable and not-focusable flags let touches pass through to the list beneath
		// the floating image.
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		windowParams.windowAnimations = 0;
		windowParams.alpha = 0.8f;
		windowParams.format = PixelFormat.TRANSLUCENT;
		ImageView imageView = new ImageView(getContext());
		imageView.setImageBitmap(bm);
		if (windowManager == null) {
			Log.d("windowManager", "我时空的");
		}
		windowManager.addView(imageView, windowParams);
		dragImageView = imageView;
	}
	

	public void setDBChangeListener(ChangeDBListener  changeDBListener) {
		this.changeDBListener = changeDBListener;
	}


}
