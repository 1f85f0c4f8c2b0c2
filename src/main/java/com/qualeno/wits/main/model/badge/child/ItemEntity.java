/*
 * Describes a badge item with display texts, an image, a type, a sort position, an active flag and
 * a nested list of GoalEntity goals, and sends it through an Android Parcel. The goal list is
 * written with writeTypedList and rebuilt with GoalEntity.CREATOR, so the two classes' parcel
 * layouts must stay in step.
 */
package com.qualeno.wits.main.model.badge.child;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ItemEntity implements Parcelable {

    public int id;
    public String title;
    public String content;
    public String desc;
    public String image;
    public String type;
    public int sort;

    public int createdAt;
    public boolean isActive;
    public List<GoalEntity> goals;

    public ItemEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.desc);
        dest.writeString(this.image);
        dest.writeString(this.type);
        dest.writeInt(this.sort);
        dest.writeInt(this.createdAt);
        // The flag is stored as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
        // writeTypedList writes a length and then each goal; a null list is read back by
        // createTypedArrayList as null, not as an empty list.
        dest.writeTypedList(this.goals);
    }

    protected ItemEntity(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
        this.desc = in.readString();
        this.image = in.readString();
        this.type = in.readString();
        this.sort = in.readInt();
        this.createdAt = in.readInt();
        this.isActive = in.readByte() != 0;
        this.goals = in.createTypedArrayList(GoalEntity.CREATOR);
    }

    public static final Creator<ItemEntity> CREATOR = new ItemEntityCreator();
}
