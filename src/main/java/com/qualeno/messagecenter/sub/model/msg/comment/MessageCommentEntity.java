/*
 * A comment notification in the message center: who commented, on which thread, with what text and
 * what type, plus Parcel support and a unique id. getCommentType maps the type string onto one of
 * two int codes and caches the result. getUniqueId joins type and id into a single key. The Parcel
 * layout mixes strings with two nested Parcelables, user and object, and reads them back in the
 * same order.
 */
package com.qualeno.messagecenter.sub.model.msg.comment;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.messagecenter.sub.model.msg.child.ThreadEntity;
import com.qualeno.messagecenter.sub.model.msg.child.UserEntity;
import com.qualeno.rpc.UniqueIdProvider;

public class MessageCommentEntity implements Parcelable, UniqueIdProvider {

    public final static int CUSTOMCOMMENT = 20;
    public final static int FANASTICCOMMENT = 21;


    public String commentId;
    public String threadId;
    public UserEntity user;
    public String content;
    public String type;
    public String url;
    public String createdAt;
    public String id;
    public ThreadEntity object;

    /**
     * Cache for getCommentType. It is not written to the Parcel, so a restored copy starts at 0
     * and works the code out again. Once set, it is not reset if type changes later.
     */
    private int commentType = 0;

    // Derived lazily from type and cached; 0 means not yet resolved.
    public int getCommentType() {
        if (commentType != 0) {
            return commentType;
        }
        // Example: type "FANCY_COMMENT" gives 21. Any other value, null included, gives 20, since
        // TextUtils.equals accepts null.
        if (TextUtils.equals(type, "FANCY_COMMENT")) {
            commentType = FANASTICCOMMENT;
        } else {
            commentType = CUSTOMCOMMENT;
        }
        return commentType;
    }

    @Override
    public String getUniqueId() {
        // Example: type "FANCY_COMMENT" with id "7" gives "FANCY_COMMENT7". A null or empty type
        // gives just the id, and a null id is appended as the text "null".
        String result = "";
        if (!TextUtils.isEmpty(type)) {
            result = type;
        }
        result += id;
        return result;
    }

    public MessageCommentEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.commentId);
        dest.writeString(this.threadId);
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.content);
        dest.writeString(this.type);
        dest.writeString(this.url);
        dest.writeString(this.createdAt);
        dest.writeString(this.id);
        dest.writeParcelable(this.object, flags);
    }

    protected MessageCommentEntity(Parcel in) {
        this.commentId = in.readString();
        this.threadId = in.readString();
        this.user = in.readParcelable(UserEntity.class.getClassLoader());
        this.content = in.readString();
        this.type = in.readString();
        this.url = in.readString();
        this.createdAt = in.readString();
        this.id = in.readString();
        this.object = in.readParcelable(ThreadEntity.class.getClassLoader());
    }

    public static final Creator<MessageCommentEntity> CREATOR = new MessageCommentEntityCreator();
}
