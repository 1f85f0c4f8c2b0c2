/*
 * Carries one post title across a Parcel. writeToParcel writes only the title string, and CREATOR
 * reads it back into a fresh Post. The two must keep the same fields in the same order.
 */
package com.caldatix.global.model.follow.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An author's latest post, as the subscription list shows it under the author (its title).
 */
public class Post implements Parcelable {
    public String title;

    public static final Creator<Post> CREATOR = new Creator<Post>() {
        @Override
        public Post createFromParcel(Parcel source) {
            Post post = new Post();
            // A null title written by writeString comes back as null.
            post.title = source.readString();
            return post;
        }

        @Override
        public Post[] newArray(int size) {
            return new Post[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
    }
}
