package com.qualeno.wits.main.view;

import com.qualeno.wits.main.model.UploadDiscussionEntity;

/**
 * The new-discussion editor as its presenter sees it.
 */
public interface DiscussionEditorView {

    void setContent(String content);

    void setDiscussionContent(String discussionContent);

    void startTagSelect(UploadDiscussionEntity discussionEntity);
}
