/*
 * Holds bottom-tab settings as fourteen strings: a label plus normal and pressed values for each
 * of the four tabs (news, live, market, me), then a text colour and an end time. All of them are
 * copied through a Parcel in a fixed field order.
 */
package com.qualeno.news.model.appconfig;

import android.os.Parcel;
import android.os.Parcelable;

public class TabEntity implements Parcelable {

    public String newsLabel;

    public String newsNormal;

    public String newsPressed;

    public String liveLabel;

    public String liveNormal;

    public String livePressed;

    public String marketLabel;

    public String marketNormal;

    public String marketPressed;

    public String meLabel;

    public String meNormal;

    public String mePressed;


    /**
     * One value for the whole tab set, not one per tab.
     */
    public String textColor;

    public String endTime;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each tab writes its label, normal and pressed values before the next tab's. The
        // constructor reads in exactly this order, so reordering or inserting a field on one side
        // only would shift every later value into the wrong field.
        dest.writeString(this.newsLabel);
        dest.writeString(this.newsNormal);
        dest.writeString(this.newsPressed);
        dest.writeString(this.liveLabel);
        dest.writeString(this.liveNormal);
        dest.writeString(this.livePressed);
        dest.writeString(this.marketLabel);
        dest.writeString(this.marketNormal);
        dest.writeString(this.marketPressed);
        dest.writeString(this.meLabel);
        dest.writeString(this.meNormal);
        dest.writeString(this.mePressed);
        dest.writeString(this.textColor);
        dest.writeString(this.endTime);
    }

    public TabEntity() {
    }

    protected TabEntity(Parcel in) {
        this.newsLabel = in.readString();
        this.newsNormal = in.readString();
        this.newsPressed = in.readString();
        this.liveLabel = in.readString();
        this.liveNormal = in.readString();
        this.livePressed = in.readString();
        this.marketLabel = in.readString();
        this.marketNormal = in.readString();
        this.marketPressed = in.readString();
        this.meLabel = in.readString();
        this.meNormal = in.readString();
        this.mePressed = in.readString();
        this.textColor = in.readString();
        this.endTime = in.readString();
    }

    public static final Parcelable.Creator<TabEntity> CREATOR = new TabEntityCreator();
}
