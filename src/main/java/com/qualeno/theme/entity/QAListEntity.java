package com.qualeno.theme.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

/**
 * Holds one page of question-and-answer items, plus two URIs that come with the page. getResults
 * and setResults point the base list type at items. Only these three fields are parcelled, in the
 * order the Parcel constructor reads them.
 */
public class QAListEntity extends BaseListEntity<QAEntity> implements Parcelable {

    public List<QAEntity> items;
    public String ask_question_uri;
    public String middlepage_uri;

    @Override
    public List<QAEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<QAEntity> items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each item is written through QAEntity.writeToParcel, and a null list reads back as null
        // through createTypedArrayList.
        dest.writeTypedList(this.items);
        dest.writeString(this.ask_question_uri);
        dest.writeString(this.middlepage_uri);
    }

    public QAListEntity() {
    }

    protected QAListEntity(Parcel in) {
        // QAEntity.CREATOR rebuilds each element, so every cached image list goes with it.
        this.items = in.createTypedArrayList(QAEntity.CREATOR);
        this.ask_question_uri = in.readString();
        this.middlepage_uri = in.readString();
    }

    public static final Creator<QAListEntity> CREATOR = new Creator<QAListEntity>() {
        @Override
        public QAListEntity createFromParcel(Parcel source) {
            return new QAListEntity(source);
        }

        @Override
        public QAListEntity[] newArray(int size) {
            return new QAListEntity[size];
        }
    };
}
