/*
 * Holds the banner list that Gson fills, and makes each banner Parcelable by writing its picture
 * URL after every field of the list article.
 */
package com.qualeno.voicecloud.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The voice channel's banner articles (mobile-articles on the banner channel), as Gson reads them.
 */
public class BannerListEntity {

    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /**
     * One banner article: an article of the list with its picture.
     */
    public static class ResultsBean extends NewsListEntity.ResultsBean {

        private ImgBean img;

        public ImgBean getImg() {
            return img;
        }

        public ResultsBean() {
        }

        /**
         * Reads in writeToParcel's order, base fields first and the URL last; img is always
         * created here, so a banner that had none comes back with an ImgBean whose url is null.
         */
        protected ResultsBean(Parcel in) {
            super(in);
            this.img = new ImgBean();
            this.img.url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(this.img == null ? null : this.img.url);
        }

        /**
         * A separate CREATOR, so that unparcelling builds this subclass and reads the URL; the
         * inherited one builds the parent type.
         */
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

        /**
         * The banner picture.
         */
        public static class ImgBean {
            /**
             * Set only by Gson or by the parcel constructor; there is no setter.
             */
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
