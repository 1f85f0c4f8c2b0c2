/*
 * ViewPager that advances one page at a fixed interval. startTurning posts a self-reposting
 * AdSwitchTask and stopTurning removes it. Touch handling pauses the cycle while a finger is down
 * and restarts it on release.
 */
package com.qualeno.newsmain.Sub.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;

public class BannerViewPager extends ViewPager {
    boolean turning;
    boolean canTurn;
    long autoTurningTime;
    /**
     * One task instance per pager, so removeCallbacks can cancel whatever has been posted.
     */
    AdSwitchTask adSwitchTask = new AdSwitchTask(this);

    public BannerViewPager(Context context) {
        super(context);
        setScroller(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScroller(context);
    }

    private void setScroller(Context context) {
        ViewPagerScroller myScroller = new ViewPagerScroller(context);
        myScroller.setDuration(1000);
        myScroller.attachToViewPager(this);
    }

    public BannerViewPager startTurning(long autoTurningTime) {
        // Cancels a pending task first so two posted tasks never run side by side.
        if (turning) stopTurning();
        this.autoTurningTime = autoTurningTime;
        turning = true;
        // canTurn is not cleared by stopTurning, so after the first start a touch release restarts
        // the cycle.
        canTurn = true;
        postDelayed(adSwitchTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(adSwitchTask);
    }

    private static class AdSwitchTask implements Runnable {
        /**
         * The weak reference lets the pager be collected while a task is still queued on it.
         */
        private final WeakReference<BannerViewPager> reference;

        AdSwitchTask(BannerViewPager adSwitcher) {
            this.reference = new WeakReference<>(adSwitcher);
        }

        @Override
        public void run() {
            try {
                BannerViewPager adSwitcher = reference.get();
                if (adSwitcher != null && adSwitcher.turning) {
                    adSwitcher.setCurrentItem(adSwitcher.getCurrentItem() + 1);
                    // Reposts itself, so the loop continues until turning becomes false or the
                    // task is removed.
                    adSwitcher.postDelayed(adSwitcher.adSwitchTask, adSwitcher.autoTurningTime);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                // Restarting waits a full interval from the release: with an interval of 3000, the
                // next page comes 3000 after the finger lifts.
                if (canTurn)
                    startTurning(autoTurningTime);
                break;
            case MotionEvent.ACTION_DOWN:
                if (canTurn)
                    stopTurning();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
