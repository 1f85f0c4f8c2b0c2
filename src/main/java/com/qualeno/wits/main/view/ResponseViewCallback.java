package com.qualeno.wits.main.view;

import com.qualeno.wits.main.model.DiscussionStatusEntity;

/**
 * A response's page as its presenter sees it.
 */
public interface ResponseViewCallback {

    void showStatus(DiscussionStatusEntity status);
}
