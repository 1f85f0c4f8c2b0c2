/*
 * Loads a newsroom's room info and reports the result to the held LiveRoomCallback. It then
 * separately sends a page-view increment for the same nid. The two requests start back to back;
 * the page view doesn't wait for the room info.
 */
package com.qualeno.liveroom.main.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.liveroom.main.api.NewsroomPageViewRequest;
import com.qualeno.liveroom.main.api.RoomInfoRequest;
import com.qualeno.liveroom.main.callback.LiveRoomCallback;
import com.qualeno.liveroom.main.model.LiveRoomEntity;
import com.qualeno.rpc.RequestCallback;

public class LiveRoomPresenter extends WeakHolder<LiveRoomCallback> {

    private LiveRoomEntity liveRoom;

    public void loadLiveRoom(Bundle args) {
        Bundle bundle = new Bundle();
        if (args != null) {
            // Copies the caller's extras into a fresh bundle handed to the request.
            bundle.putAll(args);
        }
        new RoomInfoRequest(new RequestCallback<LiveRoomEntity>() {
            @Override
            public void onSuccess(LiveRoomEntity data, boolean isCache) {
                liveRoom = data;
                getReference().onRoomLoaded(liveRoom);
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the callback is asked to refresh rather than given the error code.
                getReference().refresh();
            }
        }, bundle).start();

        loadNewsroomPageView(args);

    }

    private void loadNewsroomPageView(Bundle args) {
        // Null args are tolerated here and yield a null id.
        String nid = args != null ? args.getString("nid") : null;
        new NewsroomPageViewRequest(nid).start();
    }

}
