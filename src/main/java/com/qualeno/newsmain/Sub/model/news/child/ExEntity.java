/*
 * Carries the extra data attached to a news item through Android's Parcel mechanism: ordering
 * numbers, a display duration, the omc-prefixed strings, live-room fields, click and impression
 * URI lists and URL target details. writeToParcel and the protected Parcel constructor must visit
 * the fields in the same order, and that order is not the declaration order. The guest list is
 * declared before the URI lists but is written and read after them. CREATOR is the entry point the
 * framework uses to rebuild instances, and nested GuestsEntity follows the same pattern for a
 * single name.
 */
package com.qualeno.newsmain.Sub.model.news.child;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ExEntity implements Parcelable {
    public int pos;
    public int weight;
    public float showSecs;
    public String omcUrl;
    public String omcAdType;
    public String omcPId;
    public String omcPCategory;
    public String omcMedia;
    public String omcApiType;
    public String assessId;

    //直播间字段
    public String roomStatus;
    public String numOfUsers;
    public String streamDispStart;
    /**
     * Declared here, but parceled last, after clickUris and impressionUris, so moving it in the
     * write or the read alone would shift every later value.
     */
    public List<GuestsEntity> guests;


    public List<String> clickUris;
    public List<String> impressionUris;
    public String urlTargetType;
    public String urlAgent;

    public ExEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order on the wire is three numbers (two ints, one float), then twelve strings ending
        // with urlTargetType and urlAgent, then the two string lists, then the guest list. The
        // constructor below depends on exactly this sequence.
        dest.writeInt(this.pos);
        dest.writeInt(this.weight);
        dest.writeFloat(this.showSecs);
        dest.writeString(this.omcUrl);
        dest.writeString(this.omcAdType);
        dest.writeString(this.omcPId);
        dest.writeString(this.omcPCategory);
        dest.writeString(this.omcMedia);
        dest.writeString(this.omcApiType);
        dest.writeString(this.assessId);
        dest.writeString(this.roomStatus);
        dest.writeString(this.numOfUsers);
        dest.writeString(this.streamDispStart);
        dest.writeString(this.urlTargetType);
        dest.writeString(this.urlAgent);
        dest.writeStringList(this.clickUris);
        dest.writeStringList(this.impressionUris);
        // Each GuestsEntity is written through its own writeToParcel; a null list is recorded as
        // null rather than as empty.
        dest.writeTypedList(this.guests);
    }

    /**
     * Mirrors writeToParcel field for field, so reading a value as the wrong type or out of turn
     * misaligns everything after it.
     */
    protected ExEntity(Parcel in) {
        this.pos = in.readInt();
        this.weight = in.readInt();
        this.showSecs = in.readFloat();
        this.omcUrl = in.readString();
        this.omcAdType = in.readString();
        this.omcPId = in.readString();
        this.omcPCategory = in.readString();
        this.omcMedia = in.readString();
        this.omcApiType = in.readString();
        this.assessId = in.readString();
        this.roomStatus = in.readString();
        this.numOfUsers = in.readString();
        this.streamDispStart = in.readString();
        this.urlTargetType = in.readString();
        this.urlAgent = in.readString();
        // Gives back an ArrayList, or null when a null list was written.
        this.clickUris = in.createStringArrayList();
        this.impressionUris = in.createStringArrayList();
        this.guests = in.createTypedArrayList(GuestsEntity.CREATOR);
    }

    /**
     * Parcelable requires a public static CREATOR field; the framework looks it up by that name
     * when unparceling.
     */
    public static final Creator<ExEntity> CREATOR = new ExEntityCreator();

    private static class ExEntityCreator implements Creator<ExEntity> {
        @Override
        public ExEntity createFromParcel(Parcel source) {
            return new ExEntity(source);
        }

        @Override
        public ExEntity[] newArray(int size) {
            return new ExEntity[size];
        }
    }

    public static class GuestsEntity implements Parcelable {
        public String name;

        public GuestsEntity() {
        }

        protected GuestsEntity(Parcel in) {
            this.name = in.readString();
        }

        public static final Creator<GuestsEntity> CREATOR = new GuestsEntityCreator();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
        }

        private static class GuestsEntityCreator implements Creator<GuestsEntity> {
            @Override
            public GuestsEntity createFromParcel(Parcel source) {
                return new GuestsEntity(source);
            }

            @Override
            public GuestsEntity[] newArray(int size) {
                return new GuestsEntity[size];
            }
        }
    }
}
