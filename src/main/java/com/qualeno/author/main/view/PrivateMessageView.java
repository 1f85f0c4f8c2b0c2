/*
 * Callbacks the presenter invokes on the screen once its requests answer; each blacklist call
 * passes the state to show, and showMessages takes a raw List of the loaded messages.
 */
package com.qualeno.author.main.view;

import com.qualeno.author.main.model.message.PeerEntity;

import java.util.List;

/**
 * A private conversation as its presenter sees it.
 */
public interface PrivateMessageView {

    void showMessages(List list, boolean canLoadMore);

    void onRefreshDone();

    void showLoading(boolean isLoading);

    void clearInput();

    void onPeerLoaded(PeerEntity peer);

    void scrollToBottom();

    void onBlacklistChanged(boolean blacklisted);

    void onMessageDeleted();

    void onBlacklistStatusLoaded(boolean blacklisted);
}
