/*
 * Carries six public String fields and a private isInvited flag through an Android Parcel, with
 * the flag reached only through isInvited and setInvited. writeToParcel starts with username and
 * puts id sixth, not first, and the protected Parcel constructor mirrors that exact order, so both
 * must change together; CREATOR rebuilds instances through that constructor.
 */
package com.qualeno.wits.sub.model.user;

import android.os.Parcel;
import android.os.Parcelable;

public class InvitedUserEntity implements Parcelable {
    public String id;
    public String username;
    public String screenName;
    public String avatar;
    public String bio;
    public String link;
    /**
     * Kept private, unlike the strings, so callers go through the accessors below.
     */
    private boolean isInvited;

    public boolean isInvited() {
        return isInvited;
    }

    public void setInvited(boolean invited) {
        isInvited = invited;
    }

    public InvitedUserEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.username);
        dest.writeString(this.screenName);
        dest.writeString(this.avatar);
        dest.writeString(this.bio);
        dest.writeString(this.link);
        dest.writeString(this.id);
        // Written as one byte, 1 for true and 0 for false; the constructor reads any nonzero byte
        // as true.
        dest.writeByte(this.isInvited ? (byte) 1 : (byte) 0);
    }

    protected InvitedUserEntity(Parcel in) {
        this.username = in.readString();
        this.screenName = in.readString();
        this.avatar = in.readString();
        this.bio = in.readString();
        this.link = in.readString();
        this.id = in.readString();
        this.isInvited = in.readByte() != 0;
    }

    public static final Parcelable.Creator<InvitedUserEntity> CREATOR = new Parcelable.Creator<InvitedUserEntity>() {
        @Override
        public InvitedUserEntity createFromParcel(Parcel source) {
            return new InvitedUserEntity(source);
        }

        @Override
        public InvitedUserEntity[] newArray(int size) {
            return new InvitedUserEntity[size];
        }
    };
}
