/*
 * Declares callbacks for one live-room screen: show room data and title, and set or hide loading.
 */
package com.qualeno.liveroom.sub.view2;

import com.qualeno.liveroom.main.model.LiveRoomEntity;

public interface LiveRoomView {
    void showRoom(LiveRoomEntity liveRoomEntity);

    void showTitle(String title);

    void setLoading(boolean loading);

    void hideLoading();
}
