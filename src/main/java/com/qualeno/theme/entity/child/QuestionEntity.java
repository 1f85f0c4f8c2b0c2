/*
 * Question record with content, creation time, price fields, a paid flag and a nested
 * CreatorEntity, all flattened to a Parcel so it can travel between components.
 */
package com.qualeno.theme.entity.child;

import android.os.Parcel;
import android.os.Parcelable;

public class QuestionEntity implements Parcelable {
    public String content;
    public long created_at;
    public CreatorEntity creator;
    public boolean has_paid;
    public String id;
    public int view_answer_price;
    public int price;

    public QuestionEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeLong(this.created_at);
        // writeParcelable records the nested object's class before its fields, and a null creator
        // is written as a marker that reads back as null.
        dest.writeParcelable(this.creator, flags);
        // The flag is stored as a byte, 1 for true and 0 for false, and the constructor treats any
        // non-zero byte as true.
        dest.writeByte(this.has_paid ? (byte) 1 : (byte) 0);
        dest.writeString(this.id);
        dest.writeInt(this.view_answer_price);
        dest.writeInt(this.price);
    }

    protected QuestionEntity(Parcel in) {
        this.content = in.readString();
        this.created_at = in.readLong();
        // The CreatorEntity class loader lets readParcelable find that class when rebuilding the
        // nested object.
        this.creator = in.readParcelable(CreatorEntity.class.getClassLoader());
        this.has_paid = in.readByte() != 0;
        this.id = in.readString();
        this.view_answer_price = in.readInt();
        this.price = in.readInt();
    }

    public static final Creator<QuestionEntity> CREATOR = new Creator<QuestionEntity>() {
        @Override
        public QuestionEntity createFromParcel(Parcel source) {
            return new QuestionEntity(source);
        }

        @Override
        public QuestionEntity[] newArray(int size) {
            return new QuestionEntity[size];
        }
    };
}
