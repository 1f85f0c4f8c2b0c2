/*
 * Holds a fund's summary fields as strings and moves as a Parcelable. getFundOverViews turns those
 * fields into display lines, each a localized label from resources, three tab characters, then the
 * value.
 */
package com.qualeno.fund2.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.fund2.R;
import com.qualeno.helper.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class FundOverViewEntity implements Parcelable,UniqueItem {

    public String name;
    public String code;
    public String investment_type_name;
    public String founded_size;
    public String establishment_date;
    public String trustee_name;
    public String fund_type;
    public String rating;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.investment_type_name);
        dest.writeString(this.founded_size);
        dest.writeString(this.establishment_date);
        dest.writeString(this.trustee_name);
        dest.writeString(this.fund_type);
        dest.writeString(this.rating);
    }

    public FundOverViewEntity() {
    }

    protected FundOverViewEntity(Parcel in) {
        this.name = in.readString();
        this.code = in.readString();
        this.investment_type_name = in.readString();
        this.founded_size = in.readString();
        this.establishment_date = in.readString();
        this.trustee_name = in.readString();
        this.fund_type = in.readString();
        this.rating = in.readString();
    }

    public static final Parcelable.Creator<FundOverViewEntity> CREATOR = new Parcelable.Creator<FundOverViewEntity>() {
        @Override
        public FundOverViewEntity createFromParcel(Parcel source) {
            return new FundOverViewEntity(source);
        }

        @Override
        public FundOverViewEntity[] newArray(int size) {
            return new FundOverViewEntity[size];
        }
    };

    @Override
    public String getUniqueId() {
        // Code followed by name, so "001" and "A" give "001A"; a null part appears as "null".
        return code + name;
    }

    /**
     * Returns a new list on each call, with one line for each non-empty field, in a fixed order:
     * name, code, type, size, establishment date, rating, trustee. TextUtils.isEmpty is true for
     * both null and "", so missing fields leave no gap, and an entity with every field empty
     * yields an empty list.
     */
    public List<String> getFundOverViews(){
        List<String> fundOverViews=new ArrayList<>();
        if(!TextUtils.isEmpty(name)){
            // For example, name "Alpha" yields the name label, three tabs, then "Alpha".
            fundOverViews.add(ResourceUtils.getString(R.string.fund_overview_name)+"\t\t\t"+name);
        }
        if(!TextUtils.isEmpty(code)){
            fundOverViews.add(ResourceUtils.getString(R.string.fund_overview_code)+"\t\t\t"+code);
        }
        if(!TextUtils.isEmpty(fund_type)){
            fundOverViews.add(ResourceUtils.getString(R.string.fund_overview_type)+"\t\t\t"+fund_type);
        }
        if(!TextUtils.isEmpty(founded_size)){
            fundOverViews.add(ResourceUtils.getString(R.string.fund_overview_scale)+"\t\t\t"+founded_size);
        }
        if(!TextUtils.isEmpty(establishment_date)){
            fundOverViews.add(ResourceUtils.getString(R.string.fund_overview_time)+"\t\t\t"+establishment_date);
        }
        if(!TextUtils.isEmpty(rating)){
            // rating comes before trustee_name here although it is parceled after it; this list,
            // not the field order, sets the display order.
            fundOverViews.add(ResourceUtils.getString(R.string.fund_overview_rank)+"\t\t\t"+rating);
        }
        if(!TextUtils.isEmpty(trustee_name)){
            fundOverViews.add(ResourceUtils.getString(R.string.fund_overview_bank)+"\t\t\t"+trustee_name);
        }
        return fundOverViews;
    }
}
