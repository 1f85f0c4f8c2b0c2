/*
 * Describes one membership privilege: its label, description, link, the VIP tier it belongs to,
 * and six icon URLs covering enabled, disabled and card display in day and night themes.
 * getImageUrl chooses among those icons from the card flag, the enable flag and the current theme.
 * getType turns the raw vip_type string into a VipType once and caches it. The object is
 * Parcelable, reports text as its adapter identity, and compares values through equals.
 */
package com.qualeno.member.model.new_tab;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;
import com.qualeno.baseui.manager.ThemeManager;
import com.qualeno.member.model.VipType;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员特权详情
 */
public class MemberRightEntity implements Parcelable,UniqueItem,ValueEquatable{
    public String enableIcon = "";
    public String enableNightIcon = "";
    public String unableIcon = "";
    public String unableNightIcon = "";
    public String defaultIcon = "";
    public String defaultNightIcon = "";
    public String text = "";
    public String desc = "";
    public String uri;
    public String vip_type = "";
    /**
     * Cached result of VipType.fromValue(vip_type), or a value set by setType or the Parcel
     * constructor; once it is non-null, getType returns it without looking at vip_type again.
     */
    private VipType type;
    private boolean enable;
    private boolean isCard = false;
    public boolean isCard() {
        return isCard;
    }

    public void setCard(boolean card) {
        isCard = card;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public VipType getType() {
        if (null == type) {
            type = VipType.fromValue(vip_type);
        }
        return type;
    }
    /**
     * Card mode wins over everything, then the enable flag, then the disabled icons, and each
     * branch returns its night variant when ThemeManager reports night mode. For example, with
     * isCard false, enable true and night mode on, the result is enableNightIcon.
     */
    public String getImageUrl(){
        if(isCard){
            if(!ThemeManager.isNightMode()){
                return defaultIcon;
            }else{
                return defaultNightIcon;
            }
        }
        if(isEnable()){
            if(!ThemeManager.isNightMode()){
                return enableIcon;
            }else{
                return enableNightIcon;
            }
        }
        if(!ThemeManager.isNightMode()){
            return unableIcon;
        }else{
            return unableNightIcon;
        }
    }
    public void setType(VipType type) {
        this.type = type;
    }

    @Override
    public String getUniqueId() {
        return text;
    }

    @Override
    public boolean equals(Object obj) {
        // Two privileges are equal whenever their enable flags match, so only a change in enable
        // state marks an item as changed. Any other type falls back to Object.equals.
        if(obj instanceof MemberRightEntity){
            return ((MemberRightEntity) obj).isEnable()==isEnable();
        }
        return super.equals(obj);
    }

    /**
     * Builds seven sample privileges labelled 权益1 to 权益7. Indices 0 to 2 get GOLD and 3 to 6 get
     * PLATINUM, set through setType, so vip_type stays empty.
     */
    public static List<MemberRightEntity> mock() {
        List<MemberRightEntity> entityList = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            MemberRightEntity entity = new MemberRightEntity();
            if(i<3){
                entity.setType(VipType.GOLD);
            }else{
                entity.setType(VipType.PLATINUM);
            }
            entity.text = "权益" + (i + 1);
            entityList.add(entity);
        }
        return entityList;
    }

    public MemberRightEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.enableIcon);
        dest.writeString(this.enableNightIcon);
        dest.writeString(this.unableIcon);
        dest.writeString(this.unableNightIcon);
        dest.writeString(this.defaultIcon);
        dest.writeString(this.defaultNightIcon);
        dest.writeString(this.text);
        dest.writeString(this.desc);
        dest.writeString(this.vip_type);
        dest.writeString(this.uri);
        // The enum is written by ordinal, with -1 for null, so the reader depends on the same
        // VipType ordering. The two booleans follow as single bytes.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCard ? (byte) 1 : (byte) 0);
    }

    protected MemberRightEntity(Parcel in) {
        this.enableIcon = in.readString();
        this.enableNightIcon = in.readString();
        this.unableIcon = in.readString();
        this.unableNightIcon = in.readString();
        this.defaultIcon = in.readString();
        this.defaultNightIcon = in.readString();
        this.text = in.readString();
        this.desc = in.readString();
        this.vip_type = in.readString();
        this.uri = in.readString();
        int tmpType = in.readInt();
        // Mirrors the -1 sentinel written above; any other value indexes VipType.values()
        // directly.
        this.type = tmpType == -1 ? null : VipType.values()[tmpType];
        this.enable = in.readByte() != 0;
        this.isCard = in.readByte() != 0;
    }

    public static final Creator<MemberRightEntity> CREATOR = new Creator<MemberRightEntity>() {
        @Override
        public MemberRightEntity createFromParcel(Parcel source) {
            return new MemberRightEntity(source);
        }

        @Override
        public MemberRightEntity[] newArray(int size) {
            return new MemberRightEntity[size];
        }
    };
}
