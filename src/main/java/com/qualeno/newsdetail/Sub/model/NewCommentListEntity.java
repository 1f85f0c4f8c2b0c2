/*
 * Holds a page of comments and reshapes it into display rows. Normal comments get a gap and a
 * section header above them; when chosen comments exist, a gap, a hot header and those comments
 * are placed above that. setResults and addToHead each store one list, and the rows are built only
 * once both lists are present. headIndex remembers where the normal comments begin, so a newly
 * posted reply can be inserted there. The whole state round-trips through a Parcel.
 */
package com.qualeno.newsdetail.Sub.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.model.BaseListEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.newsdetail.R;

import java.util.ArrayList;
import java.util.List;

public class NewCommentListEntity extends BaseListEntity<NewCommentEntity> implements Parcelable {
    /**
     * Once createList runs, this becomes the full row list, mixing real comments with header, gap
     * and placeholder rows.
     */
    public List<NewCommentEntity> items;
    public int total_count;
    /**
     * Null until addToHead or addDiscussionToHead sets it, and createList does nothing while it is
     * null.
     */
    private List<NewCommentEntity> chooseList;
    private int headIndex;
    /**
     * Taken from the incoming list before headers and placeholders are added, so it reflects
     * whether the server returned any comments.
     */
    private boolean isListEmpty;

    public NewCommentListEntity() {
    }

    @Override
    public List<NewCommentEntity> getResults() {
        return items;
    }

    /**
     * A null list becomes an empty one, which createList then fills with a placeholder row.
     */
    @Override
    public void setResults(List<NewCommentEntity> items) {
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        isListEmpty = this.items.isEmpty();
        createList();
    }

    @Override
    public void addList(List<NewCommentEntity> items) {
        super.addList(items);
    }

    /**
     * Marks each chosen comment as CHOOSE_VIEW in place, so its unique id differs from the same
     * comment in the normal section. A null argument counts as no chosen comments.
     */
    public void addToHead(List<NewCommentEntity> chooseList) {
        if (chooseList != null) {
            this.chooseList = chooseList;
            for (NewCommentEntity entity : chooseList) {
                entity.setType(NewCommentEntity.CHOOSE_VIEW);
            }
        } else {
            this.chooseList = new ArrayList<>();
        }
        createList();
    }

    /**
     * Rows are built only after both setResults and addToHead have stored a list. Each insertion
     * goes to index 0, so rows are added bottom-up. Example with chosen comments A and B and
     * normal comment C: gap, hot header, A, B, gap, all header, C.
     */
    private void createList() {
        if (this.chooseList == null || this.items == null) {
            return;
        }
        if (this.items.isEmpty()) {
            // The placeholder has empty content and type EMPTY_VIEW * 1500, that is 3000.
            NewCommentEntity empty = createEntity("");
            empty.setType(NewCommentEntity.EMPTY_VIEW * 1500);
            this.items.add(empty);
        }

        this.items.add(0, createEntity(ResourceUtils.getString(R.string.news_detail_comment_all_text)));
        NewCommentEntity gapLine = createEntity("gap");
        gapLine.setType(NewCommentEntity.GAP_LINE);
        this.items.add(0, gapLine);

        if (!this.chooseList.isEmpty()) {
            this.items.addAll(0, this.chooseList);
            this.items.add(0, createEntity(ResourceUtils.getString(R.string.news_detail_comment_hot_text)));
            gapLine = createEntity("gap");
            gapLine.setType(NewCommentEntity.GAP_LINE);
            this.items.add(0, gapLine);
        }
        // Index of the first normal comment after the hot section. Example: 3 chosen comments give
        // 4 + 3 = 7.
        headIndex = this.chooseList.size() > 0 ? 4 + chooseList.size() : 2;
    }

    /**
     * With no server comments, the list is rebuilt from scratch so the reply becomes the only
     * comment under the headers; setResults then also clears isListEmpty. Otherwise the reply is
     * inserted at headIndex, ahead of the first normal comment.
     */
    public void addDiscussionToHead(NewCommentEntity firstReply) {
        if (isListEmpty) {
            // createList returns early on a null chooseList, so an empty one is supplied first.
            if (chooseList == null) {
                chooseList = new ArrayList<>();
            }
            items = new ArrayList<>();
            items.add(firstReply);
            setResults(items);
            return;
        }
        items.add(headIndex, firstReply);
    }

    /**
     * The id is the content's hashCode as text, which getUniqueId pairs with the type. content
     * must not be null.
     */
    public static NewCommentEntity createEntity(String content) {
        return createEntity(content, NewCommentEntity.EMPTY_VIEW);
    }

    public static NewCommentEntity createEntity(String content, int type) {
        NewCommentEntity entity = new NewCommentEntity();
        entity.id = String.valueOf(content.hashCode());
        entity.setType(type);
        entity.content = content;
        return entity;
    }

    public boolean isListEmpty() {
        return isListEmpty;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Written in the same order the Parcel constructor reads it back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.items);
        dest.writeTypedList(this.chooseList);
        dest.writeInt(this.total_count);
        dest.writeInt(this.headIndex);
        dest.writeByte(this.isListEmpty ? (byte) 1 : (byte) 0);
    }

    protected NewCommentListEntity(Parcel in) {
        this.items = in.createTypedArrayList(NewCommentEntity.CREATOR);
        this.chooseList = in.createTypedArrayList(NewCommentEntity.CREATOR);
        this.total_count = in.readInt();
        this.headIndex = in.readInt();
        this.isListEmpty = in.readByte() != 0;
    }

    public static final Parcelable.Creator<NewCommentListEntity> CREATOR = new Parcelable.Creator<NewCommentListEntity>() {
        @Override
        public NewCommentListEntity createFromParcel(Parcel source) {
            return new NewCommentListEntity(source);
        }

        @Override
        public NewCommentListEntity[] newArray(int size) {
            return new NewCommentListEntity[size];
        }
    };
}
