/*
 * Holds a list of interactive items as one feed resource, giving them the shared resource
 * contract: a fixed link, an id, an empty check and a news type. It also copies itself through an
 * Android Parcel, writing and reading the list and two strings in matching order.
 */
package com.qualeno.newsmain.Sub.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.newsmain.Sub.model.NewsType;

import java.util.List;

public class ResourceInteractiveListEntity implements BaseResourceEntity {
    public List<InteractiveEntity> items;
    public String see_more_uri;
    public String slot_title;

    /**
     * Returns the first item, or null when the list is missing or empty, so callers can show a
     * single item without checking the list themselves.
     */
    public InteractiveEntity getSingleItem(){
        if(items != null && !items.isEmpty()){
            return items.get(0);
        }
        return null;

    }

    public ResourceInteractiveListEntity() {
    }

    @Override
    public String getUrl() {
        return "https://newsapp.example/interactives";
    }

    @Override
    public String getId() {

        // Appends each item's id followed by an underscore, so ids a and b give "a_b_" and an
        // empty list gives an empty string.
        StringBuilder builder = new StringBuilder();
        for (InteractiveEntity entity : items){
            builder.append(entity.id);
            builder.append("_");
        }

        return builder.toString();
    }

    public List<InteractiveEntity> getList(){
        return items;

    }


    @Override
    public boolean isEmpty() {
        return items==null || items.isEmpty();
    }

    @Override
    public NewsType getNewsType() {
        return NewsType.NEWS_INTERACTIVE_LIST;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.items);
        dest.writeString(this.see_more_uri);
        dest.writeString(this.slot_title);
    }

    protected ResourceInteractiveListEntity(Parcel in) {
        this.items = in.createTypedArrayList(InteractiveEntity.CREATOR);
        this.see_more_uri = in.readString();
        this.slot_title = in.readString();
    }

    public static final Parcelable.Creator<ResourceInteractiveListEntity> CREATOR = new Parcelable.Creator<ResourceInteractiveListEntity>() {
        @Override
        public ResourceInteractiveListEntity createFromParcel(Parcel source) {
            return new ResourceInteractiveListEntity(source);
        }

        @Override
        public ResourceInteractiveListEntity[] newArray(int size) {
            return new ResourceInteractiveListEntity[size];
        }
    };
}
