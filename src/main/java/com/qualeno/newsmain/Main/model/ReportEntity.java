/*
 * A morning report with its metadata, an optional audio item and its latest posts. Parceling
 * writes four strings, four longs, the audio as a nested Parcelable and the posts as a typed list.
 * The protected constructor reads them back in that same order.
 */
package com.qualeno.newsmain.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ReportEntity implements Parcelable {
    public String id;
    public String title;
    public String date_string;
    public String ImageUri;
    public long created_at;
    public long updated_at;
    public long created_by;
    public long updated_by;
    public ReportAudioEntity report_audio;
    public List<MorningPostEntity> last_items;

    public ReportEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.date_string);
        dest.writeString(this.ImageUri);
        dest.writeLong(this.created_at);
        dest.writeLong(this.updated_at);
        dest.writeLong(this.created_by);
        dest.writeLong(this.updated_by);
        // writeParcelable stores the audio's class name, so readParcelable below needs
        // ReportAudioEntity's class loader to find it. A null audio round-trips as null.
        dest.writeParcelable(this.report_audio, flags);
        // last_items reuses MorningPostEntity's own Parcel format, so any change to that class's
        // write order changes this layout too.
        dest.writeTypedList(this.last_items);
    }

    protected ReportEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.date_string = in.readString();
        this.ImageUri = in.readString();
        this.created_at = in.readLong();
        this.updated_at = in.readLong();
        this.created_by = in.readLong();
        this.updated_by = in.readLong();
        this.report_audio = in.readParcelable(ReportAudioEntity.class.getClassLoader());
        // Reads the list at the same position it was written, after the audio.
        this.last_items = in.createTypedArrayList(MorningPostEntity.CREATOR);
    }

    public static final Parcelable.Creator<ReportEntity> CREATOR = new Parcelable.Creator<ReportEntity>() {
        @Override
        public ReportEntity createFromParcel(Parcel source) {
            return new ReportEntity(source);
        }

        @Override
        public ReportEntity[] newArray(int size) {
            return new ReportEntity[size];
        }
    };
}
