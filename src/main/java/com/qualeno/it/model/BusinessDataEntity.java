/*
 * Holds eight string fields of a company's business data and moves them through a Parcel; CREATOR
 * passes the Parcel to the protected constructor, which reads back what writeToParcel wrote.
 */
package com.qualeno.it.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BusinessDataEntity implements Parcelable {
    public String all_uri;
    /**
     * found_year is a string here, while CompanyEntity keeps its own found_year as an int.
     */
    public String found_year;
    public String industry_label;
    public String legal_person;
    public String register_capital;
    public String industry;
    public String company_type;
    public String business_scope;

    public BusinessDataEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.all_uri);
        dest.writeString(this.found_year);
        dest.writeString(this.legal_person);
        dest.writeString(this.register_capital);
        dest.writeString(this.industry);
        dest.writeString(this.company_type);
        dest.writeString(this.business_scope);
        // industry_label is written last, after business_scope, although it is declared fourth.
        // The constructor also reads it last. The two orders must stay identical, because a Parcel
        // stores values by position, and any shift would put each later string into the wrong
        // field.
        dest.writeString(this.industry_label);
    }

    protected BusinessDataEntity(Parcel in) {
        this.all_uri = in.readString();
        this.found_year = in.readString();
        this.legal_person = in.readString();
        this.register_capital = in.readString();
        this.industry = in.readString();
        this.company_type = in.readString();
        this.business_scope = in.readString();
        this.industry_label = in.readString();
    }

    public static final Parcelable.Creator<BusinessDataEntity> CREATOR = new Parcelable.Creator<BusinessDataEntity>() {
        @Override
        public BusinessDataEntity createFromParcel(Parcel source) {
            return new BusinessDataEntity(source);
        }

        @Override
        public BusinessDataEntity[] newArray(int size) {
            return new BusinessDataEntity[size];
        }
    };
}
