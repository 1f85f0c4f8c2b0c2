/*
 * Holds a person's avatar, display name, introduction and user id, flattened to a Parcel and
 * rebuilt by CREATOR; QuestionEntity nests one of these.
 */
package com.qualeno.theme.entity.child;

import android.os.Parcel;
import android.os.Parcelable;

public class CreatorEntity implements Parcelable {
    public String avatar;
    public String display_name;
    public String introduction;
    public String user_id;

    public CreatorEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The four strings go out in declaration order and the protected constructor reads them in the
     * same order, so a new field must be added at the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatar);
        dest.writeString(this.display_name);
        dest.writeString(this.introduction);
        dest.writeString(this.user_id);
    }

    protected CreatorEntity(Parcel in) {
        this.avatar = in.readString();
        this.display_name = in.readString();
        this.introduction = in.readString();
        this.user_id = in.readString();
    }

    public static final Creator<CreatorEntity> CREATOR = new Creator<CreatorEntity>() {
        @Override
        public CreatorEntity createFromParcel(Parcel source) {
            return new CreatorEntity(source);
        }

        @Override
        public CreatorEntity[] newArray(int size) {
            return new CreatorEntity[size];
        }
    };
}
