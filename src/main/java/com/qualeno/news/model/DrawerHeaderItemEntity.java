/*
 * Builds the fixed three-entry list of drawer header shortcuts and lets single entries travel
 * through a Parcel. Each entry pairs a label with a page URL under GlobalConfig.host and an event
 * id. getList creates new objects on every call, so callers may change them freely.
 */
package com.qualeno.news.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldatix.global.config.GlobalConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DrawerHeaderItemEntity implements Parcelable {

    public String name;
    public String url;

    public String eventId;
    public int count;

    /**
     * Entries come back in add order: followees, followers, achievements. The host is read on each
     * call and put in place of %s, so the URLs follow whatever GlobalConfig.host holds at that
     * moment.
     */
    public static List<DrawerHeaderItemEntity> getList(){
        List<DrawerHeaderItemEntity> list=new ArrayList<>();

        DrawerHeaderItemEntity entity=new DrawerHeaderItemEntity();
        entity.name="关注";
        entity.url= String.format(Locale.CHINA,"http://%s/mine/followees", GlobalConfig.host);
        entity.eventId="fronpage_menu_followee";
        list.add(entity);

        DrawerHeaderItemEntity entity1=new DrawerHeaderItemEntity();
        entity1.name="粉丝";
        entity1.url= String.format(Locale.CHINA,"http://%s/mine/followers", GlobalConfig.host);
        entity1.eventId="frontpage_menu_follower";

        list.add(entity1);

        DrawerHeaderItemEntity entity2=new DrawerHeaderItemEntity();
        entity2.name="成就";
        entity2.url= String.format(Locale.CHINA,"http://%s/mine/achievements",GlobalConfig.host);
        entity2.eventId="";

        list.add(entity2);
        return list;
    }

    public DrawerHeaderItemEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only name and url go into the Parcel, and the Parcel constructor reads the same two
        // strings in the same order.
        dest.writeString(this.name);
        dest.writeString(this.url);
    }

    protected DrawerHeaderItemEntity(Parcel in) {
        this.name = in.readString();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<DrawerHeaderItemEntity> CREATOR = new DrawerHeaderItemEntityCreator();
}
