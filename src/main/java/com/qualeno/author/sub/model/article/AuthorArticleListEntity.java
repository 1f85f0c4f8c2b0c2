/*
 * Holds a page of an author's articles together with the author's profile. BaseListEntity's
 * getResults/setResults are backed by the items field. Parcelling writes the typed list first and
 * then the author, and the Parcel constructor reads them back in that order.
 */
package com.qualeno.author.sub.model.article;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.author.sub.model.AuthorEntity;
import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class AuthorArticleListEntity extends BaseListEntity<AuthorArticleEntity> implements Parcelable {

    public List<AuthorArticleEntity> items;
    public AuthorEntity author;

    /**
     * Returns the items reference itself, not a copy, so changes to the returned list change this
     * entity. It is null until items or setResults assigns a list.
     */
    @Override
    public List<AuthorArticleEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<AuthorArticleEntity> list) {
        items = list;
    }

    public AuthorArticleListEntity() {
    }

    protected AuthorArticleListEntity(Parcel in) {
        // Each list element is rebuilt through AuthorArticleEntity.CREATOR. The author is read
        // with AuthorEntity's class loader so its class name can be resolved.
        this.items = in.createTypedArrayList(AuthorArticleEntity.CREATOR);
        this.author = in.readParcelable(AuthorEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.items);
        // writeParcelable records the author's class name before its fields, and a null author is
        // written as null, which readParcelable turns back into null.
        dest.writeParcelable(this.author, flags);
    }

    public static final Parcelable.Creator<AuthorArticleListEntity> CREATOR = new Parcelable.Creator<AuthorArticleListEntity>() {
        public AuthorArticleListEntity createEntity(Parcel source) {
            return new AuthorArticleListEntity(source);
        }

        public AuthorArticleListEntity[] newEntityArray(int size) {
            return new AuthorArticleListEntity[size];
        }

        @Override
        public AuthorArticleListEntity createFromParcel(Parcel source) {
            return createEntity(source);
        }

        @Override
        public AuthorArticleListEntity[] newArray(int size) {
            return newEntityArray(size);
        }
    };
}
