/*
 * A BaseListEntity of Article items whose only parcelled state is the results list. getResults and
 * setResults override the base accessors, so callers read and replace this same list.
 * writeToParcel writes the list with writeTypedList, and the Parcel constructor rebuilds it
 * element by element with Article.CREATOR.
 */
package com.caldatix.search.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.rpc.model.BaseListEntity;

import java.util.List;

public class ArticleListEntity extends BaseListEntity<Article> implements
                Parcelable {
        /**
         * Package-private list behind getResults; it stays null until it is set or read from a
         * parcel.
         */
        List<Article> results;

        public ArticleListEntity() {
        }

        protected ArticleListEntity(Parcel in) {
                // A list that was written as null comes back as null rather than as an empty list.
                results = in.createTypedArrayList(Article.CREATOR);
        }


        @Override
        public List<Article> getResults() {
                return results;
        }

        @Override
        public void setResults(List<Article> results) {
                // Stores the caller's list reference as is, so later changes to that list show
                // through getResults.
                this.results = results;
        }

        @Override
        public int describeContents() {
                return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
                dest.writeTypedList(results);
        }

        public static final Creator<ArticleListEntity> CREATOR = new Creator<ArticleListEntity>() {
                @Override
                public ArticleListEntity createFromParcel(Parcel in) {
                        return new ArticleListEntity(in);
                }

                @Override
                public ArticleListEntity[] newArray(int size) {
                        return new ArticleListEntity[size];
                }
        };
}
