/*
 * Describes one badge with its display texts, image, type, sort value, creation time, active flag
 * and list of goals, plus a private selection flag reached only through isSelected and
 * setSelected. writeToParcel writes every field, the goals as a typed list of GoalEntity and both
 * booleans as single bytes. The Parcel constructor reads them back in the same order.
 */
package com.qualeno.author.sub.model.badges;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.author.sub.model.badges.child.GoalEntity;

import java.util.List;

public class BadgeEntity implements Parcelable {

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
    /**
     * Written to the parcel last, so a selection is kept when the object is copied through a
     * Parcel.
     */
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public BadgeEntity() {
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
        // True is written as byte 1 and false as 0; the constructor treats any non-zero byte as
        // true.
        dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
        // A null goals list is written as a marker, so createTypedArrayList gives back null rather
        // than an empty list.
        dest.writeTypedList(this.goals);
        dest.writeByte(this.isSelected?(byte)1:(byte)0);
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
        this.goals = in.createTypedArrayList(GoalEntity.CREATOR);
        this.isSelected = in.readByte()!=0;
    }

    public static final Creator<BadgeEntity> CREATOR = new BadgeEntityCreator();
}
