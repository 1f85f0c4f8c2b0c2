package com.qualeno.liveroom.sub.util;

import android.view.ViewGroup;

import com.qualeno.global.media.controller.BaseMediaController;

/**
 * Video controller helpers of the live room.
 */
public class ControllerUtils {

    /** Takes a controller that is being replaced off the video: hidden and out of its parent. */
    public static void release(BaseMediaController controller) {
        if (controller == null) {
            return;
        }
        controller.hide();
        if (controller.getParent() instanceof ViewGroup) {
            ((ViewGroup) controller.getParent()).removeView(controller);
        }
    }
}
