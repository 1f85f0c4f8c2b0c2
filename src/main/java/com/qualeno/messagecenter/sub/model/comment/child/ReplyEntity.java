/*
 * Holds one reply's fields as a Parcelable so Android can pass it between components.
 * writeToParcel flattens the fields, and the protected Parcel constructor, reached through
 * CREATOR, rebuilds them in the same order, with the nested user info handled as its own
 * Parcelable.
 */
package com.qualeno.messagecenter.sub.model.comment.child;

import android.os.Parcel;
import android.os.Parcelable;

public class ReplyEntity implements Parcelable {
    public String id;
    public String content;
    public boolean liked;
    public String status;
    public UserInfoEntity user_info;

    public static final Parcelable.Creator<ReplyEntity> CREATOR = new Parcelable.Creator<ReplyEntity>() {
        @Override
        public ReplyEntity createFromParcel(Parcel parcel) {
            return readEntity(parcel);
        }

        @Override
        public ReplyEntity[] newArray(int size) {
            return newEntityArray(size);
        }

        public ReplyEntity[] newEntityArray(int size) {
            return new ReplyEntity[size];
        }

        public ReplyEntity readEntity(Parcel dest) {
            ReplyEntity replyEntity = new ReplyEntity(dest);
            return replyEntity;
        }
    };

    public ReplyEntity() {}

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.id);
        out.writeString(this.content);
        // The flag goes out as one byte, 1 for true and 0 for false; the constructor reads any
        // nonzero byte back as true.
        out.writeByte((byte) (this.liked ? 1 : 0));
        out.writeString(this.status);
        out.writeParcelable(this.user_info, flags);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; reordering either side shifts
     * every later value into the wrong field.
     */
    protected ReplyEntity(Parcel in) {
        this.id = in.readString();
        this.content = in.readString();
        this.liked = in.readByte() != 0;
        this.status = in.readString();
        this.user_info = in.readParcelable(UserInfoEntity.class.getClassLoader());
    }
}
