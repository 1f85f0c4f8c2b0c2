/*
 * Describes one company in a list: names, industry, status, revenue and ids, plus an optional
 * related theme and a nested business record. It is Parcelable, with the nested entities written
 * and read through their own classes, and it gives list adapters its id through UniqueItem.
 */
package com.qualeno.it.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

import javax.annotation.Nullable;

public class CompanyEntity implements Parcelable, UniqueItem {

    @Nullable
    public RelatedThemeEntity theme_content;
    public BusinessDataEntity business_data;
    public String name;
    public String brief_name;
    public String industry;
    public String industry_label;
    public int found_year;
    public String status;
    public String status_label;
    public int revenue;
    public String revenue_desc;
    public int associated_theme_id;
    public String cuscc;
    public String id;
    public String display_status;

    public CompanyEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns id unchanged, so a company without an id gives a null key.
     */
    @Override
    public String getUniqueId() {
        return id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records a null marker, so a missing theme_content or business_data
        // is written and read back as null rather than breaking the stream.
        dest.writeParcelable(this.theme_content, flags);
        dest.writeParcelable(this.business_data, flags);
        dest.writeString(this.name);
        dest.writeString(this.brief_name);
        dest.writeString(this.industry);
        dest.writeInt(this.found_year);
        dest.writeString(this.status);
        dest.writeInt(this.revenue);
        dest.writeString(this.revenue_desc);
        dest.writeInt(this.associated_theme_id);
        dest.writeString(this.cuscc);
        dest.writeString(this.id);
        dest.writeString(this.display_status);
        // status_label and industry_label come at the end of the stream after display_status, not
        // next to their declarations; the constructor follows this exact order.
        dest.writeString(this.status_label);
        dest.writeString(industry_label);
    }

    protected CompanyEntity(Parcel in) {
        // Each nested read passes that class's own loader so the Parcel can find its CREATOR.
        this.theme_content = in.readParcelable(RelatedThemeEntity.class.getClassLoader());
        this.business_data = in.readParcelable(BusinessDataEntity.class.getClassLoader());
        this.name = in.readString();
        this.brief_name = in.readString();
        this.industry = in.readString();
        this.found_year = in.readInt();
        this.status = in.readString();
        this.revenue = in.readInt();
        this.revenue_desc = in.readString();
        this.associated_theme_id = in.readInt();
        this.cuscc = in.readString();
        this.id = in.readString();
        this.display_status = in.readString();
        this.status_label = in.readString();
        this.industry_label = in.readString();
    }

    public static final Parcelable.Creator<CompanyEntity> CREATOR = new Parcelable.Creator<CompanyEntity>() {
        @Override
        public CompanyEntity createFromParcel(Parcel source) {
            return new CompanyEntity(source);
        }

        @Override
        public CompanyEntity[] newArray(int size) {
            return new CompanyEntity[size];
        }
    };
}
