/*
 * Parcelable model of one page of blacklist results: a paginator holding the total, page and
 * limit, plus a list of users. Each class writes its fields in a fixed order, and its Parcel
 * constructor reads them back in that same order. Adding or reordering a field must therefore
 * change both sides together. The outer class writes the paginator as a nested Parcelable and the
 * results as a generic list.
 */
package com.qualeno.setting.blacklist.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BlackListEntity implements Parcelable {

    public PaginatorBean paginator;
    public List<ResultsBean> results;

    /**
     * total is an int, while page and limit are kept as strings, matching the writeInt/writeString
     * pairs below.
     */
    public static class PaginatorBean implements Parcelable {
        public int total;
        public String page;
        public String limit;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.total);
            dest.writeString(this.page);
            dest.writeString(this.limit);
        }

        public PaginatorBean() {
        }

        /**
         * Reads total, page and limit in the same order writeToParcel wrote them.
         */
        protected PaginatorBean(Parcel in) {
            this.total = in.readInt();
            this.page = in.readString();
            this.limit = in.readString();
        }

        public static final Parcelable.Creator<PaginatorBean> CREATOR = new Parcelable.Creator<PaginatorBean>() {
            @Override
            public PaginatorBean createFromParcel(Parcel source) {
                return new PaginatorBean(source);
            }

            @Override
            public PaginatorBean[] newArray(int size) {
                return new PaginatorBean[size];
            }
        };
    }

    /**
     * One blacklisted user. screenName and avatar fill the list row, and url is opened when the
     * row is tapped.
     */
    public static class ResultsBean implements Parcelable {
        public String id;
        public String username;
        public String screenName;
        public String avatar;
        public String url;
        public String bio;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.username);
            dest.writeString(this.screenName);
            dest.writeString(this.avatar);
            dest.writeString(this.url);
            dest.writeString(this.bio);
        }

        public ResultsBean() {
        }

        /**
         * Reads the six strings in write order; a null that was written comes back as null.
         */
        protected ResultsBean(Parcel in) {
            this.id = in.readString();
            this.username = in.readString();
            this.screenName = in.readString();
            this.avatar = in.readString();
            this.url = in.readString();
            this.bio = in.readString();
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeParcelable records the paginator's class, so a null paginator is allowed. writeList
     * tags each element with its type, which is why the reader passes ResultsBean's class loader.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.paginator, flags);
        dest.writeList(this.results);
    }

    public BlackListEntity() {
    }

    /**
     * results is created here before readList fills it, because readList adds into an existing
     * list rather than returning a new one.
     */
    protected BlackListEntity(Parcel in) {
        this.paginator = in.readParcelable(PaginatorBean.class.getClassLoader());
        this.results = new ArrayList<ResultsBean>();
        in.readList(this.results, ResultsBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<BlackListEntity> CREATOR = new Parcelable.Creator<BlackListEntity>() {
        @Override
        public BlackListEntity createFromParcel(Parcel source) {
            return new BlackListEntity(source);
        }

        @Override
        public BlackListEntity[] newArray(int size) {
            return new BlackListEntity[size];
        }
    };
}
