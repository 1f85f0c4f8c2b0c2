/*
 * Describes a styled group of content config items with a link, title and raw type string, plus
 * four shadow flags for its edges. getResourceType turns the raw string into GROUP or
 * MEMBER_GROUP, and getUniqueId combines the title with the list hash. The Parcelable methods move
 * the items, type, title, style and url in one fixed order. The shadow flags live only in memory
 * and are set through setShadow or the public fields.
 */
package com.qualeno.member.model.shit;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.member.model.ContentConfigEntity;

import java.util.List;

public class ResourceGroupListEntity implements BaseGroupEntity {
    private int style;
    private String url;
    private List<ContentConfigEntity> items;
    private String resourceType;
    private String resourceTitle;
    public boolean hasLeftShadow, hasTopShadow, hasRightShadow, hasBottomShadow;

    /**
     * Sets all four edge flags in one call, in the order left, top, right, bottom.
     */
    public void setShadow(boolean hasLeftShadow, boolean hasTopShadow, boolean hasRightShadow, boolean hasBottomShadow) {
        this.hasLeftShadow = hasLeftShadow;
        this.hasTopShadow = hasTopShadow;
        this.hasRightShadow = hasRightShadow;
        this.hasBottomShadow = hasBottomShadow;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<ContentConfigEntity> getItems() {
        return items;
    }

    public void setItems(List<ContentConfigEntity> items) {
        this.items = items;
    }

    @Override
    public ResourceType getResourceType() {
        // TextUtils.equals accepts null, so only the exact string "group" yields GROUP. Null, ""
        // or any other value yields MEMBER_GROUP.
        return TextUtils.equals(resourceType, "group") ? ResourceType.GROUP : ResourceType.MEMBER_GROUP;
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

    public ResourceGroupListEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order items, resourceType, resourceTitle, style, url, and the constructor
        // below reads them back in the same order. The shadow flags are not included.
        dest.writeTypedList(items);
        dest.writeString(this.resourceType);
        dest.writeString(this.resourceTitle);
        dest.writeInt(this.style);
        dest.writeString(this.url);
    }

    protected ResourceGroupListEntity(Parcel in) {
        this.items = in.createTypedArrayList(ContentConfigEntity.CREATOR);
        this.resourceType = in.readString();
        this.resourceTitle = in.readString();
        this.style = in.readInt();
        this.url = in.readString();
    }

    @Override
    public String getUniqueId() {
        // Joins the title with the list's hashCode, which for a List depends on its elements'
        // hashCodes. A null title shows up as the text "null" in front of the number.
        return resourceTitle + items.hashCode();
    }

    public static final Parcelable.Creator<ResourceGroupListEntity> CREATOR = new Parcelable.Creator<ResourceGroupListEntity>() {

        @Override
        public ResourceGroupListEntity createFromParcel(Parcel in) {
            return new ResourceGroupListEntity(in);
        }

        @Override
        public ResourceGroupListEntity[] newArray(int size) {
            return new ResourceGroupListEntity[size];
        }
    };
}
