package com.qualeno.wits.main.view;

import com.qualeno.wits.main.model.DiscussionStatusEntity;

/**
 * A discussion's page as its presenter sees it.
 */
public interface DetailViewCallback {

    void showStatus(DiscussionStatusEntity status);
}
