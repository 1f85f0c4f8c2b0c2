/*
 * A single privilege item with a count, day and night icons, title texts, a link and a use-up tag.
 * It is parcelable, and list adapters identify it by the count joined to the title.
 */
package com.qualeno.member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

public class MemberPrivilegeEntity implements Parcelable, UniqueItem {
    public int count;
    public String icon;
    public String icon_night;
    public String subtitle;
    public String title;
    public String uri;
    public String use_up_tag;

    @Override
    public String getUniqueId() {
        // Builds the id by string concatenation. A count of 3 with the title "Read" gives "3Read",
        // and a null title gives "3null".
        return count + title;
    }

    public MemberPrivilegeEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        dest.writeString(this.icon);
        dest.writeString(this.icon_night);
        dest.writeString(this.subtitle);
        dest.writeString(this.title);
        dest.writeString(this.uri);
        dest.writeString(this.use_up_tag);
    }

    /**
     * Reads in the same order as writeToParcel: the int count first, then the six strings.
     */
    protected MemberPrivilegeEntity(Parcel in) {
        this.count = in.readInt();
        this.icon = in.readString();
        this.icon_night = in.readString();
        this.subtitle = in.readString();
        this.title = in.readString();
        this.uri = in.readString();
        this.use_up_tag = in.readString();
    }

    public static final Creator<MemberPrivilegeEntity> CREATOR = new Creator<MemberPrivilegeEntity>() {
        @Override
        public MemberPrivilegeEntity createFromParcel(Parcel source) {
            return new MemberPrivilegeEntity(source);
        }

        @Override
        public MemberPrivilegeEntity[] newArray(int size) {
            return new MemberPrivilegeEntity[size];
        }
    };
}
