/*
 * Drives a live room screen: it shows the room from the "address" argument, polls the room's
 * status, and toggles the favourite flag through requests that report back to the attached
 * LiveRoomView. Attaching a view registers the presenter with NetworkObserver, and clear2
 * unregisters it. run does nothing until start has created the polling request. After that it
 * polls on every thirtieth call, and because the counter starts at zero, the first call polls.
 */
package com.qualeno.liveroom.sub.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.network.NetworkObserver;
import com.qualeno.liveroom.R;
import com.qualeno.liveroom.main.model.LiveRoomEntity;
import com.qualeno.liveroom.sub.api.LiveFavouriteRequest;
import com.qualeno.liveroom.sub.api.LiveRoomPollingRequest;
import com.qualeno.liveroom.sub.view2.LiveRoomView;
import com.qualeno.liveroom.sub.model.LiveRoomPollingEntity;
import com.qualeno.rpc.RequestCallback;

public class StreamVideoPresenter extends WeakHolder<LiveRoomView> implements RequestCallback<LiveRoomPollingEntity>, Runnable {

    private LiveRoomEntity room;

    private int pollCount = 0;
    private LiveRoomPollingRequest pollingRequest;

    private Bundle arguments;

    public StreamVideoPresenter(Bundle arguments) {
        this.arguments = arguments;
        room = arguments.getParcelable("address");

    }

    @Override
    public void setReference(LiveRoomView reference) {
        super.setReference(reference);
        NetworkObserver.getInstance().register(this);
    }

    @Override
    public void clear2() {
        super.clear2();
        NetworkObserver.getInstance().unregister(this);
    }

    /**
     * Needs an attached view. It creates the polling request that run waits for, then shows the
     * room and passes the room's favourite flag to setLoading.
     */
    public void start() {
        Bundle bundle = new Bundle();
        if (arguments != null) {
            bundle.putAll(arguments);
        }
        pollingRequest = new LiveRoomPollingRequest(this, bundle);
        getReference().showRoom(room);
        getReference().setLoading(room.is_favourite);
    }

    /**
     * Same as start.
     */
    public void loadData() {
        start();
    }

    public void setFavorite(boolean favourite) {
        toggleFavourite(favourite);
    }

    /**
     * The fav flag is added only when arguments exist, so without them the request goes out with
     * an empty bundle.
     */
    public void toggleFavourite(final boolean favourite) {
        Bundle bundle = new Bundle();
        if (arguments != null) {
            bundle.putAll(arguments);
            bundle.putBoolean("fav", favourite);
        }
        LiveFavouriteRequest request = new LiveFavouriteRequest(
                new RequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object entity, boolean fromCache) {
                        String title = ResourceUtils.getString(favourite ?R.string.live_room_fav_text: R.string.live_room_cancel_fav);
                        title = title + ResourceUtils.getString(R.string.live_room_success_text);
                        if (getReference() != null) {
                            getReference().showTitle(title);
                        }
                        // The room's flag changes only on success, after the message, and it
                        // changes even when no view is attached.
                        room.is_favourite = favourite;
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (getReference() == null) {
                            return;
                        }
                        String title = ResourceUtils.getString(favourite ?R.string.live_room_fav_text: R.string.live_room_cancel_fav);
                        title = title + ResourceUtils.getString(R.string.live_room_fail_text);
                        getReference().showTitle(title);
                        // On failure the view's loading state is set to the opposite of the
                        // requested value before loading is hidden.
                        getReference().setLoading(!favourite);
                        getReference().hideLoading();
                    }
                }
                , bundle);
        request.execute();
    }

    @Override
    public void run() {
        if (pollingRequest == null) {
            return;
        }
        // Example: calls made with pollCount 0, 30 and 60 poll, and the 29 calls between them only
        // count. pollCount is never reset, so a later start keeps the same phase.
        if ((pollCount % 30) == 0) {
            poll();
        }
        pollCount++;
    }

    private void poll() {
        if (pollingRequest != null) {
            pollingRequest.execute();
        }
    }


    @Override
    public void onSuccess(LiveRoomPollingEntity pollingEntity, boolean fromCache) {
        // The room is updated and redrawn only when room_status differs; other changes in the
        // polling result wait until the status changes.
        if (!TextUtils.equals(room.room_status, pollingEntity.room_status)) {
            room.updateInfo(pollingEntity);
            if (getReference() != null) {
                getReference().showRoom(room);
            }
        }
    }


    /**
     * A failed poll is not reported; the next thirtieth run simply requests again.
     */
    @Override
    public void onError(int code, String msg) {

    }
}
