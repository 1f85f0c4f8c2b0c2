/*
 * Parcelable description of one badge: its id, text fields, image, type, sort order, creation
 * value, active flag and goal list. writeToParcel and the Parcel constructor move the fields in
 * the same fixed order, with the boolean as a byte and the goals as a typed list rebuilt through
 * GoalEntity.CREATOR.
 */
package com.qualeno.wits.main.model.badge;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.wits.main.model.badge.child.GoalEntity;

import java.util.List;

public class BadgeEntity implements Parcelable {
    /**
     * Android uses this static field to rebuild a BadgeEntity from a Parcel.
     */
    public static final Parcelable.Creator<BadgeEntity> CREATOR = new BadgeEntityCreator();

    public int id;
    public String title;
    public String content;
    public String desc;
    public String image;
    public String type;
    public int sort;
    /**
     * Held as an int and carried through the Parcel unchanged; no unit or conversion is applied
     * here.
     */
    public int createdAt;
    public boolean isActive;
    public List<GoalEntity> goals;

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
        // Written as 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.goals);
    }

    public BadgeEntity() {
    }

    protected BadgeEntity(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
        this.desc = in.readString();
        this.image = in.readString();
        this.type = in.readString();
        this.sort = in.readInt();
        this.createdAt = in.readInt();
        this.isActive = in.readByte() != 0;
        // A null goals list written by writeTypedList is restored as null, not as an empty list.
        this.goals = in.createTypedArrayList(GoalEntity.CREATOR);
    }
}
