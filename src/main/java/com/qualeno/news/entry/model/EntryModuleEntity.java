/*
 * One module of an entry: its content plus module identifiers and a title, carried through a
 * Parcel as four strings.
 */
package com.qualeno.news.entry.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EntryModuleEntity implements Parcelable {
    public String content;
    public String entry_module_id;
    public String module_id;
    public String module_title;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The strings are written in the order content, entry_module_id, module_id, module_title,
        // the same order the Parcel constructor reads them. Because all four are strings, a
        // mismatch would not fail; it would silently swap values.
        dest.writeString(this.content);
        dest.writeString(this.entry_module_id);
        dest.writeString(this.module_id);
        dest.writeString(this.module_title);
    }

    public EntryModuleEntity() {
    }

    protected EntryModuleEntity(Parcel in) {
        this.content = in.readString();
        this.entry_module_id = in.readString();
        this.module_id = in.readString();
        this.module_title = in.readString();
    }

    /**
     * EntryDetailEntity uses this creator to rebuild its modules list.
     */
    public static final Parcelable.Creator<EntryModuleEntity> CREATOR = new Parcelable.Creator<EntryModuleEntity>() {
        @Override
        public EntryModuleEntity createFromParcel(Parcel source) {
            return new EntryModuleEntity(source);
        }

        @Override
        public EntryModuleEntity[] newArray(int size) {
            return new EntryModuleEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
