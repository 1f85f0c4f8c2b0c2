/*
 * A plain Parcelable holder, not a Realm class, for a topic's title, image URL, topic and article
 * ids and an end timestamp, so it can be written into a Parcel. writeToParcel and the Parcel
 * constructor must handle the fields in the same order and with the same types, because a Parcel
 * is read back sequentially.
 */
package com.qualeno.data.table;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicExtraEntity implements Parcelable {
    public long endTimeStamp;
    public String topicTitle;
    public String topicImageUrl;
    public String topicId;
    public String articleId;

    public TopicExtraEntity() {

    }

    public static final Creator<TopicExtraEntity> CREATOR = new Creator<TopicExtraEntity>() {
        // createFromParcel and newArray below only forward to these two helpers.
        public TopicExtraEntity createEntity(Parcel in) {
            return new TopicExtraEntity(in);
        }

        public TopicExtraEntity[] createArray(int size) {
            return new TopicExtraEntity[size];
        }

        @Override
        public TopicExtraEntity createFromParcel(Parcel source) {
            return createEntity(source);
        }

        @Override
        public TopicExtraEntity[] newArray(int size) {
            return createArray(size);
        }
    };

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.endTimeStamp);
        dest.writeString(this.topicTitle);
        dest.writeString(this.topicImageUrl);
        dest.writeString(this.topicId);
        dest.writeString(this.articleId);
    }

    protected TopicExtraEntity(Parcel in) {
        // The reads mirror writeToParcel exactly (one long, then four strings); reordering either
        // side makes fields take each other's values.
        this.endTimeStamp = in.readLong();
        this.topicTitle = in.readString();
        this.topicImageUrl = in.readString();
        this.topicId = in.readString();
        this.articleId = in.readString();
    }
}
