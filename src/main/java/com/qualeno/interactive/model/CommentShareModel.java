/*
 * Bundles a shared comment or reply with the interactive item's title and link so it can pass
 * through a Parcel. The writeToParcel method and the Parcel constructor must handle the fields in
 * the same order, and CREATOR rebuilds instances from that stream. The type field picks which
 * class loader is used to read the nested parcelable.
 */
package com.qualeno.interactive.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.global.model.comment.IntCommentEntity;

public class CommentShareModel implements Parcelable{

    /**
     * Values for type: getClassLoader uses the DiscussionEntity loader for COMMENT and the
     * IntCommentEntity loader for any other value, REPLY included.
     */
    public static final int COMMENT = 1;
    public static final int REPLY = 2;

    public Parcelable parcelable;
    public String interactiveTitle;
    public String interactiveUri;
    public int type;
    public ReplyToModel replyToModel;

    @Override
    public int describeContents() {
        return 0;
    }

    public CommentShareModel() {
    }

    private ClassLoader getClassLoader(){
        if(type == COMMENT){
            return DiscussionEntity.class.getClassLoader();
        }else{
            return IntCommentEntity.class.getClassLoader();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field, or every later read
        // gets the wrong value.
        dest.writeParcelable(this.parcelable, flags);
        dest.writeString(this.interactiveTitle);
        dest.writeString(this.interactiveUri);
        dest.writeInt(this.type);
        dest.writeParcelable(this.replyToModel, flags);
    }

    protected CommentShareModel(Parcel in) {
        this.parcelable = in.readParcelable(getClassLoader());
        this.interactiveTitle = in.readString();
        this.interactiveUri = in.readString();
        this.type = in.readInt();
        this.replyToModel = in.readParcelable(ReplyToModel.class.getClassLoader());
    }

    public static final Creator<CommentShareModel> CREATOR = new Creator<CommentShareModel>() {
        @Override
        public CommentShareModel createFromParcel(Parcel parcel) {
            return new CommentShareModel(parcel);
        }

        @Override
        public CommentShareModel[] newArray(int capacity) {
            return new CommentShareModel[capacity];
        }
    };
}
