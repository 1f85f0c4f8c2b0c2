/*
 * Carries a discussion's content, title and tag names between activities as a Parcelable; the
 * discussion composer puts one in a Bundle for the tag-selection screen.
 */
package com.qualeno.wits.main.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadDiscussionEntity implements Parcelable {

    private String content;
    /**
     * May be null; writeStringArray records the null and createStringArray then returns null, so a
     * missing array survives the round trip.
     */
    private String[] tagNames;
    private String title;

    public String getContent() {
        return content;
    }

    public String[] getTagNames() {
        return tagNames;
    }

    public String getTitle() {
        return title;
    }


    public void setContent(String content) {
        this.content = content;
    }

    public void setTagNames(String[] tagNames) {
        this.tagNames = tagNames;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as content, tag names, then title, and the Parcel constructor reads them back in
        // that same order.
        dest.writeString(this.content);
        dest.writeStringArray(this.tagNames);
        dest.writeString(this.title);
    }

    public UploadDiscussionEntity() {
    }

    protected UploadDiscussionEntity(Parcel in) {
        this.content = in.readString();
        this.tagNames = in.createStringArray();
        this.title = in.readString();
    }

    /**
     * Android looks up this static field to recreate the entity from a Parcel.
     */
    public static final Creator<UploadDiscussionEntity> CREATOR = new UploadDiscussionEntityCreator();
}
