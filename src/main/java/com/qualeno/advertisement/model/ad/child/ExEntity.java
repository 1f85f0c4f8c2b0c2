/*
 * Holds the extra settings that come with an ad: slot position, weight, display seconds, click and
 * impression URI lists, the omc* strings, room fields and a guest list. It lets them travel in an
 * Android Parcel. writeToParcel and the Parcel constructor must use the same order, which is not
 * the field declaration order. That order is three numbers, then twelve strings, then the two
 * string lists and the guest list.
 */
package com.qualeno.advertisement.model.ad.child;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ExEntity implements Parcelable {
    public int pos;
    public int weight;
    public float showSecs;
    public List<String> clickUris;
    /**
     * FullScreenH5Activity.loadMaterial walks this list and fires one impression tracker per
     * entry. It may be null.
     */
    public List<String> impressionUris;
    public String omcUrl;
    public String omcAdType;
    public String omcPId;
    public String omcPCategory;
    public String omcMedia;
    public String omcApiType;
    public String assessId;
    public String roomStatus;
    public String numOfUsers;
    public String streamDispStart;
    public String urlTargetType;
    public String urlAgent;
    public List<GuestsEntity> guests;

    /**
     * Android's Parcelable lookup finds this creator by the name CREATOR to rebuild ExEntity
     * instances.
     */
    public static final Creator<ExEntity> CREATOR = new ExEntityCreator();


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
        // A null list is written with a null marker, and createStringArrayList returns null for it
        // rather than an empty list. Readers must handle null after a round trip.
        dest.writeStringList(this.clickUris);
        dest.writeStringList(this.impressionUris);
        // Each guest is written through its own writeToParcel. Reading uses GuestsEntity.CREATOR,
        // so both sides must agree on the guest layout.
        dest.writeTypedList(this.guests);
    }

    public ExEntity() {
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them. A mismatch shifts every
     * later value into the wrong field.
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
        this.clickUris = in.createStringArrayList();
        this.impressionUris = in.createStringArrayList();
        this.guests = in.createTypedArrayList(GuestsEntity.CREATOR);
    }


    /**
     * Holds a single name string, written and read as one value, and is parceled as an element of
     * the guests list.
     */
    public static class GuestsEntity implements Parcelable {
        public String name;

        public static final Creator<GuestsEntity> CREATOR = new GuestsEntityCreator();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
        }

        public GuestsEntity() {
        }

        protected GuestsEntity(Parcel in) {
            this.name = in.readString();
        }

    }

}
