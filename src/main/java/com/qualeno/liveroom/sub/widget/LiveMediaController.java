/*
 * Base media controller with its own layout that adds a viewer count label. The count is cached in
 * countStr, so a value set before the controller view exists is shown once initControllerView
 * finds the label.
 */
package com.qualeno.liveroom.sub.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.qualeno.global.media.controller.BaseMediaController;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.liveroom.R;

public class LiveMediaController extends BaseMediaController {

    private TextView liveRoomCount;
    private String countStr;
    public LiveMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public LiveMediaController(Context context, boolean useFastForward) {
        super(context, useFastForward);
    }

    public LiveMediaController(Context context) {
        super(context);
    }

    @Override
    protected int getControllerLayoutId() {
        return R.layout.live_room_view_live_controller;
    }

    @Override
    protected void initControllerView(View v) {
        super.initControllerView(v);
        liveRoomCount = (TextView) v.findViewById(R.id.live_room_count);
        // Re-applies the cached count to the newly found label.
        setLiveRoomCount(countStr);
    }

    @Override
    public void setLiveRoomCount(String count){
        super.setLiveRoomCount(count);
        countStr = count;
        // The base class gets every count, but the label is only written after initControllerView
        // has set it.
        if(liveRoomCount!=null){
            liveRoomCount.setText(String.format(ResourceUtils.getString(R.string.live_room_join_humans_s), count));
        }

    }

}
