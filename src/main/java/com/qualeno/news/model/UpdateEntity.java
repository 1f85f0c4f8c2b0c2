/*
 * Describes an available app upgrade and passes it through a Parcel. It holds version strings, a
 * download URL, release notes, a minimum version code and a forced-upgrade flag.
 */
package com.qualeno.news.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateEntity implements Parcelable {
    public String version;
    public String version_code;
    public String upgrade_url;
    public String upgrade_description;
    public boolean force_upgrade;
    public String version_min_code;

    public UpdateEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.version);
        dest.writeString(this.version_code);
        dest.writeString(this.upgrade_url);
        dest.writeString(this.upgrade_description);
        // The flag travels as one byte, 1 for true and 0 for false, and is read back as true for
        // any non-zero byte. It sits between upgrade_description and version_min_code, and both
        // methods must keep it in that slot.
        dest.writeByte(force_upgrade ? (byte) 1 : (byte) 0);
        dest.writeString(this.version_min_code);
    }

    protected UpdateEntity(Parcel in) {
        this.version = in.readString();
        this.version_code = in.readString();
        this.upgrade_url = in.readString();
        this.upgrade_description = in.readString();
        this.force_upgrade = in.readByte() != 0;
        this.version_min_code = in.readString();
    }

    public static final Parcelable.Creator<UpdateEntity> CREATOR = new UpdateEntityCreator();
}
