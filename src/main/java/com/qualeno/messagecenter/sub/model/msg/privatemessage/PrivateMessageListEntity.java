/*
 * Holds a list of private-message entries as a BaseListEntity and can be parceled as a whole.
 * Elements are flattened with writeTypedList and rebuilt through PrivateMessageEntity.CREATOR, so
 * the parcel stores no per-item class name.
 */
package com.qualeno.messagecenter.sub.model.msg.privatemessage;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.rpc.model.BaseListEntity;

import java.util.List;

public class PrivateMessageListEntity extends BaseListEntity<PrivateMessageEntity> implements Parcelable {
    public PrivateMessageListEntity() {
    }

    @Override
    public List<PrivateMessageEntity> getResults() {
        return this.results;
    }

    public List<PrivateMessageEntity> results;


    @Override
    public void setResults(List<PrivateMessageEntity> shields) {
        this.results = shields;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null results list is written as a marker that createTypedArrayList turns back into
        // null.
        dest.writeTypedList(this.results);
    }

    protected PrivateMessageListEntity(Parcel in) {
        // Reading creates a new ArrayList using the element CREATOR, matching the typed write
        // above.
        this.results = in.createTypedArrayList(PrivateMessageEntity.CREATOR);
    }

    public static final Creator<PrivateMessageListEntity> CREATOR = new PrivateMessageListEntityCreator();
}
