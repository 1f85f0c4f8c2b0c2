/*
 * Models a titled member bar row, with subtitle, link and four shadow flags, that reports itself
 * as ResourceType.MEMBER_BAR. Its title serves as both the resource title and the adapter key.
 */
package com.qualeno.member.model.shit;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberBarEntity implements BaseGroupEntity {
    public String title;
    public String sub_title;
    public String url;
    public boolean hasLeftShadow;
    public boolean hasTopShadow;
    public boolean hasRightShadow;
    public boolean hasBottomShadow;

    /**
     * Each call overwrites all four edge flags together.
     */
    public void setShadow(boolean hasLeftShadow, boolean hasTopShadow, boolean hasRightShadow, boolean hasBottomShadow) {
        this.hasLeftShadow = hasLeftShadow;
        this.hasTopShadow = hasTopShadow;
        this.hasRightShadow = hasRightShadow;
        this.hasBottomShadow = hasBottomShadow;
    }

    /**
     * Only the title is set here; subtitle and url stay null and every shadow flag stays false
     * until assigned.
     */
    public MemberBarEntity(String title) {
        this.title = title;
    }

    @Override
    public ResourceType getResourceType() {
        return ResourceType.MEMBER_BAR;
    }

    @Override
    public String getResourceTitle() {
        return title;
    }

    /**
     * Rows with the same title collide as one item in adapters that key by this id.
     */
    @Override
    public String getUniqueId() {
        return title;
    }


    public MemberBarEntity() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected MemberBarEntity(Parcel in) {

    }

    public static final Parcelable.Creator<MemberBarEntity> CREATOR = new Parcelable.Creator<MemberBarEntity>() {
        @Override
        public MemberBarEntity createFromParcel(Parcel source) {
            return new MemberBarEntity(source);
        }

        @Override
        public MemberBarEntity[] newArray(int size) {
            return new MemberBarEntity[size];
        }
    };
}
