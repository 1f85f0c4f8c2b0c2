/*
 * Carries one reply with its author and a list of CommentArgEntity arguments, flattened into a
 * Parcel field by field and rebuilt by the protected constructor that CREATOR calls. The author
 * and the arguments are written by their own Parcelable code, so this class's write order and
 * theirs must stay consistent.
 */
package com.qualeno.newsdetail.Main.model.child;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.newsdetail.Main.model.CommentArgEntity;

import java.util.List;

public class ReplyEntity implements Parcelable {

    public String id;
    public String content;
    public boolean liked;
    public String status;
    public UserInfoEntity user_info;
    public List<CommentArgEntity> content_args;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.content);
        // Parcel has no boolean writer here, so liked travels as one byte: 1 for true, 0 for
        // false. The reader treats any non-zero byte as true.
        dest.writeByte(this.liked ? (byte) 1 : (byte) 0);
        dest.writeString(this.status);
        // readParcelable needs UserInfoEntity's class loader to rebuild the object written here.
        dest.writeParcelable(this.user_info, flags);
        // writeTypedList writes the element count and then each element, and CREATOR rebuilds them
        // as an ArrayList on the read side.
        dest.writeTypedList(this.content_args);
    }

    public ReplyEntity() {
    }

    protected ReplyEntity(Parcel in) {
        this.id = in.readString();
        this.content = in.readString();
        this.liked = in.readByte() != 0;
        this.status = in.readString();
        this.user_info = in.readParcelable(UserInfoEntity.class.getClassLoader());
        this.content_args = in.createTypedArrayList(CommentArgEntity.CREATOR);
    }

    public static final Parcelable.Creator<ReplyEntity> CREATOR = new Parcelable.Creator<ReplyEntity>() {
        @Override
        public ReplyEntity createFromParcel(Parcel source) {
            return new ReplyEntity(source);
        }

        @Override
        public ReplyEntity[] newArray(int size) {
            return new ReplyEntity[size];
        }
    };
}
