/*
 * Builds the flat row list for a discussion screen. When there are chosen comments it starts with
 * a hot header, those comments and a gap row. Then comes an all-comments header, followed by the
 * regular comments or a single empty-state row. Both setResults and addToHead call createList,
 * which does nothing until chooseList and items are both set. createList also records headIndex,
 * where addDiscussionToHead inserts new comments below the headers and updates the count in the
 * header.
 */
package com.qualeno.interactive.model;

import com.qualeno.baseui.model.BaseListEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.interactive.R;

import java.util.ArrayList;
import java.util.List;

public class DiscussionListEntity extends BaseListEntity<DiscussionEntity> {

    public int comment_count;
    public List<DiscussionEntity> items;
    /**
     * Chosen comments for the hot section. It is null until addToHead runs, and createList skips
     * its work while it is null.
     */
    private List<DiscussionEntity> chooseList;

    /**
     * The count header, kept only when comment_count > 0, so that addDiscussionToHead can rewrite
     * its text.
     */
    private DiscussionEntity totalCommentEntity;
    /**
     * True when the server page had no comments, so items holds only placeholder rows.
     */
    private boolean isListEmpty;
    /**
     * Index of the first row after the all-comments header, where new comments are inserted.
     */
    private int headIndex;

    public boolean isListEmpty() {
        return isListEmpty;
    }

    private InteractiveEntity entity;

    public InteractiveEntity getEntity() {
        return entity;
    }

    public void setEntity(InteractiveEntity entity) {
        this.entity = entity;
    }

    @Override
    public List<DiscussionEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<DiscussionEntity> list) {
        items = list;
        if (items == null) {
            items = new ArrayList<>();
        }
        isListEmpty = items.isEmpty();
        createList();
    }

    @Override
    public void addList(List<DiscussionEntity> list) {
        super.addList(list);
    }


    public void addToHead(List<DiscussionEntity> newEntities) {
        if (newEntities != null) {
            chooseList = newEntities;
            for (DiscussionEntity discussionEntity : newEntities) {
                discussionEntity.setType(DiscussionEntity.CHOOSE_VIEW);
            }
        } else {
            chooseList = new ArrayList<>();
        }
        createList();
    }

    private void createList() {
        if (chooseList != null && items != null) {
            if (items.isEmpty()) {
                DiscussionEntity emptyEntity = createEntity("");
                // The list adapter's empty-state type: the row shows the list's empty view (no comments).
                emptyEntity.setType(3000);
                items.add(emptyEntity);
            }
            if (comment_count > 0) {
                // With a count of 12 the header reads as the all-comments text plus "(12)", is
                // typed TOTAL_EMPTY_VIEW and is tracked. With 0, the header keeps type EMPTY_VIEW
                // and is not tracked.
                items.add(0, totalCommentEntity = createEntity(ResourceUtils.getString(R.string.theme_int_discussion_all_text) + StringFormatUtils.format("(%d)", comment_count)));
                totalCommentEntity.setType(DiscussionEntity.TOTAL_EMPTY_VIEW);
            } else {
                items.add(0, createEntity(ResourceUtils.getString(R.string.theme_int_discussion_all_text)));
            }

            if (!chooseList.isEmpty()) {
                // Adds no second gap row when the list already ends with one, for example when the
                // same chooseList goes through createList again.
                if (chooseList.get(chooseList.size() - 1).getType() != DiscussionEntity.GAP_LINE) {
                    DiscussionEntity discussionEntity = createEntity("gap");
                    discussionEntity.setType(DiscussionEntity.GAP_LINE);
                    chooseList.add(discussionEntity);
                }
                items.addAll(0, chooseList);
                items.add(0, createEntity(ResourceUtils.getString(R.string.theme_int_discussion_hot_text)));
            }
            // With 2 chosen comments plus the gap, size is 3. The rows are then hot header, 3
            // chosen or gap rows, and the all header, so new comments go at index 5. With no
            // chosen rows they go at index 1, right after the header.
            headIndex = chooseList.size() > 0 ? chooseList.size() + 2 : 1;
        }
    }

    public void addDiscussionToHead(DiscussionEntity discussionEntity) {

        // The list held only placeholders, so it is rebuilt around the new comment. chooseList is
        // made non-null so that createList runs.
        if (isListEmpty) {
            if (chooseList == null) {
                chooseList = new ArrayList<>();
            }
            items = new ArrayList<>();
            items.add(discussionEntity);
            comment_count++;
            setResults(items);
        } else {
            items.add(headIndex, discussionEntity);
            if (totalCommentEntity != null) {
                comment_count++;
                String commentContent = ResourceUtils.getString(R.string.theme_int_discussion_all_text) + StringFormatUtils.format("(%d)", comment_count);
                totalCommentEntity.content = commentContent;
                // The id is derived from the new text, so the header's unique id changes with the
                // count.
                totalCommentEntity.id = String.valueOf(commentContent.hashCode());
            }
        }
    }

    /**
     * Builds a synthetic row whose id is the text's hashCode, so rows with the same text share an
     * id. Its type starts as EMPTY_VIEW.
     */
    private DiscussionEntity createEntity(String discussId) {
        DiscussionEntity discussionEntity = new DiscussionEntity();
        discussionEntity.id = String.valueOf(discussId.hashCode());
        discussionEntity.setType();
        discussionEntity.content = discussId;
        return discussionEntity;
    }

}
