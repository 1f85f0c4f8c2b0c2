package com.qualeno.liveroom.sub.video;

import com.qualeno.helper.utils.screen.DensityUtils;

/**
 * Sizes of the live room's video views, given in dp.
 */
public class VideoDimens {

    public static int dp(int dp) {
        return DensityUtils.dp2px(dp);
    }
}
