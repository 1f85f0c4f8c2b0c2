/*
 * Holds one badge, its display fields and its list of goals, so it can be passed through an
 * Android Parcel. writeToParcel and the Parcel constructor must handle the fields in exactly the
 * same order. The goals are written with writeList and read back into a new ArrayList using
 * GoalEntity's class loader. CREATOR hands construction to BadgeEntityCreator.
 */
package com.qualeno.author.main.model.author.child;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BadgeEntity implements Parcelable {
    public String id;
    public String title;
    public String content;
    public String desc;
    public String image;
    public String type;
    public int sort;
    public long createdAt;
    public boolean isActive;
    public List<GoalEntity> goals;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.desc);
        dest.writeString(this.image);
        dest.writeString(this.type);
        dest.writeInt(this.sort);
        dest.writeLong(this.createdAt);
        // The flag is stored as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
        dest.writeList(this.goals);
    }

    public BadgeEntity() {
    }

    protected BadgeEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.desc = in.readString();
        this.image = in.readString();
        this.type = in.readString();
        this.sort = in.readInt();
        this.createdAt = in.readLong();
        // Any non-zero byte reads back as true.
        this.isActive = in.readByte() != 0;
        // readList fills a list that already exists, so an empty ArrayList is created before
        // reading.
        this.goals = new ArrayList<GoalEntity>();
        in.readList(this.goals, GoalEntity.class.getClassLoader());
    }

    public static final Creator<BadgeEntity> CREATOR = new BadgeEntityCreator();
}
