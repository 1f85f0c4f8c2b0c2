package com.qualeno.wits.main.view;

import com.qualeno.wits.main.model.tag.DiscussionTagListEntity;
import com.qualeno.wits.main.model.tag.TopTagListEntity;

import java.util.List;

/**
 * The tag selection of a new discussion as its presenter sees it.
 */
public interface DiscussionTagSelectView {

    void showTopTags(TopTagListEntity entity);

    void showTagCategories(List<DiscussionTagListEntity> categoryList);

    void onPublishSuccess();
}
