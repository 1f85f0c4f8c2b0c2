/*
 * Wraps one response with its own id, user id and creation time. It parcels those three strings
 * and then the nested ResponseEntity, and reads them back in the same order.
 */
package com.qualeno.wits.main.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseWrapEntity implements Parcelable {

    public String id;
    public String userId;
    public String createdAt;
    public ResponseEntity response;

    public ResponseWrapEntity() {
    }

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

    protected ResponseWrapEntity(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        this.createdAt = in.readString();
        // The nested response is resolved through ResponseEntity's class loader, and a response
        // that was null when written comes back as null.
        this.response = in.readParcelable(ResponseEntity.class.getClassLoader());
    }

    public static final Creator<ResponseWrapEntity> CREATOR = new ResponseWrapEntityCreator();
}
