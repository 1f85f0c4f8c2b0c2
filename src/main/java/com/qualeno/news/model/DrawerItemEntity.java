/*
 * Defines drawer menu rows and builds a fixed list of five of them. Each row has a label, an icon
 * string from app resources, a target URL, an event id and a login flag. The message, discussion
 * and favourites pages sit under GlobalConfig.host, while the download and voice pages sit under
 * GlobalConfig.secondHost.
 */
package com.qualeno.news.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldatix.global.config.GlobalConfig;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.news.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DrawerItemEntity implements Parcelable {
    public String name;
    public String icon;
    public String url;
    /**
     * Defaults to true, so every row built by getDrawerList needs login unless it clears the flag;
     * only the voice row does.
     */
    public boolean needLogin =true;
    public String eventId;

    public DrawerItemEntity() {
    }

    /**
     * Builds new rows on each call, in add order, and reads both hosts at that moment, so a host
     * change shows up in the next list built.
     */
    public static List<DrawerItemEntity> getDrawerList(){

        List<DrawerItemEntity> list=new ArrayList<>();

        DrawerItemEntity entity=new DrawerItemEntity();
        entity.name="消息";
        entity.icon= ResourceUtils.getString(R.string.icon_msg);
        entity.url= String.format(Locale.CHINA,"http://%s/mine/messageCenter", GlobalConfig.host);
        entity.eventId="";

        list.add(entity);

        DrawerItemEntity entity1=new DrawerItemEntity();
        entity1.name="见识";
        entity1.icon= ResourceUtils.getString(R.string.icon_know);
        entity1.url= String.format(Locale.CHINA,"http://%s/mine/discussions",GlobalConfig.host);
        entity1.eventId="frontpage_menu_wits";

        list.add(entity1);

        DrawerItemEntity entity2=new DrawerItemEntity();
        entity2.name="收藏";
        entity2.icon= ResourceUtils.getString(R.string.icon_unfav);
        entity2.url= String.format(Locale.CHINA,"http://%s/mine/stars",GlobalConfig.host);
        entity2.eventId="frontpage_menu_saved";

        list.add(entity2);

        DrawerItemEntity entity3=new DrawerItemEntity();
        entity3.name="离线下载";
        entity3.icon= ResourceUtils.getString(R.string.icon_download);
        entity3.url= String.format(Locale.CHINA,"http://%s/nativeapp/download",GlobalConfig.secondHost);
        entity3.eventId="frontpage_menu_download";

        list.add(entity3);

        DrawerItemEntity entity4=new DrawerItemEntity();
        entity4.name="语音播报";
        entity4.icon= ResourceUtils.getString(R.string.icon_voice);
        entity4.url= String.format(Locale.CHINA,"http://%s/news-voice",GlobalConfig.secondHost);
        entity4.needLogin =false;
        entity4.eventId="frontpage_menu_broadcast";

        list.add(entity4);
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // name, icon and url are written in this order and read back in the same order by the
        // Parcel constructor. needLogin and eventId are not written, so a row rebuilt from a
        // Parcel gets needLogin from its initializer (true) and a null eventId.
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeString(this.url);
    }

    protected DrawerItemEntity(Parcel in) {
        this.name = in.readString();
        this.icon = in.readString();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<DrawerItemEntity> CREATOR = new DrawerItemEntityCreator();
}
