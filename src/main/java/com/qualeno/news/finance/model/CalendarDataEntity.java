/*
 * Holds one company's listing data (numeric id, code, name, country, flag and exchange code) and
 * moves it across Android Parcels. writeToParcel writes the seven fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR and readEntity, reads them back in that same order.
 * CalendarIpoEntity calls both and appends its own fields after these seven.
 */
package com.qualeno.news.finance.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CalendarDataEntity implements Parcelable {

    public int id;
    //	公司代码
    public String code;
    //	公司名称
    public String company_name;
    //	国家名称
    public String country;
    //	国家 ID
    public String country_id;
    //	国家地区的国旗图标
    public String flag_uri;
    public String exchange_code;


    public CalendarDataEntity() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the reads in the Parcel constructor exactly; adding or
        // moving a field means changing both, or every later field is read into the wrong slot.
        dest.writeInt(this.id);
        dest.writeString(this.code);
        dest.writeString(this.company_name);
        dest.writeString(this.country);
        dest.writeString(this.country_id);
        dest.writeString(this.flag_uri);
        dest.writeString(this.exchange_code);
    }


    public static final Parcelable.Creator<CalendarDataEntity> CREATOR = new Parcelable.Creator<CalendarDataEntity>() {

        public CalendarDataEntity readEntity(Parcel source) {
            return new CalendarDataEntity(source);
        }


        @Override
        public CalendarDataEntity createFromParcel(Parcel source) {
            return readEntity(source);
        }


        public CalendarDataEntity[] newEntityArray(int size) {
            return new CalendarDataEntity[size];
        }


        @Override
        public CalendarDataEntity[] newArray(int size) {
            return newEntityArray(size);
        }
    };

    /**
     * Protected so a subclass can call super(in) to consume these seven values first and then keep
     * reading its own fields from the same Parcel position.
     */
    protected CalendarDataEntity(Parcel source) {
        this.id = source.readInt();
        this.code = source.readString();
        this.company_name = source.readString();
        this.country = source.readString();
        this.country_id = source.readString();
        this.flag_uri = source.readString();
        this.exchange_code = source.readString();

    }

}
