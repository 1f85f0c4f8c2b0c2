/*
 * Callbacks for refreshing a live room and for receiving its loaded entity.
 */
package com.qualeno.liveroom.main.callback;

import com.qualeno.liveroom.main.model.LiveRoomEntity;

/**
 * 直播间
 */

public interface LiveRoomCallback {
    void refresh();

    void onRoomLoaded(LiveRoomEntity roomEntity);
}
