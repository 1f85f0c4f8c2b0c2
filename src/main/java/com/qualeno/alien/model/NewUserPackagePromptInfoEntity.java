/*
 * Parcelable carrying an image_uri, a target uri and integer width and height. They are written
 * and read back in that fixed order.
 */
package com.qualeno.alien.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NewUserPackagePromptInfoEntity implements Parcelable {
    public String image_uri;
    public String uri;
    public int width;
    public int height;


    public NewUserPackagePromptInfoEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString returns it as null, so unset uris come back
        // unset.
        dest.writeString(this.image_uri);
        dest.writeString(this.uri);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    /**
     * The reads must follow the same order as writeToParcel. A field added to one side but not the
     * other shifts every value read after it.
     */
    protected NewUserPackagePromptInfoEntity(Parcel in) {
        this.image_uri = in.readString();
        this.uri = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();

    }

    /**
     * Android uses this CREATOR to rebuild the entity from a parcel and to create typed arrays of
     * it.
     */
    public static final Parcelable.Creator<NewUserPackagePromptInfoEntity> CREATOR = new Parcelable.Creator<NewUserPackagePromptInfoEntity>() {
        @Override
        public NewUserPackagePromptInfoEntity createFromParcel(Parcel source) {
            return new NewUserPackagePromptInfoEntity(source);
        }

        @Override
        public NewUserPackagePromptInfoEntity[] newArray(int size) {
            return new NewUserPackagePromptInfoEntity[size];
        }
    };
}
