package com.qualeno.live.subview.fragment;

import android.os.Bundle;

import com.qualeno.live.subview.ui.LiveSearchFragment;

/**
 * The live search's results within one channel, the "channelId" of its arguments.
 */
public class LiveChannelFragment extends LiveSearchFragment {

    public void search(String query) {
        Bundle bundle = new Bundle();
        bundle.putString("query", query);
        bundle.putString("channel", getArguments() == null ? "" : getArguments().getString("channelId", ""));
        onKeyChange(bundle);
    }
}
