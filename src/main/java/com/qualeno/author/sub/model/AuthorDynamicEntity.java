/*
 * Models one author activity item that Android can pass between components as a Parcelable and
 * that list adapters can identify and compare. getUniqueId gives the adapter its key, while equals
 * looks only at the nested resource's liked flag, so two items with the same key count as changed
 * when that flag flips. writeToParcel and the Parcel constructor must keep the same field order,
 * and the three nested entities are read back with their own class loaders.
 */
package com.qualeno.author.sub.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;

public class AuthorDynamicEntity implements Parcelable,UniqueItem,ValueEquatable{

    public String type;
    public String user_id;
    public String resource_id;
    public String resource_type;

    public String relate_resource_id;
    public String relate_resource_type;
    public long display_time;
    public AuthorDynamicRelateResourceEntity relate_resource;
    public AuthorDynamicResourceEntity resource;
    public String action;
    public String reply_resource_type;
    public AuthorDynamicReplyResourceEntity reply_resource;
    public String relate_resource_type_label;


    /**
     * Concatenates type and resource_id, so type "a" with resource_id "7" gives "a7"; a null field
     * contributes the text "null".
     */
    @Override
    public String getUniqueId() {
        return type+resource_id;
    }

    /**
     * Leaves every field null or 0 for callers that fill the public fields directly.
     */
    public AuthorDynamicEntity() {
    }

    /**
     * 判断点赞状态是否改变
     */
    @Override
    public boolean equals(Object obj) {
        // Returns false only for null or for another AuthorDynamicEntity whose resource.liked
        // differs; an object of any other type compares equal.
        if (obj == null) {
            return false;
        }
        if(obj instanceof AuthorDynamicEntity){
            try {
                // If either resource is null, the NullPointerException is caught and printed, and
                // the method falls through to true.
                if(((AuthorDynamicEntity) obj).resource.liked!=resource.liked){
                    return false;
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.user_id);
        dest.writeString(this.resource_id);
        dest.writeString(this.resource_type);
        dest.writeString(this.relate_resource_id);
        dest.writeString(this.relate_resource_type);
        // display_time is written as a long between the strings, so the reader must call readLong
        // at this same position.
        dest.writeLong(this.display_time);
        dest.writeParcelable(this.relate_resource, flags);
        dest.writeParcelable(this.resource, flags);
        dest.writeString(this.action);
        dest.writeString(this.reply_resource_type);
        dest.writeParcelable(this.reply_resource, flags);
        dest.writeString(this.relate_resource_type_label);
    }

    protected AuthorDynamicEntity(Parcel in) {
        this.type = in.readString();
        this.user_id = in.readString();
        this.resource_id = in.readString();
        this.resource_type = in.readString();
        this.relate_resource_id = in.readString();
        this.relate_resource_type = in.readString();
        this.display_time = in.readLong();
        // writeParcelable records the class name, so a null nested field is read back as null and
        // a non-null one is rebuilt with its own class loader.
        this.relate_resource = in.readParcelable(AuthorDynamicRelateResourceEntity.class.getClassLoader());
        this.resource = in.readParcelable(AuthorDynamicResourceEntity.class.getClassLoader());
        this.action = in.readString();
        this.reply_resource_type = in.readString();
        this.reply_resource = in.readParcelable(AuthorDynamicReplyResourceEntity.class.getClassLoader());
        this.relate_resource_type_label = in.readString();
    }

    public static final Creator<AuthorDynamicEntity> CREATOR = new Creator<AuthorDynamicEntity>() {
        @Override
        public AuthorDynamicEntity createFromParcel(Parcel source) {
            return new AuthorDynamicEntity(source);
        }

        @Override
        public AuthorDynamicEntity[] newArray(int size) {
            return new AuthorDynamicEntity[size];
        }
    };
}
