/*
 * Parcelable description of an indicator as parsed from the detail response. It holds country,
 * event, unit, quantity, period, organization name, an interpretation text and a focus reason, all
 * as strings. CalendarViewEntity.changeData reads period, organization_name, paraphrase and
 * focus_reason to build the detail rows. The presenter passes the whole object to the view's
 * showCharts.
 */
package com.qualeno.live.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChartDetailEntity implements Parcelable {
    public String country;
    public String event;
    public String unit;
    public String quantity;
    public String period;
    public String organization_name;
    public String paraphrase;
    public String focus_reason;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The eight fields are written in declaration order. The Parcel constructor must read them
        // back in the same order, or values land in the wrong fields.
        dest.writeString(this.country);
        dest.writeString(this.event);
        dest.writeString(this.unit);
        dest.writeString(this.quantity);
        dest.writeString(this.period);
        dest.writeString(this.organization_name);
        dest.writeString(this.paraphrase);
        dest.writeString(this.focus_reason);
    }

    /**
     * Leaves every field null; changeData then produces no rows.
     */
    public ChartDetailEntity() {
    }

    protected ChartDetailEntity(Parcel in) {
        this.country = in.readString();
        this.event = in.readString();
        this.unit = in.readString();
        this.quantity = in.readString();
        this.period = in.readString();
        this.organization_name = in.readString();
        this.paraphrase = in.readString();
        this.focus_reason = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ChartDetailEntity> CREATOR = new Parcelable.Creator<ChartDetailEntity>() {
        @Override
        public ChartDetailEntity createFromParcel(Parcel source) {
            return new ChartDetailEntity(source);
        }

        @Override
        public ChartDetailEntity[] newArray(int size) {
            return new ChartDetailEntity[size];
        }
    };
}
