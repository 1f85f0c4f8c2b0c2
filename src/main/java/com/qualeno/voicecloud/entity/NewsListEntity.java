/*
 * Holds a page of articles that Gson fills and lets each article travel in a Parcel. Each article
 * gives BaseVoiceEntity a key made of its type and id, and the Parcel constructor reads the fields
 * in the order writeToParcel writes them.
 */
package com.qualeno.voicecloud.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of the voice channel's articles (mobile-articles), as Gson reads it and the cache stores it.
 */
public class NewsListEntity {

    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /**
     * One article of the list; its key is "type,id" as CharStringUtil builds it.
     */
    public static class ResultsBean extends BaseVoiceEntity implements Parcelable {

        private int id;
        private String type;
        private String title;
        private String url;
        /**
         * Gson maps the JSON name created_at onto this field; the other fields keep their JSON
         * names.
         */
        @SerializedName("created_at")
        private long createdAt;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        /**
         * For example, type "article" and id 42 give "article,42", and a null type gives
         * "null,42"; two articles share a key only when both parts match.
         */
        @Override
        public String get_key() {
            return type + "," + id;
        }

        public ResultsBean() {
        }

        /**
         * Must read id, type, title, url, createdAt in exactly writeToParcel's order, or every
         * later field shifts. The banner subclass reads its URL straight after this.
         */
        protected ResultsBean(Parcel in) {
            this.id = in.readInt();
            this.type = in.readString();
            this.title = in.readString();
            this.url = in.readString();
            this.createdAt = in.readLong();
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no special contents are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.type);
            dest.writeString(this.title);
            dest.writeString(this.url);
            dest.writeLong(this.createdAt);
        }

        public static final Parcelable.Creator<ResultsBean> CREATOR = new Parcelable.Creator<ResultsBean>() {
            @Override
            public ResultsBean createFromParcel(Parcel source) {
                return new ResultsBean(source);
            }

            @Override
            public ResultsBean[] newArray(int size) {
                return new ResultsBean[size];
            }
        };
    }
}
