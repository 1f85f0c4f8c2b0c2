/*
 * Media controller that uses the portrait controller layout. A controller built as an ad
 * controller is set GONE in its constructor and again after each show call, so it stays hidden.
 */
package com.qualeno.liveroom.main.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.qualeno.global.media.controller.BaseMediaController;
import com.qualeno.liveroom.R;

/**
 * <p>
 * 视频播放器控制器
 *
 */

public class LiveTabMediaController extends BaseMediaController {

    public LiveTabMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveTabMediaController(Context context) {
        super(context);
        // Only controllers created from code turn touch off; the XML constructor keeps the base
        // class behaviour.
        setCanTouch(false);
    }

    private boolean mIsAd = false;

    public LiveTabMediaController(Context context, boolean isAd) {
        this(context);
        mIsAd = isAd;
        if (mIsAd) {
            setVisibility(GONE);
        }
    }


    @Override
    protected int getControllerLayoutId() {
        return R.layout.live_room_view_video_controller_por;
    }

    @Override
    public void show() {
        // The base show runs first, and the ad controller is then hidden again so it never stays
        // on screen.
        super.show();
        if (mIsAd) {
            setVisibility(GONE);
        }
    }


    /**
     * Orientation changes are ignored, and the layout stays portrait.
     */
    @Override
    public void onScreenOrientationChanged(boolean isFullScreen) {

    }

}
