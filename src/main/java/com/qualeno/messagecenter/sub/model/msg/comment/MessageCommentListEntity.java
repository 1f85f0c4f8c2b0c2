/*
 * A list of message comments for the shared list base class. It is made Parcelable by writing the
 * whole results list in one call.
 */
package com.qualeno.messagecenter.sub.model.msg.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.rpc.model.BaseListEntity;

import java.util.ArrayList;
import java.util.List;

public class MessageCommentListEntity extends BaseListEntity<MessageCommentEntity> implements Parcelable {

    public List<MessageCommentEntity> results;


    @Override
    public List<MessageCommentEntity> getResults() {
        return results;
    }

    @Override
    public void setResults(List<MessageCommentEntity> results) {
        this.results = results;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each element together with its class, which lets readList rebuild
        // MessageCommentEntity objects from it.
        dest.writeList(this.results);
    }

    public MessageCommentListEntity() {
    }

    protected MessageCommentListEntity(Parcel in) {
        // readList fills a fresh ArrayList. It is given this class's class loader, which it uses
        // to find each element's CREATOR.
        this.results = new ArrayList<MessageCommentEntity>();
        in.readList(this.results, MessageCommentListEntity.class.getClassLoader());
    }

    public static final Creator<MessageCommentListEntity> CREATOR = new MessageCommentListEntityCreator();
}
