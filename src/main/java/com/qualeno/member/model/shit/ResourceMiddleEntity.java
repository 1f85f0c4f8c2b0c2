/*
 * Represents a titled middle entry with a uri, subtitle, tag text and channel type, and is always
 * typed MIDDLE. Its unique id depends only on the title. The Parcelable methods move all five
 * strings in a fixed order that the Parcel constructor mirrors.
 */
package com.qualeno.member.model.shit;

import android.os.Parcel;
import android.os.Parcelable;

public class ResourceMiddleEntity implements BaseGroupEntity {

    private String resourceTitle;
    private String uri;
    private String subTitle;
    private String tagText;
    private String channelType;

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getTagText() {
        return tagText;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    @Override
    public ResourceType getResourceType() {
        return ResourceType.MIDDLE;
    }

    @Override
    public String getResourceTitle() {
        return resourceTitle;
    }

    public void setResourceTitle(String resourceTitle) {
        this.resourceTitle = resourceTitle;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public ResourceMiddleEntity() {
    }

    /**
     * Sets only the title. The uri, subtitle, tag text and channel type stay null until their
     * setters run.
     */
    public ResourceMiddleEntity(String title) {
        resourceTitle = title;
    }

    @Override
    public String getUniqueId() {
        // Appends the constant's name to the title, so "Hot" gives "HotMIDDLE" and a null title
        // gives "nullMIDDLE". Entries with equal titles therefore share an id whatever their uri.
        return resourceTitle + ResourceType.MIDDLE.name();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order resourceTitle, uri, subTitle, tagText, channelType must stay identical to the
        // reads in the Parcel constructor, because a Parcel holds values by position, not by name.
        dest.writeString(this.resourceTitle);
        dest.writeString(this.uri);
        dest.writeString(this.subTitle);
        dest.writeString(this.tagText);
        dest.writeString(this.channelType);
    }

    protected ResourceMiddleEntity(Parcel in) {
        this.resourceTitle = in.readString();
        this.uri = in.readString();
        this.subTitle = in.readString();
        this.tagText = in.readString();
        this.channelType = in.readString();
    }

    public static final Parcelable.Creator<ResourceMiddleEntity> CREATOR = new Parcelable.Creator<ResourceMiddleEntity>() {

        @Override
        public ResourceMiddleEntity createFromParcel(Parcel in) {
            return new ResourceMiddleEntity(in);
        }

        @Override
        public ResourceMiddleEntity[] newArray(int size) {
            return new ResourceMiddleEntity[size];
        }
    };
}
