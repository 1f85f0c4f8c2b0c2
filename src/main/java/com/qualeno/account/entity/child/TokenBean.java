/*
 * Carries an API token's identifiers, rate limits and timestamps through a Parcel, with
 * writeToParcel and the Parcel constructor mirroring each other field by field.
 */
package com.qualeno.account.entity.child;

import android.os.Parcel;
import android.os.Parcelable;

public class TokenBean implements Parcelable {

    public String id;
    public String userId;
    public String apikey;
    public String level;
    public String dailyRate;
    public String hourlyRate;
    public String minutelyRate;
    public long refreshedAt;
    public String createdAt;
    public String expiredAt;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.apikey);
        dest.writeString(this.level);
        dest.writeString(this.minutelyRate);
        dest.writeString(this.hourlyRate);
        dest.writeString(this.dailyRate);
        dest.writeString(this.createdAt);
        dest.writeLong(this.refreshedAt);
        dest.writeString(this.expiredAt);
    }

    public TokenBean() {
    }

    protected TokenBean(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        this.apikey = in.readString();
        this.level = in.readString();
        this.minutelyRate = in.readString();
        this.hourlyRate = in.readString();
        this.dailyRate = in.readString();
        this.createdAt = in.readString();
        // readLong must pair with the writeLong above, or every later read is shifted.
        this.refreshedAt = in.readLong();
        this.expiredAt = in.readString();
    }

    public static final Parcelable.Creator<TokenBean> CREATOR = new TokenBeanCreator();
}
