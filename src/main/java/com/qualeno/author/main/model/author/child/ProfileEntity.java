/*
 * Holds an author's bio, company and job title, and writes them to and reads them from a Parcel in
 * that fixed order. CREATOR hands construction to ProfileEntityCreator.
 */
package com.qualeno.author.main.model.author.child;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfileEntity implements Parcelable {
    public String bio;
    public String company;//公司
    public String jobTitle;//职位

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bio);
        dest.writeString(this.company);
        dest.writeString(this.jobTitle);
    }

    public ProfileEntity() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; if either side were reordered,
     * values would land in the wrong fields.
     */
    protected ProfileEntity(Parcel in) {
        this.bio = in.readString();
        this.company = in.readString();
        this.jobTitle = in.readString();
    }

    public static final Creator<ProfileEntity> CREATOR = new ProfileEntityCreator();
}
