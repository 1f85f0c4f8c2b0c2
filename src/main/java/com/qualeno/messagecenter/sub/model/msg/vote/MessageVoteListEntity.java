/*
 * Holds a list of vote messages as a BaseListEntity and can be parceled as a whole. Each element
 * is written with writeTypedList and rebuilt through MessageVoteEntity.CREATOR.
 */
package com.qualeno.messagecenter.sub.model.msg.vote;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.rpc.model.BaseListEntity;

import java.util.List;

public class MessageVoteListEntity extends BaseListEntity<MessageVoteEntity> implements Parcelable {
    public MessageVoteListEntity() {
    }

    @Override
    public List<MessageVoteEntity> getResults() {
        return this.results;
    }

    public List<MessageVoteEntity> results;


    @Override
    public void setResults(List<MessageVoteEntity> shields) {
        this.results = shields;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker that the reading constructor turns back into null.
        dest.writeTypedList(this.results);
    }

    protected MessageVoteListEntity(Parcel in) {
        // Elements are rebuilt with MessageVoteEntity.CREATOR, matching the typed write, so
        // results becomes a new ArrayList.
        this.results = in.createTypedArrayList(MessageVoteEntity.CREATOR);
    }

    public static final Creator<MessageVoteListEntity> CREATOR = new MessageVoteListEntityCreator();
}
