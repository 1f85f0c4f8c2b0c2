/*
 * Wraps one response with its own id, user id and creation time. Its four fields are parcelled in
 * one fixed order, which the Parcel constructor repeats.
 */
package com.qualeno.messagecenter.sub.model.collection.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseWrapEntity implements Parcelable {

    public String id;
    public String userId;
    public String createdAt;
    public ResponseEntity response;

    public ResponseWrapEntity() {
    }

    protected ResponseWrapEntity(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        this.createdAt = in.readString();
        // The nested response is read with ResponseEntity's class loader so that its CREATOR can
        // be found. It must stay last here to match writeToParcel, and a null response written
        // there comes back as null.
        this.response = in.readParcelable(ResponseEntity.class.getClassLoader());
    }

    public static final Creator<ResponseWrapEntity> CREATOR = new ResponseWrapEntityCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.createdAt);
        dest.writeParcelable(this.response, flags);
    }
}
