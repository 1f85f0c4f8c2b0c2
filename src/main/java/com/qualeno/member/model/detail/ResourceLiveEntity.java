/*
 * Holds one live item from the member feed, filled by fastjson from its public fields and carried
 * between components as a Parcel. Read state is loaded lazily from the special-list preference
 * file under the key "live" plus id, the same key a ThemeDetailEntity of type "live" builds, so a
 * mark made through either object is found by the other. The URL switches to the purchase page
 * while the item is priced and unpaid.
 */
package com.qualeno.member.model.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.global.constants.UrlConstants;
import com.qualeno.global.config.VipHelper;
import com.qualeno.global.preferences.PageTracker;
import com.qualeno.member.model.ContentConfigEntity;
import com.qualeno.member.model.shit.BaseGroupEntity;
import com.qualeno.member.model.shit.ResourceType;

import java.util.List;

public class ResourceLiveEntity implements BaseResourceEntity, BaseGroupEntity {
     @Override
    public String getResourceTitle() {
        return title;
    }

    public String getVipText() {
        return VipHelper.getVipText(vip_type);
    }

    /**
     * False for a null or empty channel list; otherwise true only when that exact string is in the
     * list.
     */
    public boolean isScChannel(){
        if(channels==null||channels.isEmpty()){
            return false;
        }else{
            return channels.contains("sc-channel");
        }
    }

    public String id;
    public String title;
    public String content;
    public String content_text;
    public String content_more;
    public String op_name;
    public String global_channel_name;
    public String global_more_uri;
    public long display_time;
    public int score;
    public boolean is_favourite;
    public List<String> image_uris;
    public String vip_type;
    public boolean is_priced;
    public boolean is_paid;
    public boolean is_trial;
    public List<String> channels;
    public List<ContentConfigEntity> privilege_config;
    public ThemeEntity theme;
    private boolean isRead;
    /**
     * False until the first isRead or setReadList call; while false, the isRead field has not been
     * loaded and the preference file is queried.
     */
    private boolean init=false;

    /**
     * Queries the preference once per object; later calls return the cached flag even if another
     * object records the same key afterwards.
     */
    public boolean isRead() {
        if(!init){
            isRead= PageTracker.isRecorded("readed_special_list.pref",getKey());
            init=true;
        }
        return isRead;
    }


    /**
     * Writes the record before setting both flags, so later isRead calls need no file lookup.
     */
    public void setReadList() {
        PageTracker.record("readed_special_list.pref",getKey());
        isRead=true;
        init=true;
    }
    /**
     * Returns only the first privilege entry, or null when the list is null or empty.
     */
    public ContentConfigEntity getContenConfig(){
        if(privilege_config==null||privilege_config.isEmpty()){
            return null;
        }else{
            return privilege_config.get(0);
        }
    }

    @Override
    public String getUrl() {
        // Only a priced and unpaid item goes to the purchase URL; a paid item, or any unpriced
        // one, gets the live news page, such as id "42" giving ".../livenews/42".
        if(is_priced&&!is_paid){
            return UrlConstants.VIP_PURCHASE_URL;
        }
        return "https://news.example/livenews/" + id;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getUniqueId() {
        return id;
    }

    /**
     * Id "42" gives "live42", matching ThemeDetailEntity.getKey for resource_type "live".
     */
    @Override
    public String getKey(){
        return "live"+id;
    }

    @Override
    public ResourceType getResourceType() {
        return ResourceType.MEMBER_LIVE;
    }

    public ResourceLiveEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.content_text);
        dest.writeString(this.content_more);
        dest.writeString(this.op_name);
        dest.writeString(this.global_channel_name);
        dest.writeString(this.global_more_uri);
        dest.writeLong(this.display_time);
        dest.writeInt(this.score);
        dest.writeByte(this.is_favourite ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_priced ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_paid ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_trial ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.image_uris);
        dest.writeStringList(this.channels);
        dest.writeTypedList(this.privilege_config);
        dest.writeParcelable(this.theme, flags);
        // The cached read state travels with the object, so the receiver skips the preference
        // lookup when init was true.
        dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
        dest.writeByte(this.init ? (byte) 1 : (byte) 0);
        dest.writeString(this.vip_type);
    }

    /**
     * Mirrors writeToParcel step for step; each boolean comes back from one byte, with any
     * non-zero value meaning true.
     */
    protected ResourceLiveEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.content_text = in.readString();
        this.content_more = in.readString();
        this.op_name = in.readString();
        this.global_channel_name = in.readString();
        this.global_more_uri = in.readString();
        this.display_time = in.readLong();
        this.score = in.readInt();
        this.is_favourite = in.readByte() != 0;
        this.is_priced = in.readByte() != 0;
        this.is_paid = in.readByte() != 0;
        this.is_trial = in.readByte() != 0;
        this.image_uris = in.createStringArrayList();
        this.channels = in.createStringArrayList();
        this.privilege_config = in.createTypedArrayList(ContentConfigEntity.CREATOR);
        this.theme = in.readParcelable(ThemeEntity.class.getClassLoader());
        this.isRead = in.readByte() != 0;
        this.init = in.readByte() != 0;
        this.vip_type = in.readString();
    }

    public static final Parcelable.Creator<ResourceLiveEntity> CREATOR = new Parcelable.Creator<ResourceLiveEntity>() {
        @Override
        public ResourceLiveEntity createFromParcel(Parcel source) {
            return new ResourceLiveEntity(source);
        }

        @Override
        public ResourceLiveEntity[] newArray(int size) {
            return new ResourceLiveEntity[size];
        }
    };
}
