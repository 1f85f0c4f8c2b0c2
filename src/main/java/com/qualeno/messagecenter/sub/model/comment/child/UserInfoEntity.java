/*
 * Carries one user's identity fields and creation time as a Parcelable, so it can travel inside a
 * reply's Parcel or on its own. writeToParcel and the protected Parcel constructor must handle the
 * five fields in the same order.
 */
package com.qualeno.messagecenter.sub.model.comment.child;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoEntity implements Parcelable {
    public String uid;
    public String username;
    public String display_name;
    public String avatar;
    public long create_time;

    /**
     * Android's Parcel machinery, including the readParcelable call in a reply's constructor, uses
     * this CREATOR to rebuild instances.
     */
    public static final Parcelable.Creator<UserInfoEntity> CREATOR = new Parcelable.Creator<UserInfoEntity>() {
        @Override
        public UserInfoEntity createFromParcel(Parcel parcel) {
            return readUserInfo(parcel);
        }

        @Override
        public UserInfoEntity[] newArray(int size) {
            return newUserInfoArray(size);
        }

        public UserInfoEntity[] newUserInfoArray(int size) {
            return new UserInfoEntity[size];
        }

        public UserInfoEntity readUserInfo(Parcel dest) {
            UserInfoEntity userInfo = new UserInfoEntity(dest);
            return userInfo;
        }
    };

    public UserInfoEntity() {}

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.uid);
        out.writeString(this.username);
        out.writeString(this.display_name);
        out.writeString(this.avatar);
        out.writeLong(this.create_time);
    }

    /**
     * Reads uid, username, display_name, avatar and create_time in write order; a mismatch would
     * assign strings to the wrong fields and misread the long.
     */
    protected UserInfoEntity(Parcel in) {
        this.uid = in.readString();
        this.username = in.readString();
        this.display_name = in.readString();
        this.avatar = in.readString();
        this.create_time = in.readLong();
    }
}
