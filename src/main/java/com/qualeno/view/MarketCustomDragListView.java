/*
 * Lets the user reorder rows of this ListView by dragging a row's handle. A press near the
 * R.id.drag_img view in onInterceptTouchEvent captures the row as a bitmap. It hides that row
 * through MarketCustomEditAdapter.setInvisiblePosition and shows the bitmap in a floating window
 * via startDrag. While that window exists, onTouchEvent moves it with onDrag, which auto-scrolls
 * through doScroller, and itemMoveAnimation swaps rows one step at a time and animates the
 * displaced row. On release or cancel, stopDrag removes the window, unhides the row and notifies
 * the ChangeDBListener.
 */
package com.qualeno.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.qualeno.adapter.MarketCustomEditAdapter;
import com.qualeno.news.R;
import com.qualeno.utils.Util;

public class MarketCustomDragListView extends ListView {
	private WindowManager windowManager;
	private WindowManager.LayoutParams windowParams;
	private ImageView dragImageView;
	private int dragPosition;
	/**
	 * Finger's distance below the top of the pressed row, so the floating image keeps the same
	 * grip point.
	 */
	private int dragPoint;
	/**
	 * Difference between the screen y and the list y of the touch; adding it turns list
	 * coordinates into window coordinates.
	 */
	private int dragOffset;
	private MarketCustomEditAdapter adapter;

	/**
	 * Chooses between getFromSelfAnimation and getToSelfAnimation for the displaced row; toggled
	 * when the drag turns back.
	 */
	boolean isSameDragDirection = true;
	/**
	 * Row that itemMoveAnimation animates out of the dragged item's way; stopDrag also uses it to
	 * place the image on drop.
	 */
	int holdPosition;

	// Dragging above this y scrolls the list up
	private int upScrollBounce;
	private static final int step = 1;
	// Dragging below this y scrolls the list down
	private int downScrollBounce;
	/**
	 * Pixels the dragged row's top is shifted per move in doScroller: positive moves content down,
	 * negative up, 0 in the middle third.
	 */
	private int currentStep;
	private int startPosition;
	/**
	 * Position the dragged item currently occupies after the swaps made so far.
	 */
	private int lastPosition;
	private Context mContext;
	/**
	 * Direction of the last swap: -1 none yet, 0 downwards, 1 upwards.
	 */
	private int lastFlag = -1;
	private ChangeDBListener changeDBListener;
	private static final int ANIMATION_DURATION = 200;
	public MarketCustomDragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext=context;
		windowManager = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
	}
	// Vertical distance between two adjacent items
	private int mItemVerticalSpacing=0;
	/**
	 * Returns false for the press in every case, so the row's children still receive it; other
	 * actions get ListView's default handling.
	 */
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			dragPosition = startPosition = lastPosition = pointToPosition(x, y);
			getSpacing();

			// getChildAt takes an index among visible children, hence the subtraction; a press
			// outside any row gives no view and ends here.
			ViewGroup itemView = (ViewGroup) getChildAt(dragPosition
					- getFirstVisiblePosition());
			if (itemView == null) {
				return false;
			}
			adapter = (MarketCustomEditAdapter) getAdapter();
			// Example: row top 100, touch y 130 and raw y 330 give dragPoint 30 and dragOffset
			// 200, so startDrag puts the window at 130 - 30 + 200 = 300, the row's screen top.
			dragPoint = y - itemView.getTop();
			dragOffset = (int) (ev.getRawY() - y);
			View dragIcon = itemView.findViewById(R.id.drag_img);
			if (dragIcon != null) {
				// A drag starts only if the press is left of the handle's right edge plus 10 px.
				if (x < dragIcon.getRight() + 10) {
					// Dropping the old cache makes the bitmap show the row with the background set
					// just below.
					itemView.destroyDrawingCache();
					itemView.setDrawingCacheEnabled(true);
					if (Util.getIsNightMode(mContext)) {
						itemView.setBackgroundColor(Color.parseColor("#292931"));
					}else{
						itemView.setBackgroundColor(0xffEAE8E8);
					}
					Bitmap bm = Bitmap.createBitmap(itemView
							.getDrawingCache(true));
					adapter.setInvisiblePosition(startPosition);
					adapter.notifyDataSetChanged();
					startDrag(bm, y);
				}
			}
		} else {
			return super.onInterceptTouchEvent(ev);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Moves and drops are handled only during a drag; the event still goes on to ListView
		// afterwards.
		if (dragImageView != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				int y = (int) event.getY();
				onDrag(y);
				itemMoveAnimation(y);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				stopDrag();
				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Follows the finger only while the image's top stays at or below the list's top; the first
	 * move raises alpha from the 0.8 set in startDrag to 1.
	 */
	public void onDrag(int y) {
		int drag_view_top = 0;
		drag_view_top = y - dragPoint;
		if (drag_view_top >= 0) {
			windowParams.alpha = 1f;
			windowParams.y = y - dragPoint + dragOffset;
			windowManager.updateViewLayout(dragImageView, windowParams);
			doScroller(y);

		}

	}

	/**
	 * Example with a 900 px list, bounds 300 and 600: y 100 gives (300 - 100) / 10 + 1 = 21, y 800
	 * gives -(800 - 600 + 1) / 10 = -20, and y between gives 0.
	 */
	public void doScroller(int y) {
		if (y < upScrollBounce) {
			currentStep = (upScrollBounce - y) / 10 + step;
		} else if (y > downScrollBounce) {
			currentStep = -(y - downScrollBounce + step) / 10;
		} else {
			currentStep = 0;
		}
		View view = getChildAt(dragPosition - getFirstVisiblePosition());
		if (view != null) {
			setSelectionFromTop(dragPosition, view.getTop() + currentStep);
		}
	}

	/**
	 * Swaps the dragged item with the one under y and animates the displaced item.
	 * 
	 * @param y
	 */
	private void itemMoveAnimation(int y) {
		 if (dragImageView != null) {


		 // x is 0 because only the row at the finger's height matters.
		 final int tempPosition = pointToPosition(0, y);

		 if (tempPosition != AdapterView.INVALID_POSITION && tempPosition != lastPosition) {
			 // Moves the item exactly one row toward the finger; the recursion at the end repeats
			 // this until lastPosition reaches tempPosition.
			 dragPosition = tempPosition > lastPosition ? lastPosition + 1 : lastPosition - 1;
			 if(lastPosition!=dragPosition){
			 adapter.exchangeItem(lastPosition, dragPosition);
			 }
			 int s = 0;
			 int to_s = 0;
			 // Downward step. Example: press on row 2 and move to row 3: lastFlag becomes 0,
			 // holdPosition 3, to_s is minus one spacing, and row 3 slides up into row 2's slot.
			 if (tempPosition - lastPosition > 0) {

				 if (lastFlag == -1) {
					 lastFlag = 0;
					 isSameDragDirection = true;
				 }
				 if (lastFlag == 1) {
					 lastFlag = 0;
					 isSameDragDirection = !isSameDragDirection;
				 }

				 if (isSameDragDirection) {
					 holdPosition = (lastPosition+1);
				 } else {
					 // After a reversal, a row past the start gets the forward animation and the
					 // flag flips back; otherwise the row at lastPosition slides back to its own
					 // place.
					 if (startPosition < dragPosition) {
						 holdPosition = (lastPosition+1);
						 isSameDragDirection = isSameDragDirection ? false
								 : true;
					 } else {
						 holdPosition = lastPosition;
					 }
				 }

				 to_s = -mItemVerticalSpacing;
				 lastPosition += 1;
			 }else{
				 // Upward step, mirroring the branch above with lastFlag 1 and the displaced row
				 // sliding down.
				 if (lastFlag == -1) {
					 lastFlag = 1;
					 isSameDragDirection = true;
				 }
				 if (lastFlag == 0) {
					 lastFlag = 1;
					 isSameDragDirection = !isSameDragDirection;
				 }

				 if (isSameDragDirection) {
					 holdPosition = (lastPosition-1);
				 } else {
					 if (startPosition > dragPosition) {
						 holdPosition = (lastPosition-1);
						 isSameDragDirection = isSameDragDirection ? false
								 : true;
					 } else {
						 holdPosition = lastPosition;
					 }
				 }

				 to_s =  mItemVerticalSpacing;
				 lastPosition -= 1;
			 }
			 ViewGroup moveView = (ViewGroup) getChildAt(holdPosition- getFirstVisiblePosition());

			 Animation moveAnimation = null;
			 if (isSameDragDirection) {
				 moveAnimation = getFromSelfAnimation(s, to_s);
			 } else {
				 moveAnimation = getToSelfAnimation(s, -to_s);
			 }

			 // moveView is null if holdPosition is off screen; no animation is run then.
			 if (moveView != null) {
				 moveView.startAnimation(moveAnimation);
			 }
			 // A finger that crossed several rows in one move is followed one row per step.
			 if (lastPosition != tempPosition) {
				 itemMoveAnimation(y);
			 }
		 }

		 
		 }

	}

	/**
	 * Moves the view from its own position to the pixel offset (x, y). The second setInterpolator
	 * replaces the first, and fillAfter keeps the view at the offset.
	 */
	public Animation getFromSelfAnimation(int x, int y) {
		TranslateAnimation go = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
																					 Animation.ABSOLUTE, x, Animation.RELATIVE_TO_SELF, 0.0f,
																					 Animation.ABSOLUTE, y);
		go.setInterpolator(new AccelerateDecelerateInterpolator());
		go.setFillAfter(true);
		go.setDuration(ANIMATION_DURATION);
		go.setInterpolator(new AccelerateInterpolator());
		return go;
	}

	/**
	 * Reverse of getFromSelfAnimation: starts at the pixel offset (x, y) and ends at the view's
	 * own position.
	 */
	public Animation getToSelfAnimation(int x, int y) {
		TranslateAnimation go = new TranslateAnimation(Animation.ABSOLUTE, x,
																					 Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, y,
																					 Animation.RELATIVE_TO_SELF, 0.0f);
		go.setInterpolator(new AccelerateDecelerateInterpolator());
		go.setFillAfter(true);
		go.setDuration(ANIMATION_DURATION);
		go.setInterpolator(new AccelerateInterpolator());
		return go;
	}

	/**
	 * Needs an active drag, since windowParams, dragImageView and adapter are set when it starts.
	 * The drop row is the start row if no swap happened, holdPosition after same-direction swaps,
	 * or the row above it otherwise.
	 */
	public void stopDrag() {
		ViewGroup view;
		// Move the floating image to the drop target before removing it
		if(lastFlag != -1){
			if(isSameDragDirection){
				view = (ViewGroup) getChildAt(holdPosition-getFirstVisiblePosition());
			}else{
				view =(ViewGroup) getChildAt(holdPosition-getFirstVisiblePosition()-1);
			}
		}else{
			view =(ViewGroup) getChildAt(startPosition-getFirstVisiblePosition());
		}

		// If the drop row is off screen, the window goes to the list's top before removal.
		if(view != null){
			windowParams.y = view.getTop() + dragOffset;
		}else{
			windowParams.y = dragOffset;
		}
		windowManager.updateViewLayout(dragImageView, windowParams);
		windowManager.removeView(dragImageView);
		// Clearing dragImageView ends drag handling in onTouchEvent.
		dragImageView = null;
		isSameDragDirection = true;
		lastFlag = -1;
		adapter.setInvisiblePosition(-1);
		adapter.notifyDataSetChanged();
		changeDBListener.DBChanged();
	}

	/**
	 * Computes the scroll bounds and the vertical spacing between items.
	 */
	private void getSpacing() {
		// The top and bottom thirds of the list height are the auto-scroll zones doScroller uses.
		upScrollBounce = getHeight() / 3;
		downScrollBounce = getHeight() * 2 / 3;
		int[] tempLocation0 = new int[2];
		int[] tempLocation1 = new int[2];
		ViewGroup itemView0 = (ViewGroup) getChildAt(0);
		ViewGroup itemView1 = (ViewGroup) getChildAt(1);
		// With fewer than two visible rows the spacing keeps its last value, 0 before any
		// measurement.
		if (itemView0 != null && itemView1 != null) {
			itemView0.getLocationOnScreen(tempLocation0);
			itemView1.getLocationOnScreen(tempLocation1);
			mItemVerticalSpacing = Math.abs(tempLocation1[1] - tempLocation0[1]);
		}
	}

	// Shows a floating image of the dragged item
	private void startDrag(Bitmap bm, int y) {
		// FLAG_NOT_TOUCHABLE lets touches fall through to the list, which keeps receiving the drag
		// events.
		windowParams = new WindowManager.LayoutParams();
		windowParams.gravity = Gravity.TOP;
		windowParams.x = 0;
		windowParams.y = y - dragPoint + dragOffset;
		windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		windowParams.windowAnimations = 0;
		windowParams.alpha=0.8f;
		windowParams.format = PixelFormat.TRANSLUCENT; 
		ImageView imageView = new ImageView(getContext());
		imageView.setImageBitmap(bm);
		windowManager.addView(imageView, windowParams);
		dragImageView = imageView;
	}
	/**
	 * stopDrag calls this listener after every drop, so it must be set before a drag ends.
	 */
	public void setDBChangeListener(ChangeDBListener changeDBListener){
		this.changeDBListener = changeDBListener;
	}
	public interface ChangeDBListener{
		public void DBChanged();
	}
}
