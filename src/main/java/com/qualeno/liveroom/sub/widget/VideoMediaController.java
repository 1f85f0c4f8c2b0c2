/*
 * Media controller that differs from its base class only in layout: getControllerLayoutId picks a
 * landscape or a portrait controller layout according to config.isLandscape, and the other
 * overrides only call the base class.
 */
package com.qualeno.liveroom.sub.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.MediaController;

import com.qualeno.global.media.controller.BaseMediaController;
import com.qualeno.liveroom.R;

public class VideoMediaController extends BaseMediaController {

    public VideoMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoMediaController(Context context, boolean useFastForward) {
        super(context, useFastForward);
    }

    public VideoMediaController(Context context) {
        super(context);
    }

    @Override
    protected int getControllerLayoutId() {
        // config is a base-class field, so its isLandscape value at the moment the base class asks
        // for the layout decides which layout is used.
        if (config.isLandscape) {
            return R.layout.live_room_view_video_controller_land;
        } else {
            return R.layout.live_room_view_video_controller_por;
        }
    }

    @Override
    protected void initControllerView(View v) {
        super.initControllerView(v);
    }

    @Override
    public void setMediaPlayer(MediaController.MediaPlayerControl mediaPlayer) {
        super.setMediaPlayer(mediaPlayer);
    }

}
