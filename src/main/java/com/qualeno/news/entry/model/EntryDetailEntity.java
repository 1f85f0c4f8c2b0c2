/*
 * Holds an entry's full detail: text fields, a category, content modules, related entries and
 * module titles. It is parcelable so it can be passed between Android components, and its nested
 * types are written through their own Parcelable code.
 */
package com.qualeno.news.entry.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EntryDetailEntity implements Parcelable {
    /**
     * Set by EntryDetailParser to the raw response text after JSON mapping.
     */
    public String webContent;
    public String id;
    public String en_title;
    public String explanation;
    public String short_explanation;
    public String image_uri;
    public String introduce;
    public String reference;
    public EntryCategoryEntity category;
    public List<EntryModuleEntity> modules;
    public List<EntryRelatedEntity> related_entries;
    public String title;
    public String uri;
    public String[] module_titles;

    public List<String> getModuleTitles(){
      // Null or zero-length module_titles gives a new empty ArrayList. Otherwise Arrays.asList
      // returns a fixed-size view backed by the array, so add or remove throws and set writes
      // through to the array.
      return  module_titles==null|| module_titles.length<1?new ArrayList<String>(): Arrays.asList(module_titles);
    }
    public EntryDetailEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is fixed: ten strings, the title array, the category, then the two typed
        // lists. The Parcel constructor reads in exactly this sequence, so any change here must be
        // mirrored there.
        dest.writeString(this.webContent);
        dest.writeString(this.id);
        dest.writeString(this.en_title);
        dest.writeString(this.explanation);
        dest.writeString(this.short_explanation);
        dest.writeString(this.image_uri);
        dest.writeString(this.introduce);
        dest.writeString(this.reference);
        dest.writeString(this.title);
        dest.writeString(this.uri);
        dest.writeStringArray(this.module_titles);
        dest.writeParcelable(this.category, flags);
        dest.writeTypedList(this.modules);
        dest.writeTypedList(this.related_entries);
    }

    protected EntryDetailEntity(Parcel in) {
        this.webContent = in.readString();
        this.id = in.readString();
        this.en_title = in.readString();
        this.explanation = in.readString();
        this.short_explanation = in.readString();
        this.image_uri = in.readString();
        this.introduce = in.readString();
        this.reference = in.readString();
        this.title = in.readString();
        this.uri = in.readString();
        this.module_titles=in.createStringArray();
        // The category is read with its own class's loader so the nested Parcelable's CREATOR can
        // be found.
        this.category = in.readParcelable(EntryCategoryEntity.class.getClassLoader());
        // Each list is rebuilt as a new ArrayList through its element type's CREATOR; a null list
        // written by writeTypedList comes back as null.
        this.modules = in.createTypedArrayList(EntryModuleEntity.CREATOR);
        this.related_entries = in.createTypedArrayList(EntryRelatedEntity.CREATOR);
    }

    public static final Parcelable.Creator<EntryDetailEntity> CREATOR = new Parcelable.Creator<EntryDetailEntity>() {
        @Override
        public EntryDetailEntity createFromParcel(Parcel source) {
            return new EntryDetailEntity(source);
        }

        @Override
        public EntryDetailEntity[] newArray(int size) {
            return new EntryDetailEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
