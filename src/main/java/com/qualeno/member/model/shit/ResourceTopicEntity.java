/*
 * Wraps one TopicEntity with a title and a raw type string, and always reports the type as TOPIC.
 * The topic is parcelled as a nested Parcelable before the two strings. The unique id mixes the
 * title with the topic's hash.
 */
package com.qualeno.member.model.shit;

import android.os.Parcel;
import android.os.Parcelable;

public class ResourceTopicEntity implements BaseGroupEntity {
    private TopicEntity item;
    /**
     * Stored and parcelled only; getResourceType ignores it.
     */
    private String resourceType;
    private String resourceTitle;

    public TopicEntity getItem() {
        return item;
    }

    public void setItem(TopicEntity item) {
        this.item = item;
    }

    @Override
    public ResourceType getResourceType() {
        return ResourceType.TOPIC;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    @Override
    public String getResourceTitle() {
        return resourceTitle;
    }

    public void setResourceTitle(String resourceTitle) {
        this.resourceTitle = resourceTitle;
    }

    public ResourceTopicEntity() {
    }

    @Override
    public String getUniqueId() {
        // TopicEntity does not override hashCode, so this uses the object's identity hash. An
        // unparcelled copy of the same topic therefore gets a different id. It requires a non-null
        // item.
        return resourceTitle + item.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order item, resourceType, resourceTitle is mirrored by the Parcel constructor.
        dest.writeParcelable(this.item, flags);
        dest.writeString(this.resourceType);
        dest.writeString(this.resourceTitle);
    }

    protected ResourceTopicEntity(Parcel in) {
        this.item = in.readParcelable(TopicEntity.class.getClassLoader());
        this.resourceType = in.readString();
        this.resourceTitle = in.readString();
    }

    public static final Parcelable.Creator<ResourceTopicEntity> CREATOR = new Parcelable.Creator<ResourceTopicEntity>() {

        @Override
        public ResourceTopicEntity createFromParcel(Parcel in) {
            return new ResourceTopicEntity(in);
        }

        @Override
        public ResourceTopicEntity[] newArray(int size) {
            return new ResourceTopicEntity[size];
        }
    };
}
