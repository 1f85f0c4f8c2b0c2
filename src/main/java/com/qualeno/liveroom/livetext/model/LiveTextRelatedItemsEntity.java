/*
 * Carries four string fields of a related item (id, type, name and uri) and can be written to and
 * rebuilt from a Parcel.
 */
package com.qualeno.liveroom.livetext.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveTextRelatedItemsEntity implements Parcelable {
    public String commodity_id;
    public String commodity_type;
    public String commodity_name;
    public String uri;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(commodity_id);
        dest.writeString(commodity_type);
        dest.writeString(commodity_name);
        dest.writeString(uri);
    }

    public LiveTextRelatedItemsEntity() {
    }

    protected LiveTextRelatedItemsEntity(Parcel in) {
        this.commodity_id = in.readString();
        this.commodity_type = in.readString();
        this.commodity_name = in.readString();
        this.uri = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to make typed arrays of the
     * requested size.
     */
    public static final Parcelable.Creator<LiveTextRelatedItemsEntity> CREATOR = new Parcelable.Creator<LiveTextRelatedItemsEntity>() {
        public LiveTextRelatedItemsEntity createFromParcel(Parcel source) {
            return new LiveTextRelatedItemsEntity(source);
        }

        public LiveTextRelatedItemsEntity[] newArray(int size) {
            return new LiveTextRelatedItemsEntity[size];
        }
    };

}
