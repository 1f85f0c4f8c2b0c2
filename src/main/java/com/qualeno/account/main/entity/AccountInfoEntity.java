/*
 * Holds a user's profile as public fields: identity strings, social binding flags, integer
 * balances and counters, Alipay binding, personal details and VIP data. userBundle turns part of
 * it into a Bundle with its own key names and also embeds the whole object as a fastjson string.
 * writeToParcel and the Parcel constructor move every field through a Parcel in one fixed
 * positional order. Changing a field means updating both parcel methods at the same position and
 * checking whether userBundle needs its own key for it.
 */
package com.qualeno.account.main.entity;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

public class AccountInfoEntity implements Parcelable {

    public String uid;
    public String username;
    public String display_name;
    public String email;
    public String mobile;
    public String avatar;
    public boolean qq_bind;
    public boolean weibo_bind;
    public boolean weixin_bind;
    /**
     * Balances and limits are plain ints with no unit conversion applied here; they are copied
     * unchanged wherever they are exported.
     */
    public int balance;
    /**
     * Has no Bundle key of its own; Bundle readers see it only inside the accountExtra JSON, while
     * it travels normally through a Parcel.
     */
    public int ios_balance;
    public int commission;
    public int withdrawal_limit;

    public boolean is_bind_alipay;
    public String alipay_user_id;
    public String alipay_username;
    public String real_name;
    public String birthday;
    public String personal_link;
    public boolean is_vip;
    public String education;
    public String income;
    public String position;
    public String hobby;
    public String investment;
    public String introduction;
    public int save_count;
    public int follow_count;
    public int follow_theme_count;
    public int follow_normal_theme_count;
    public int comment_count;
    public String gender;
    public String country;
    public String industry;
    public String company;
    public String tel;
    public String uri;
    public String news_letter;
    public int follow_column_count;
    //可用的代金券个数
    public int available_coupon_count;
    //是否默认昵称
    public boolean is_default_name;

    public String vip_title_text;
    public String vip_detail;
    public String vip_uri;
    public String vip_type;

    /**
     * Leaves strings null, ints 0 and booleans false; callers assign the fields directly.
     */
    public AccountInfoEntity() {

    }

    /**
     * Only the identity strings are guarded with TextUtils.isEmpty and defaulted to "".
     * display_name goes out as screenName and avatar as AVATAR, so readers must use these exact
     * keys, which differ from AccountEntity's displayName and avatar.
     */
    public Bundle userBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("userId", TextUtils.isEmpty(uid) ? "" : uid);
        bundle.putString("userName", TextUtils.isEmpty(username) ? "" : username);
        bundle.putString("email", TextUtils.isEmpty(email) ? "" : email);
        bundle.putString("mobile", TextUtils.isEmpty(mobile) ? "" : mobile);
        bundle.putString("screenName", TextUtils.isEmpty(display_name) ? "" : display_name);
        bundle.putString("AVATAR", TextUtils.isEmpty(avatar) ? "" : avatar);

        bundle.putBoolean("isBoundQQ", qq_bind);
        bundle.putBoolean("isBoundWeibo", weibo_bind);
        bundle.putBoolean("isBoundWeixin", weixin_bind);

        bundle.putInt("balance", balance);
        bundle.putInt("commission", commission);
        bundle.putInt("withdrawal_limit", withdrawal_limit);
        bundle.putBoolean("is_bind_alipay", is_bind_alipay);
        // Unlike the identity strings above, alipay_username, news_letter and vip_type are stored
        // as they are, so getString on these keys can return null.
        bundle.putString("alipay_username", alipay_username);
        // Serializes the object's public fields, including ones with no key of their own such as
        // ios_balance and the follow and comment counters, so a reader can rebuild the wider
        // profile from one string.
        bundle.putString("accountExtra", JSON.toJSONString(this));
        bundle.putString("news_letter", news_letter);

        bundle.putBoolean("is_vip", is_vip);
        bundle.putString("vip_type", vip_type);
        bundle.putInt("available_coupon_count", available_coupon_count);
        bundle.putBoolean("is_default_name", is_default_name);
        return bundle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes strings, ints and booleans-as-bytes in declaration order; the Parcel carries no
     * names, only positions, so this list and the constructor's reads form a single format.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.username);
        dest.writeString(this.display_name);
        dest.writeString(this.email);
        dest.writeString(this.mobile);
        dest.writeString(this.avatar);
        // Each boolean becomes one byte, 1 or 0; the reader maps any non-zero byte to true.
        dest.writeByte(this.qq_bind ? (byte) 1 : (byte) 0);
        dest.writeByte(this.weibo_bind ? (byte) 1 : (byte) 0);
        dest.writeByte(this.weixin_bind ? (byte) 1 : (byte) 0);
        dest.writeInt(this.balance);
        dest.writeInt(this.ios_balance);
        dest.writeInt(this.commission);
        dest.writeInt(this.withdrawal_limit);
        dest.writeByte(this.is_bind_alipay ? (byte) 1 : (byte) 0);
        dest.writeString(this.alipay_user_id);
        dest.writeString(this.alipay_username);
        dest.writeString(this.real_name);
        dest.writeString(this.birthday);
        dest.writeString(this.personal_link);
        dest.writeByte(this.is_vip ? (byte) 1 : (byte) 0);
        dest.writeString(this.education);
        dest.writeString(this.income);
        dest.writeString(this.position);
        dest.writeString(this.hobby);
        dest.writeString(this.investment);
        dest.writeString(this.introduction);
        dest.writeInt(this.save_count);
        dest.writeInt(this.follow_count);
        dest.writeInt(this.follow_theme_count);
        dest.writeInt(this.follow_normal_theme_count);
        dest.writeInt(this.comment_count);
        dest.writeString(this.gender);
        dest.writeString(this.country);
        dest.writeString(this.industry);
        dest.writeString(this.company);
        dest.writeString(this.tel);
        dest.writeString(this.uri);
        dest.writeString(this.news_letter);
        dest.writeInt(this.follow_column_count);
        dest.writeInt(this.available_coupon_count);
        dest.writeByte(this.is_default_name ? (byte) 1 : (byte) 0);
        dest.writeString(this.vip_title_text);
        dest.writeString(this.vip_detail);
        dest.writeString(this.vip_uri);
        dest.writeString(this.vip_type);
    }

    /**
     * Must mirror writeToParcel read for read, with the same type at each step: reading an int
     * where a string was written, or skipping one, misaligns every later field.
     */
    protected AccountInfoEntity(Parcel in) {
        this.uid = in.readString();
        this.username = in.readString();
        this.display_name = in.readString();
        this.email = in.readString();
        this.mobile = in.readString();
        this.avatar = in.readString();
        this.qq_bind = in.readByte() != 0;
        this.weibo_bind = in.readByte() != 0;
        this.weixin_bind = in.readByte() != 0;
        this.balance = in.readInt();
        this.ios_balance = in.readInt();
        this.commission = in.readInt();
        this.withdrawal_limit = in.readInt();
        this.is_bind_alipay = in.readByte() != 0;
        this.alipay_user_id = in.readString();
        this.alipay_username = in.readString();
        this.real_name = in.readString();
        this.birthday = in.readString();
        this.personal_link = in.readString();
        this.is_vip = in.readByte() != 0;
        this.education = in.readString();
        this.income = in.readString();
        this.position = in.readString();
        this.hobby = in.readString();
        this.investment = in.readString();
        this.introduction = in.readString();
        this.save_count = in.readInt();
        this.follow_count = in.readInt();
        this.follow_theme_count = in.readInt();
        this.follow_normal_theme_count = in.readInt();
        this.comment_count = in.readInt();
        this.gender = in.readString();
        this.country = in.readString();
        this.industry = in.readString();
        this.company = in.readString();
        this.tel = in.readString();
        this.uri = in.readString();
        this.news_letter = in.readString();
        this.follow_column_count = in.readInt();
        this.available_coupon_count = in.readInt();
        this.is_default_name = in.readByte() != 0;
        this.vip_title_text = in.readString();
        this.vip_detail = in.readString();
        this.vip_uri = in.readString();
        this.vip_type = in.readString();
    }

    /**
     * Lets the framework rebuild instances from a Parcel through the protected constructor and
     * allocate typed arrays of null slots.
     */
    public static final Creator<AccountInfoEntity> CREATOR = new Creator<AccountInfoEntity>() {
        @Override
        public AccountInfoEntity createFromParcel(Parcel source) {
            return new AccountInfoEntity(source);
        }

        @Override
        public AccountInfoEntity[] newArray(int size) {
            return new AccountInfoEntity[size];
        }
    };
}
