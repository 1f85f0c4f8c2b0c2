/*
 * A page of private messages together with the peer they were exchanged with. results backs
 * getResults and setResults for BaseListEntity, and addHeader puts a batch in front of the current
 * list. The list is parcelled as a typed list followed by the peer.
 */
package com.qualeno.author.main.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class PrivateMessageListEntity extends BaseListEntity<PrivateMessageEntity> implements Parcelable {
    public List<PrivateMessageEntity> results;
    public PeerEntity peer;

    @Override
    public List<PrivateMessageEntity> getResults() {
        return results;
    }

    @Override
    public void setResults(List<PrivateMessageEntity> results) {
        this.results = results;
    }

    public void addHeader(List<PrivateMessageEntity> list) {
        // results must already be set. The batch keeps its own order at the front, so adding [a,
        // b] to [c] gives [a, b, c].
        results.addAll(0,list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.results);
        dest.writeParcelable(this.peer, flags);
    }

    public PrivateMessageListEntity() {
    }

    protected PrivateMessageListEntity(Parcel in) {
        // createTypedArrayList pairs with writeTypedList, and the peer is then read with
        // PeerEntity's class loader, matching the write order.
        this.results = in.createTypedArrayList(PrivateMessageEntity.CREATOR);
        this.peer = in.readParcelable(PeerEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<PrivateMessageListEntity> CREATOR = new PrivateMessageListEntityCreator();
}
