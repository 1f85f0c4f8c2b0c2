/*
 * Holds an author's display name, id and two intro texts, exposes the id as the list item key, and
 * moves all four strings through an Android Parcel.
 */
package com.qualeno.global.model.purchased;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

public class AuthorEntity implements Parcelable, UniqueItem {

    public String author_intro_rich_text;
    public String author_short_intro;
    public String display_name;
    public String id;

    @Override
    public String getUniqueId() {
        return id;
    }

    public AuthorEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
            // Parcel fields are positional, so the constructor below must read the same four
            // strings in this exact order, and adding a field means changing both places.
            dest.writeString(this.author_intro_rich_text);
            dest.writeString(this.author_short_intro);
            dest.writeString(this.display_name);
            dest.writeString(this.id);
    }

    protected AuthorEntity(Parcel in) {
            this.author_intro_rich_text = in.readString();
            this.author_short_intro = in.readString();
            this.display_name = in.readString();
            this.id = in.readString();
    }

    /**
     * Android uses this creator to rebuild instances from a parcel and to size typed arrays.
     */
    public static final Parcelable.Creator<AuthorEntity> CREATOR = new Parcelable.Creator<AuthorEntity>() {
        @Override
        public AuthorEntity createFromParcel(Parcel source) {
            return new AuthorEntity(source);
        }

        @Override
        public AuthorEntity[] newArray(int size) {
            return new AuthorEntity[size];
        }
    };
}
