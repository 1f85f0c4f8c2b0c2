/*
 * Callbacks for short video screens: reports the selected position and delivers the fragments
 * built for related videos.
 */
package com.qualeno.liveroom.main.callback;

import com.qualeno.liveroom.sub.ShortVideoRelatedFragment;

import java.util.List;

/**
 * Description:短视频相关的回调接口
 */

public interface ShortVideoCallback {
    void onPositionSelected(int position);
    void onRelatedLoaded(List<ShortVideoRelatedFragment> fragmsts);
}
