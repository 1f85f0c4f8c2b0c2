/*
 * Holds one point of a fund's value series: three optional net values and a tick_at timestamp. It
 * is parcelled so that MemberBondEntity can carry its fund_lines list.
 */
package com.qualeno.member.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberBondFundEntity implements Parcelable {

    /**
     * Boxed Doubles may be null after JSON parsing, so they are parcelled as values to keep
     * a null value null.
     */
    public Double unit_nv;
    /**
     * Like unit_nv, this field and accu_unit_nv stay boxed, so a missing value stays distinct from
     * zero.
     */
    public Double adj_unit_nv;
    public Double accu_unit_nv;
    public long tick_at;

    public MemberBondFundEntity() {
    }

    /**
     * Reads the three values as tagged objects and casts them back to Double, then reads the long,
     * in the order writeToParcel uses. writeValue records a type tag with each value, so null
     * round-trips as null.
     */
    protected MemberBondFundEntity(Parcel in) {
        this.unit_nv = (Double) in.readValue(Double.class.getClassLoader());
        this.adj_unit_nv = (Double) in.readValue(Double.class.getClassLoader());
        this.accu_unit_nv = (Double) in.readValue(Double.class.getClassLoader());
        this.tick_at = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.unit_nv);
        dest.writeValue(this.adj_unit_nv);
        dest.writeValue(this.accu_unit_nv);
        dest.writeLong(this.tick_at);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MemberBondFundEntity> CREATOR = new Parcelable.Creator<MemberBondFundEntity>() {
        @Override
        public MemberBondFundEntity createFromParcel(Parcel source) {
            return new MemberBondFundEntity(source);
        }

        @Override
        public MemberBondFundEntity[] newArray(int size) {
            return new MemberBondFundEntity[size];
        }
    };
}
