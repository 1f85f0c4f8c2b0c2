/*
 * Wraps a page of TopicEntity results for the shared list base class, exposing them through
 * getResults and setResults. The only state, the results list, is written to a Parcel as a typed
 * list and rebuilt through TopicEntity's CREATOR.
 */
package com.qualeno.liveroom.sub.model.topic;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

/**
 * @description 鸡汤实体
 */

public class TopicListEntity extends BaseListEntity<TopicEntity> implements Parcelable {

    public List<TopicEntity> results;

    @Override
    public List<TopicEntity> getResults() {
        return results;
    }

    @Override
    public void setResults(List<TopicEntity> list) {
        this.results = list;
    }

    public TopicListEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Typed lists are written without class names, so reading depends on TopicEntity.CREATOR
        // and every element must be a TopicEntity. A null list reads back as null.
        dest.writeTypedList(this.results);
    }

    protected TopicListEntity(Parcel in) {
        this.results = in.createTypedArrayList(TopicEntity.CREATOR);
    }

    public static final Creator<TopicListEntity> CREATOR = new TopicListEntityCreator();
}
