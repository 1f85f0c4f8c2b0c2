/*
 * Groups remote app settings and sends them through a Parcel. It holds an expand-article switch,
 * search hint text, an icon font value, and nested refresh and tab settings, with the nested
 * objects stored inline.
 */
package com.qualeno.news.model.appconfig;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfigEntity implements Parcelable {

    public boolean show_expand_article;

    public String search_hint;

    public String icon_font;

    public RefreshEntity refresh;

    public TabEntity tab;

    public ConfigEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(show_expand_article ? (byte) 1 : (byte) 0);
        dest.writeString(this.search_hint);
        dest.writeString(this.icon_font);
        // writeParcelable records each nested object's class name before its data. A null refresh
        // or tab is written as a null marker, and readParcelable returns it as null.
        dest.writeParcelable(this.refresh, flags);
        dest.writeParcelable(this.tab, flags);
    }

    protected ConfigEntity(Parcel in) {
        this.show_expand_article = in.readByte() != 0;
        this.search_hint = in.readString();
        this.icon_font = in.readString();
        this.refresh = in.readParcelable(RefreshEntity.class.getClassLoader());
        this.tab = in.readParcelable(TabEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<ConfigEntity> CREATOR = new ConfigEntityCreator();
}
