/*
 * Wraps one timeline item: a resourceType string and the resource it names, held as any
 * Parcelable. getType turns the string into an int code and caches it, and getUniqueId builds an
 * id from the type string and the resource's own id. The Parcel also carries the cached code. A
 * copy therefore keeps whatever getType had stored, or 0 if getType was never called.
 */
package com.qualeno.author.sub.model.timeline;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.baseui.adapter.UniqueItem;

public class TimeLineEntity implements Parcelable,UniqueItem {

    /**
     * Item codes run from 500 to 507. getType returns 1 for an unrecognised type, and the field
     * holds 0 while the code is not yet resolved.
     */
    public static final int Response = 500;
    public static final int Discussion = 501;
    public static final int Comment = 502;
    public static final int Post = 503;

    public static final int JoinPrediction = 504;
    public static final int NewPrediction = 505;

    public static final int JoinPoll = 506;
    public static final int NewPoll = 507;

    /**
     * resourceType: "response" "discussion" "comment" "post" "join-prediction" "new-prediction" "join-poll" "new-poll"
     */
    public String resourceType;

    /**
     * Written with writeParcelable, which stores the concrete class name, so any Parcelable type
     * can travel here.
     */
    public Parcelable resource;

    private int type=0;

    public int getType() {
        // Once a code is cached, resourceType is no longer read. Changing the string after the
        // first call does not change the result.
        if (type!=0) {
            return type;
        }else if(TextUtils.equals(resourceType,"response")){
            type=Response;
        }else if(TextUtils.equals(resourceType,"discussion")){
            type=Discussion;
        }else if(TextUtils.equals(resourceType,"post")){
            type=Post;
        }else if(TextUtils.equals(resourceType,"comment")){
            type=Comment;
        }else if(TextUtils.equals(resourceType,"join-prediction")){
            type=JoinPrediction;
        }else if(TextUtils.equals(resourceType,"new-prediction")){
            type=NewPrediction;
        }else if(TextUtils.equals(resourceType,"join-poll")){
            type=JoinPoll;
        }else if(TextUtils.equals(resourceType,"new-poll")){
            type=NewPoll;
        }else{
            // Any unknown or null type gives 1. Because 1 is not 0, that result is cached too.
            type=1;
        }
        return type;
    }

    public TimeLineEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resourceType);
        dest.writeParcelable(this.resource, flags);
        dest.writeInt(this.type);
    }

    protected TimeLineEntity(Parcel in) {
        this.resourceType = in.readString();
        this.resource = in.readParcelable(TimeLineEntity.class.getClassLoader());
        this.type = in.readInt();
    }

    public static final Creator<TimeLineEntity> CREATOR = new Creator<TimeLineEntity>() {
        public TimeLineEntity createFromParcel(Parcel source) {
            return new TimeLineEntity(source);
        }

        public TimeLineEntity[] newArray(int size) {
            return new TimeLineEntity[size];
        }
    };

    /**
     * With resourceType "response" and a resource whose id is "42", the result is "response_42". A
     * null resource, or one that is not a UniqueItem, gives null.
     */
    @Override
    public String getUniqueId() {
        if(resource instanceof UniqueItem){
            return StringFormatUtils.format("%s_%s",resourceType,((UniqueItem) resource).getUniqueId());
        }
        return null;
    }
}
