/*
 * Horizontal scroller that pages between the children of its single ViewGroup child, snapping to
 * each child's left edge instead of scrolling freely. receiveChildInfo rebuilds pointList, the
 * list of snap positions, after every measure and layout. On release, touch handling compares the
 * finger's horizontal travel with a fifth of the view width to decide whether to go back a page,
 * go forward, or return to currentPage, and it reports page changes to a PageSelectedListener. A
 * touch that starts on the page's seek bar is not intercepted, so dragging the bar does not swipe
 * pages.
 */
package com.qualeno.podcast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;

public class PodcastPlayHorizontalView extends HorizontalScrollView {
    private int subChildCount = 0;//子view个数
    private ViewGroup firstChild = null;//第一个子view
    private int downX = 0;
    private int currentPage = 0;//当前页
    /**
     * Left offsets of the visible pages in order; currentPage indexes into this list.
     */
    private ArrayList<Integer> pointList = new ArrayList<>();//记录滑动点的位置X
    /**
     * Decided on ACTION_DOWN and reused for the rest of the gesture, so MOVE and UP follow the
     * same choice.
     */
    private boolean isIntercept = false;
    private PageSelectedListener listener;

    public PodcastPlayHorizontalView(Context context) {
        super(context);
        init();
    }

    public PodcastPlayHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PodcastPlayHorizontalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setHorizontalScrollBarEnabled(false);//水平滚动条不可见
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Snap positions are collected here and again after layout, because child widths and lefts
        // are final only once layout has run.
        receiveChildInfo();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        receiveChildInfo();
    }

    //接收子View信息
    public void receiveChildInfo() {
        // Casts without a check, so the only child must be a ViewGroup; with no child, the
        // previous pointList is kept.
        firstChild = (ViewGroup) this.getChildAt(0);
        if (firstChild != null) {
            //获取子view个数
            subChildCount = firstChild.getChildCount();
            //初始化pointList
            pointList.clear();
            for (int i = 0; i < subChildCount; i++) {
                //获取每个View的位置，并加入到List数组
                if (firstChild.getChildAt(i).getWidth() > 0)//过滤掉GONE的View
                    pointList.add(firstChild.getChildAt(i).getLeft());
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                //拦截事件是判断手势
                isIntercept = intercept(ev);
                return intercept(ev);
            case MotionEvent.ACTION_MOVE:
                if (isIntercept) {
                    return true;
                } else {
                    return false;
                }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isIntercept) {
                    // A release turns the page only past a fifth of the width. On a view 1000 px
                    // wide, the finger must travel more than 200 px; otherwise the view snaps back
                    // to currentPage.
                    if (Math.abs(ev.getX() - downX) > getWidth() / 5) {
                        if (ev.getX() - downX > 0) {
                            //向右滑动
                            smoothScrollToPrePage();
                        } else {
                            //向左滑动
                            smoothScrollToNextPage();
                        }
                    } else {
                        //回归当前页
                        smoothScrollToCurrent();
                    }
                } else {
                    smoothScrollToCurrent();
                }
                // Returning isIntercept lets the release pass to the child when the child owned
                // the gesture.
                return isIntercept;
            default:
                break;
        }
        return intercept(ev);
    }

    private boolean intercept(MotionEvent event) {
        firstChild = (ViewGroup) ((ViewGroup) this.getChildAt(0));
        // With no pages there is no seek bar to protect, so the default HorizontalScrollView
        // decision applies.
        if (firstChild == null || firstChild.getChildCount() <= 0) {
            return super.onInterceptTouchEvent(event);
        }
        //第一页
        if (currentPage == 0) {
            return currentPageEqualToZero(event);
        } else {
            return currentPageEqualToOne(event);
        }
    }

    private boolean currentPageEqualToOne(MotionEvent event) {
        int[] seekbarLocation = new int[2];
        int[] seekbarCenterView = new int[2];
        ViewGroup mainGroup = (ViewGroup) firstChild.getChildAt(1);
        View seekBar = mainGroup.getChildAt(0);
        seekbarCenterView[0] = seekBar.getMeasuredWidth();
        seekbarCenterView[1] = seekBar.getMeasuredHeight();
        seekBar.getLocationOnScreen(seekbarLocation);
        int seekBarX = seekbarLocation[0];
        int seekBarY = seekbarLocation[1];
        int maxSeekBarX = seekbarCenterView[0] + seekBarX;
        int maxSeekBarY = seekbarCenterView[1] + seekBarY;
        // Raw coordinates match the screen positions from getLocationOnScreen; a touch inside the
        // bar's rectangle returns false so the bar receives the drag.
        if (!(event.getRawY() >= seekBarY && event.getRawY() <= maxSeekBarY && event.getRawX() >= seekBarX && event.getRawX() <= maxSeekBarX)) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    private boolean currentPageEqualToZero(MotionEvent event) {

        int[] seekbarLocation = new int[2];
        int[] seekbarCenterView = new int[2];
        View main = (firstChild.getChildAt(0));
        ViewGroup mainGroup = null;
        if (main instanceof ViewGroup) {
            mainGroup = (ViewGroup) main;
        } else {
            return super.onInterceptTouchEvent(event);
        }
        // If no AudioRoundSeekBar is found, the rectangle stays at 0,0 with zero size, so only a
        // touch exactly at the screen origin is left to the child.
        for (int i = 0; i < mainGroup.getChildCount(); i++) {
            View seekBar = mainGroup.getChildAt(i);
            if (seekBar instanceof AudioRoundSeekBar) {
                seekbarCenterView[0] = seekBar.getMeasuredWidth();
                seekbarCenterView[1] = seekBar.getMeasuredHeight();
                seekBar.getLocationOnScreen(seekbarLocation);
                break;
            }
        }
        int seekBarX = seekbarLocation[0];
        int seekBarY = seekbarLocation[1];
        int maxSeekBarX = seekbarCenterView[0] + seekBarX;
        int maxSeekBarY = seekbarCenterView[1] + seekBarY;
        if (!(event.getRawY() >= seekBarY && event.getRawY() <= maxSeekBarY && event.getRawX() >= seekBarX && event.getRawX() <= maxSeekBarX)) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Same threshold as during interception, applied when this view handles the touch
                // itself; returning true keeps UP and CANCEL from reaching the superclass's own
                // release handling.
                if (Math.abs(ev.getX() - downX) > getWidth() / 5) {
                    if (ev.getX() - downX > 0) {
                        //向右滑动
                        smoothScrollToPrePage();
                    } else {
                        //向左滑动
                        smoothScrollToNextPage();
                    }
                } else {
                    //回归当前页
                    smoothScrollToCurrent();
                }
                return true;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    //回到滑动前位置
    private void smoothScrollToCurrent() {
        //滑动
        if (pointList.size() > 0 && pointList.size() > currentPage) {
            this.smoothScrollTo(pointList.get(currentPage), 0);
        }
    }

    //跳转下一页
    private void smoothScrollToNextPage() {
        //更新当前页索引
        if (currentPage < pointList.size() - 1 && pointList.size() > 0) {
            currentPage++;
            this.smoothScrollTo(pointList.get(currentPage), 0);
            if (listener != null) {
                listener.onPageSelected(currentPage);
            }
        }
    }

    //跳转前一页
    private void smoothScrollToPrePage() {
        //更新当前页索引
        if (currentPage > 0) {
            currentPage--;
            this.smoothScrollTo(pointList.get(currentPage), 0);
            if (listener != null) {
                listener.onPageSelected(currentPage);
            }
        }
    }

    //设置监听
    public void setOnPageChangeListener(PageSelectedListener l) {
        listener = l;
    }

    //监听接口
    public interface PageSelectedListener {
        void onPageSelected(int currentItem);
    }
}
