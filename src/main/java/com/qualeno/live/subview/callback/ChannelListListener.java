/*
 * Callback that hands a loaded list of live channels to a listener.
 */
package com.qualeno.live.subview.callback;

import com.qualeno.live.subview.model.LiveChannelEntity;

import java.util.ArrayList;

public interface ChannelListListener {

    void onChannelsLoaded(ArrayList<LiveChannelEntity> channels);
}
