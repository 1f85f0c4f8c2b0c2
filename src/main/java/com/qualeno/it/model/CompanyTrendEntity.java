/*
 * Represents one typed event about a company, with its publication time, article, related theme
 * and linked live items, for display in a list. It is Parcelable with the nested objects written
 * after the plain fields, keyed by id through UniqueItem, and grouped by calendar day through
 * getHeaderId.
 */
package com.qualeno.it.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.helper.utils.date.TimeFormatter;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class CompanyTrendEntity implements Parcelable, UniqueItem {

    public ArticleEntity article;
    public RelatedThemeEntity theme_content;
    public String id;
    public String article_id;
    public String brief_name;
    public String name;
    public String dynamic_type;
    public String dynamic_type_label;
    public long published_at;
    public String industry;
    public String industry_label;
    public String associated_theme_id;

    public List<LiveContentEntity> associated_live;

    /**
     * Gives callers dynamic_type_label, not the dynamic_type value.
     */
    public String companyTrend() {
        return dynamic_type_label;
    }

    /**
     * Turns published_at into a day number. TimeFormatter formats it with the yyyyMMdd pattern and
     * the eight digits are parsed as a long. All items from one calendar day therefore share an
     * id, and later days give larger numbers. If the text cannot be parsed, the exception is
     * printed and -1 is returned.
     */
    public long getHeaderId() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            return Long.valueOf(TimeFormatter.format(published_at, sdf));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public String getUniqueId() {
        return id;
    }

    public CompanyTrendEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.article_id);
        dest.writeString(this.brief_name);
        dest.writeString(this.name);
        dest.writeString(this.dynamic_type);
        dest.writeString(this.dynamic_type_label);
        dest.writeLong(published_at);
        dest.writeString(this.industry);
        dest.writeString(this.industry_label);
        dest.writeString(this.associated_theme_id);
        // The nested objects and the live list are written after the plain fields, and the
        // constructor reads them back in this same position.
        dest.writeParcelable(this.article, flags);
        dest.writeParcelable(this.theme_content, flags);
        // writeTypedList stores a length before the items, so createTypedArrayList rebuilds a list
        // of the same size. A null list is written with a marker and comes back as null.
        dest.writeTypedList(this.associated_live);
    }

    protected CompanyTrendEntity(Parcel in) {
        this.id = in.readString();
        this.article_id = in.readString();
        this.brief_name = in.readString();
        this.name = in.readString();
        this.dynamic_type = in.readString();
        this.dynamic_type_label = in.readString();
        this.published_at = in.readLong();
        this.industry = in.readString();
        this.industry_label = in.readString();
        this.associated_theme_id = in.readString();
        this.article = in.readParcelable(ArticleEntity.class.getClassLoader());
        this.theme_content = in.readParcelable(RelatedThemeEntity.class.getClassLoader());
        this.associated_live = in.createTypedArrayList(LiveContentEntity.CREATOR);
    }

    public static final Parcelable.Creator<CompanyTrendEntity> CREATOR = new Parcelable.Creator<CompanyTrendEntity>() {
        @Override
        public CompanyTrendEntity createFromParcel(Parcel source) {
            return new CompanyTrendEntity(source);
        }

        @Override
        public CompanyTrendEntity[] newArray(int size) {
            return new CompanyTrendEntity[size];
        }
    };
}
