/*
 * Holds one page of feed items with a paging token and counts, and numbers items in arrival order.
 * setResults restarts the counter at 0, addList continues it, and clear resets it. Every item gets
 * a number because isArticleOrLive is true for every entity. setEmptyEntity keeps a single
 * placeholder at the top, and addRecommendEntity inserts right after it. Parceling saves the
 * counter and the placeholder with the items, so numbering continues after a restore.
 */
package com.qualeno.newsmain.Sub.model.news;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class NewsListEntity extends BaseListEntity<NewsEntity> implements Parcelable {

    public List<NewsEntity> items;
    public String next_page_token;
    public int item_count;
    public boolean is_inhouse;
    /**
     * Next position to hand out. It is reset by setResults and clear.
     */
    private int resourcePosition;
    private NewsEntity emptyEntity;

    public NewsListEntity() {
    }

    /**
     * Counts only the leading run of "recommend" items and stops at the first other owner. For
     * example, recommend, recommend, inhouse, recommend gives 2. items must not be null.
     */
    public int getRecommendCount() {
        int count = 0;
        for (NewsEntity entity : items) {
            if (TextUtils.equals(entity.resource_owner, "recommend")) {
                count++;
            } else {
                break;
            }
        }
        return count;
    }

    @Override
    public List<NewsEntity> getResults() {
        return items;
    }

    @Override
    public int getLimit() {
        // Page size of 25 items.
        return 25;
    }

    @Override
    public void setResults(List<NewsEntity> list) {
        // Resetting before numbering makes a fresh list start at position 0.
        resourcePosition=0;
        this.items = list;
        foreachArticle(items);
    }

    @Override
    public void addList(List<NewsEntity> list) {
        // Numbers the new items before super appends them, continuing from the current counter.
        // For example, after setResults with 25 items, the next page starts at 25.
        foreachArticle(list);
        super.addList(list);
    }

    @Override
    public void clear() {
        super.clear();
        resourcePosition=0;
    }

    private void foreachArticle(List<NewsEntity> list) {
        for (NewsEntity entity : list) {
            if (entity.isArticleOrLive()) {
                entity.setResourcePosition(resourcePosition);
                resourcePosition++;
            }
        }
    }

    /**
     * Returns the current list size, placeholder included, and not the counter field.
     */
    public int getResourcePosition() {
        return items.size();
    }


    /**
     * Creates the placeholder once and reuses it. Any copy already in the list is removed before
     * inserting at index 0, so the top holds exactly one placeholder. contains and remove rely on
     * NewsEntity.equals.
     */
    public void setEmptyEntity() {
        if (emptyEntity == null) {
            emptyEntity = NewsEntity.createEmptyEntity(0);
        }
        if (items.contains(emptyEntity)) {
            items.remove(emptyEntity);
        }
        items.add(0, emptyEntity);
    }

    public void addRecommendEntity(NewsEntity entity) {
        // Index 1 places the item just after the placeholder. The list must already hold at least
        // one item, or add throws IndexOutOfBoundsException.
        items.add(1, entity);
        Log.i("addRecommendEntity","test");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order must match the Parcel constructor.
        dest.writeTypedList(this.items);
        dest.writeString(this.next_page_token);
        dest.writeInt(this.item_count);
        dest.writeInt(this.resourcePosition);
        dest.writeParcelable(this.emptyEntity, flags);
        dest.writeByte(this.is_inhouse ? (byte) 1 : (byte) 0);
    }

    protected NewsListEntity(Parcel in) {
        this.items = in.createTypedArrayList(NewsEntity.CREATOR);
        this.next_page_token = in.readString();
        this.item_count = in.readInt();
        this.resourcePosition = in.readInt();
        this.emptyEntity = in.readParcelable(NewsEntity.class.getClassLoader());
        this.is_inhouse = in.readByte() != 0;
    }

    public static final Parcelable.Creator<NewsListEntity> CREATOR = new Parcelable.Creator<NewsListEntity>() {
        @Override
        public NewsListEntity createFromParcel(Parcel source) {
            return new NewsListEntity(source);
        }

        @Override
        public NewsListEntity[] newArray(int size) {
            return new NewsListEntity[size];
        }
    };
}
