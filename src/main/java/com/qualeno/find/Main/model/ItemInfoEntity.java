/*
 * Models one row of a personal menu: display data, type checks, an analytics event chosen by type,
 * and Parcel support. It implements UniqueItem by returning its uri as the identity, and it
 * overrides equals to compare only sub_title. parentTitle groups rows and must be set through
 * setParentTitle before getParentHashCode is called.
 */
package com.qualeno.find.Main.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;
import com.qualeno.helper.utils.analytics.EventTracker;

public class ItemInfoEntity implements Parcelable, UniqueItem,
        ValueEquatable {
    public String icon;
    public String night_icon;
    public boolean is_open;
    public String title;
    public String sub_title;
    public String type;
    public String uri;
    public boolean require_login;
    public boolean needGap;
    /**
     * Stays null until setParentTitle assigns it or the Parcel constructor reads it.
     */
    private String parentTitle;

    public boolean isMessageCenter() {
        return TextUtils.equals("message-center", type);
    }

    public boolean isMyCoupon() {
        return TextUtils.equals("my-coupon", type);
    }

    public String getParentTitle() {
        return parentTitle;
    }

    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }

    /**
     * Precondition: parentTitle must be non-null, because its String hashCode is returned
     * directly. Rows with equal parent titles get equal codes.
     */
    public int getParentHashCode() {
        return parentTitle.hashCode();
    }

    @Override
    public String getUniqueId() {
        // The uri serves as identity, so rows with the same uri count as the same item; a null uri
        // returns null.
        return uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.icon);
        dest.writeString(this.night_icon);
        dest.writeByte(this.is_open ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeString(this.sub_title);
        dest.writeString(this.type);
        dest.writeString(this.uri);
        dest.writeByte(this.require_login ? (byte) 1 : (byte) 0);
        dest.writeByte(this.needGap ? (byte) 1 : (byte) 0);
        dest.writeString(this.parentTitle);
    }

    public ItemInfoEntity() {
    }

    protected ItemInfoEntity(Parcel in) {
        this.icon = in.readString();
        this.night_icon = in.readString();
        this.is_open = in.readByte() != 0;
        this.title = in.readString();
        this.sub_title = in.readString();
        this.type = in.readString();
        this.uri = in.readString();
        this.require_login = in.readByte() != 0;
        this.needGap = in.readByte() != 0;
        this.parentTitle = in.readString();
    }

    public static final Parcelable.Creator<ItemInfoEntity> CREATOR = new Parcelable
            .Creator<ItemInfoEntity>() {
        @Override
        public ItemInfoEntity createFromParcel(Parcel source) {
            return new ItemInfoEntity(source);
        }

        @Override
        public ItemInfoEntity[] newArray(int size) {
            return new ItemInfoEntity[size];
        }
    };

    /**
     * Sends at most one analytics event, chosen by type. Types with no branch, such as
     * message-center or null, send nothing. Order, wallet, commission, coupon and push-setting
     * rows send a bare event name, while record and A-stock rows send a category, an action and a
     * fixed label.
     */
    public void trace(Context context) {
        if (TextUtils.equals("order", type)) {
            EventTracker.trackEvent(context, "my_order");
        } else if (TextUtils.equals("balance", type)) {
            EventTracker.trackEvent(context, "my_wallet");
        } else if (TextUtils.equals("commission", type)) {
            EventTracker.trackEvent(context, "my_commission");
        } else if (TextUtils.equals("my-coupon", type)) {
            EventTracker.trackEvent(context, "my_coupon");
        } else if (TextUtils.equals("comment", type)) {
            EventTracker.trackEventWithLabel(context, "my", "record", "我的评论");
        } else if (TextUtils.equals("history", type)) {
            EventTracker.trackEventWithLabel(context, "my", "record", "浏览历史");
        } else if (TextUtils.equals("article-note", type)) {
            EventTracker.trackEventWithLabel(context, "my", "record", "我的笔记");
        } else if (TextUtils.equals("a-stock-open", type)) {
            EventTracker.trackEventWithLabel(context, "my_Astock", "Astock", "闪电开户");
        } else if (TextUtils.equals("a-stock-bind", type)) {
            EventTracker.trackEventWithLabel(context, "my_Astock", "Astock", "立即绑定");
        } else if (TextUtils.equals("push-setting", type)) {
            EventTracker.trackEvent(context, "me_push_set");
        }
    }

    @Override
    public boolean equals(Object obj) {
        // For null or a non-ItemInfoEntity object this falls back to Object.equals, which then
        // returns false.
        if (obj == null || !(obj instanceof ItemInfoEntity)) {
            return super.equals(obj);
        }
        // Only sub_title is compared. Two rows with different titles or uris but the same
        // sub_title (or both null) are equal.
        if (!TextUtils.equals(((ItemInfoEntity) obj).sub_title, sub_title)) return false;
        return true;
    }
}
