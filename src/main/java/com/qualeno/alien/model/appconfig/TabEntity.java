/*
 * Holds one tab's label and four image strings, a normal and pressed pair for each of two looks,
 * and carries them through an Android Parcel. getNormal and getPressed choose the pair by the
 * boolean resource statusBarTextColor: true gives normal and pressed, false gives night_Normal and
 * night_Pressed.
 */
package com.qualeno.alien.model.appconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.alien.R;
import com.qualeno.helper.utils.ResourceUtils;

public class TabEntity implements Parcelable {
    public String label;
    public String normal;
    public String pressed;
    public String night_Normal;
    public String night_Pressed;

    /**
     * Returns normal when statusBarTextColor is true and night_Normal otherwise; a field that was
     * never set comes back as null.
     */
    public String getNormal() {
        if (ResourceUtils.getBoolean(R.bool.statusBarTextColor)) {
            return normal;
        } else {
            return night_Normal;
        }
    }

    public String getPressed() {
        if (ResourceUtils.getBoolean(R.bool.statusBarTextColor)) {
            return pressed;
        } else {
            return night_Pressed;
        }
    }

    public TabEntity() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeString(this.normal);
        dest.writeString(this.pressed);
        dest.writeString(this.night_Normal);
        dest.writeString(this.night_Pressed);
    }

    /**
     * Reads the five strings in the order writeToParcel writes them, so adding or reordering a
     * field means changing both methods together.
     */
    protected TabEntity(Parcel in) {
        this.label = in.readString();
        this.normal = in.readString();
        this.pressed = in.readString();
        this.night_Normal = in.readString();
        this.night_Pressed = in.readString();
    }

    public static final Parcelable.Creator<TabEntity> CREATOR = new Creator<TabEntity>() {
        @Override
        public TabEntity createFromParcel(Parcel source) {
            return new TabEntity(source);
        }

        @Override
        public TabEntity[] newArray(int size) {
            return new TabEntity[size];
        }
    };
}
