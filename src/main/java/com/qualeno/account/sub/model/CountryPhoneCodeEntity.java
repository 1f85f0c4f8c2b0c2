package com.qualeno.account.sub.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

/**
 * A country or region of the phone-code list: its ISO code, its Chinese name, its calling code
 * ("+86") and the letter it is grouped under (the first letter of the ISO code, so the list in ISO
 * order keeps each group together).
 */
public class CountryPhoneCodeEntity implements Parcelable {

    public String code;
    public String sort;
    public String countryDisplayName;
    public String phoneFormat;

    public CountryPhoneCodeEntity() {
    }

    /**
     * Fills the entity from an ISO 3166 country code such as "CN".
     */
    public void setCode(String code) {
        this.code = code;
        this.sort = code.substring(0, 1).toUpperCase(Locale.ROOT);
        this.countryDisplayName = new Locale("", code).getDisplayCountry(Locale.SIMPLIFIED_CHINESE);
        this.phoneFormat = "+" + PhoneNumberUtil.getInstance().getCountryCodeForRegion(code);
    }

    public String getCountryDisplayName() {
        return countryDisplayName;
    }

    public String getPhoneFormat() {
        return phoneFormat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(sort);
        dest.writeString(countryDisplayName);
        dest.writeString(phoneFormat);
    }

    protected CountryPhoneCodeEntity(Parcel in) {
        code = in.readString();
        sort = in.readString();
        countryDisplayName = in.readString();
        phoneFormat = in.readString();
    }

    public static final Creator<CountryPhoneCodeEntity> CREATOR = new Creator<CountryPhoneCodeEntity>() {
        @Override
        public CountryPhoneCodeEntity createFromParcel(Parcel source) {
            return new CountryPhoneCodeEntity(source);
        }

        @Override
        public CountryPhoneCodeEntity[] newArray(int size) {
            return new CountryPhoneCodeEntity[size];
        }
    };
}
