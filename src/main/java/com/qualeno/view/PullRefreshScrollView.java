/*
 * Wraps a ListView in a vertical LinearLayout with a pull-down header hidden above it by a
 * negative top margin. onLayout takes the second child as the list and listens to its touches.
 * While the list is at its top, onTouch moves the header margin, picks pulling or
 * release-to-refresh from that margin, and on release either starts a refresh or hides the header.
 * Both refreshing and hiding drive the margin through a Scroller that computeScroll reads frame by
 * frame, and callers end a refresh with finishRefreshing.
 */
package com.qualeno.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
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
import android.widget.Scroller;
import android.widget.TextView;

import com.qualeno.news.R;

public class PullRefreshScrollView extends LinearLayout implements OnTouchListener{
	
	private Context mContext;

	private View mHeaderView;
	
	private ListView mListView; 
	
	private TextView mDescription;
	
	private ImageView mArrow;
	
	private ProgressBar mProgressBar;
	
	private ViewGroup.MarginLayoutParams mHeaderLayoutParams;
	
	/**
	 * Header depth in dip, stored negative; init converts it to pixels, and a top margin equal to
	 * it places the whole header just above the layout's top edge.
	 */
	private int mHideHeaderHeight = -60;
	
	private int mYDown;
	
	private int touchSlop;
	
	private Boolean loadOnce = false;
	
	private Scroller mScroller;

	private boolean ableToPull;
	
	public int STATUS_FINISHED = 0;
	public int STATUS_PULLING = 1;
	public int STATUS_RELEASE_TO_REFRESH = 2;
	public int STATUS_REFRESHING = 3;
	
	private int mCurrentStatus = STATUS_FINISHED;
	
	/**
	 * Status the header widgets last showed; updateHeaderView redraws only when mCurrentStatus
	 * differs from it.
	 */
	private int mLastStatus = mCurrentStatus;
	
	public PullRefreshScrollView(Context context,AttributeSet attrs){
		super(context,attrs);
		mContext = context;
		init();
	}

	private void init(){
		// Goes through getPixelByDip below; at density 2.0 the -60 dip becomes -119.5, which the
		// int cast truncates to -119.
		mHideHeaderHeight = getPixelByDip(mContext, mHideHeaderHeight);
		
		mScroller = new Scroller(mContext);
		
		mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.pull_refresh_header, null);
		
		mProgressBar = (ProgressBar)mHeaderView.findViewById(R.id.progress_bar);
		
		mArrow = (ImageView)mHeaderView.findViewById(R.id.arrow);
		
		mDescription = (TextView)mHeaderView.findViewById(R.id.description);
		
		touchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
		
		// The height is the positive header size and the top margin its negative, so the header
		// starts fully hidden.
		LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, -mHideHeaderHeight);
		lp.topMargin = mHideHeaderHeight;
        setOrientation(LinearLayout.VERTICAL);
        addView(mHeaderView, lp);
	}
	
	protected void onLayout(boolean changed, int l, int t, int r, int b) {  
        super.onLayout(changed, l, t, r, b);  
        if (!loadOnce) {  
            // Child 0 is the header added in init, so the layout must declare the list as the next
            // child; any other type there fails the cast.
            mListView = ((ListView) this.getChildAt(1));  
            mListView.setOnTouchListener(this);  
            mHeaderLayoutParams = (ViewGroup.MarginLayoutParams)mHeaderView.getLayoutParams();
            loadOnce = true;  
        }  
    }  
	
	
    @Override
    public boolean onTouch(View view, MotionEvent event) {
    	System.out.println("onTouch+++++++++"+mCurrentStatus);
    	// While refreshing, every touch is consumed by the final return true and the list is kept
    	// unpressed and unfocused, so neither scrolling nor a second pull happens.
    	if (mCurrentStatus == STATUS_REFRESHING) {//下拉刷新中
    		mListView.setPressed(false);
			mListView.setFocusable(false);
			mListView.setFocusableInTouchMode(false);
    	} else {
    		setIsAbleToPull(event);
    		if (!ableToPull) {
    			return false;
    		} 
    		int rawY = (int)event.getRawY();
    		switch (event.getAction()) {
    		case MotionEvent.ACTION_DOWN:
    			mYDown = rawY;
    			break;
    		case MotionEvent.ACTION_MOVE:
    			// Distance since the previous event, because mYDown is reset after each move; only
    			// downward moves of at least the touch slop shift the header.
    			int diase = rawY - mYDown;
    			if (diase<touchSlop) {
    				return false;
    			} else if(diase<0) {
    				return false;
    			}
    			updateHeaderView();
    			// The status comes from the margin before this move is applied, so it lags one
    			// event; the header must already be past margin 0 to become release-to-refresh.
    			if(mHeaderLayoutParams.topMargin>0){
    				mCurrentStatus = STATUS_RELEASE_TO_REFRESH;
    			}else {
    				mCurrentStatus = STATUS_PULLING;
    			}
    			System.out.println("+++++++++++++++++"+mHeaderLayoutParams.topMargin+"+++++++++"+mCurrentStatus);
    			// The header follows at 40% of the finger, so a 30 px move adds 12 px to the
    			// margin.
    			mHeaderLayoutParams.topMargin = (int)(mHeaderLayoutParams.topMargin+diase*0.4f);
    			mHeaderView.setLayoutParams(mHeaderLayoutParams);
    			mYDown = rawY;
    			break;
    		// Up, and any other action such as cancel, ends the gesture.
    		case MotionEvent.ACTION_UP:
    		default:
    			System.out.println("+++++++++++++++++MotionEvent.ACTION_UP");
    			if (mCurrentStatus==STATUS_RELEASE_TO_REFRESH) {
    				refreshingData();
    			} else if(mCurrentStatus == STATUS_PULLING){
    				hideHeader();
    			}
    			break;
    		}
    		
    		 // The event is consumed only in the two pulling states, with pressed and focus
    		 // cleared so the list shows no tap feedback; otherwise the list handles it.
    		 if (mCurrentStatus == STATUS_PULLING || mCurrentStatus == STATUS_RELEASE_TO_REFRESH) {  
                 updateHeaderView();  
                 mLastStatus = mCurrentStatus;
                 mListView.setPressed(false);  
                 mListView.setFocusable(false);  
                 mListView.setFocusableInTouchMode(false);  
             } else {
                 return false;
             }
    	}
    	return true;
    }
    
    public void refreshingData(){
    	final int topMargin = mHeaderLayoutParams.topMargin;
    	// Animates the margin from its current value to 0, where the header is fully shown;
    	// invalidate triggers the first computeScroll.
    	mScroller.startScroll(0, topMargin, 0, 0-topMargin, 500);
    	invalidate();
    	System.out.println("refreshingData++++++++++++"+(-topMargin));
    	// The status switches at once so the progress bar shows while the header settles, and the
    	// listener fires at the start of the animation, not its end.
    	mCurrentStatus = STATUS_REFRESHING;
    	updateHeaderView();
    	if (mListener!=null) {
			mListener.onRefresh();
		}
    }
    
    public void finishRefreshing(){
    	// Does nothing unless a pull or refresh is under way.
    	if (mCurrentStatus != STATUS_FINISHED) {
    		hideHeader();
		}
    }
    
    /**
     * Starts at srcTop and moves to mHideHeaderHeight, the hidden position, from any starting
     * margin. computeScroll clamps each step so the margin never
     * goes below the hidden value.
     */
    public void hideHeader(){
    	final int srcTop = mHeaderLayoutParams.topMargin;
    	// With the margin at 40 and a hidden value of -119, delTop is -159, covered in 350 ms.
    	int delTop = mHideHeaderHeight - srcTop;
    	System.out.println("hideHeader+++++++++++++"+srcTop+"++++++++"+delTop);
    	mScroller.startScroll(0, srcTop, 0, delTop, 350);
    	invalidate();
    	// The status becomes finished immediately, while the header is still sliding up.
    	mCurrentStatus = STATUS_FINISHED;
    	updateHeaderView();
    	mLastStatus = mCurrentStatus;
    }
    
    @Override
    public void computeScroll() {
    	// True while the animation runs; its current Y becomes the top margin, and postInvalidate
    	// asks for the next frame until it ends.
    	if(mScroller.computeScrollOffset()){
    		int curY = mScroller.getCurrY();
    		int finalTop = Math.max(curY, mHideHeaderHeight);
    		mHeaderLayoutParams.topMargin = finalTop;
    		mHeaderView.setLayoutParams(mHeaderLayoutParams);
    		postInvalidate();
    	}
    }
    
  //判断是否可以下拉  
    private void setIsAbleToPull(MotionEvent event) {  
        // Pulling needs the first item at adapter position 0 and flush with the top; an empty list
        // counts as at the top.
        View firstChild = mListView.getChildAt(0);  
        if (firstChild != null) {  
            int firstVisiblePos = mListView.getFirstVisiblePosition();  
            if (firstVisiblePos == 0 && firstChild.getTop() == 0) {  
                ableToPull = true;  
            } else  {  
                ableToPull = false;  
            }  
        } else {  
            // 如果ListView中没有子项，也把ableToPull设为true  
        	ableToPull = true;  
        }  
    }

    
    private void updateHeaderView() {  
       // Acting only on a change keeps every move event from restarting the arrow rotation.
       if (mLastStatus != mCurrentStatus) {  
           if (mCurrentStatus == STATUS_PULLING) {  
               mDescription.setText("下拉刷新...");  
               mArrow.setVisibility(View.VISIBLE);  
               mProgressBar.setVisibility(View.GONE);  
           } else if (mCurrentStatus == STATUS_RELEASE_TO_REFRESH) {  
               mDescription.setText("释放刷新...");  
               mArrow.setVisibility(View.VISIBLE);  
               mProgressBar.setVisibility(View.GONE);  
               // The fill-after rotation holds until clearAnimation in the refreshing or finished
               // branch.
               rotateArrow();  
           } else if (mCurrentStatus == STATUS_REFRESHING) {  
               mDescription.setText("正在刷新...");  
               mArrow.clearAnimation();  
               mArrow.setVisibility(View.GONE);  
               mProgressBar.setVisibility(View.VISIBLE);  
           } else if (mCurrentStatus == STATUS_FINISHED) {  
               mDescription.setText("刷新完成...");  
               mArrow.clearAnimation();  
               mArrow.setVisibility(View.GONE);  
               mProgressBar.setVisibility(View.INVISIBLE);  
           }  
       }  
   }
    
    
    
 // 执行箭头旋转的工作  
    private void rotateArrow() {  
        // The pivot is the arrow's centre, taken from its laid-out size.
        float pivotX = mArrow.getWidth() / 2f;  
        float pivotY = mArrow.getHeight() / 2f;  
        float fromDegrees = 0f;  
        float toDegrees = 180f;  
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);  
        animation.setDuration(200);  
        animation.setFillAfter(true);  
        mArrow.startAnimation(animation);  
    } 
	
    
    public static int getPixelByDip(Context content, int dip) {
            DisplayMetrics dm = content.getResources().getDisplayMetrics();  
            // Adding 0.5 before the cast rounds positive results; negative input is truncated
            // toward zero instead.
            return  (int) (dip * dm.density + 0.5f);  
    }
    
    /**
     * May be null; refreshingData calls it when a refresh starts.
     */
    private onRefreshListener mListener;

	public interface onRefreshListener {
		/**
		 * 刷新
		 */
		public void onRefresh();
	}
	
	public void setOnRefreshListener(onRefreshListener listener) {
		mListener = listener;
	}
}
