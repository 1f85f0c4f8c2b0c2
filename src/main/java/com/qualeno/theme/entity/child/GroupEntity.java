/*
 * Id, theme id and title record passed between Android components through a Parcel, using the
 * usual write-then-CREATOR round trip.
 */
package com.qualeno.theme.entity.child;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupEntity implements Parcelable {
    public String id;
    public String theme_id;
    public String title;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.theme_id);
        dest.writeString(this.title);
    }

    public GroupEntity() {
    }

    /**
     * Reads id, theme_id and title in the order writeToParcel wrote them; a mismatch puts values
     * in the wrong fields without failing.
     */
    protected GroupEntity(Parcel in) {
        this.id = in.readString();
        this.theme_id = in.readString();
        this.title = in.readString();
    }

    public static final Creator<GroupEntity> CREATOR = new Creator<GroupEntity>() {
        @Override
        public GroupEntity createFromParcel(Parcel source) {
            return new GroupEntity(source);
        }

        @Override
        public GroupEntity[] newArray(int size) {
            return new GroupEntity[size];
        }
    };
}
