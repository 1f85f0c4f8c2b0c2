/*
 * Audio attached to a report, made of a title, the audio uri and an image uri, parceled as three
 * strings.
 */
package com.qualeno.newsmain.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportAudioEntity implements Parcelable {
    public String title;
    public String uri;
    public String image_uri;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.uri);
        dest.writeString(this.image_uri);
    }

    public ReportAudioEntity() {
    }

    protected ReportAudioEntity(Parcel in) {
        this.title = in.readString();
        this.uri = in.readString();
        this.image_uri = in.readString();
    }

    /**
     * ReportEntity reads this type through readParcelable, passing this class's loader.
     */
    public static final Creator<ReportAudioEntity> CREATOR = new Creator<ReportAudioEntity>() {
        @Override
        public ReportAudioEntity createFromParcel(Parcel source) {
            return new ReportAudioEntity(source);
        }

        @Override
        public ReportAudioEntity[] newArray(int size) {
            return new ReportAudioEntity[size];
        }
    };
}
