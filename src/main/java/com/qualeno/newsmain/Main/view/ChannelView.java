/*
 * Callbacks a channel screen implements: receive the loaded channel items, and show or hide a
 * loading state.
 */
package com.qualeno.newsmain.Main.view;

import com.qualeno.newsmain.Main.model.ChannelItemEntity;

import java.util.List;

public interface ChannelView {
    void showChannels(List<ChannelItemEntity> results);
    void showLoading();
    void hideLoading();
}
