/*
 * Carries a member club's display data and lets it pass through a Parcel. That data covers texts,
 * images, button styling, image and title sizes, and its list of rights. All fields are public and
 * are written and read back in one fixed order.
 */
package com.qualeno.member.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ClubInfoEntity implements Parcelable {
    public String btn_image;
    public String btn_shadow;
    public String image_banner;
    public String image_icon_front;
    public String indicator_color_front;
    public int info_image_height;
    public String info_image_uri;
    public String description;
    public int info_image_width;
    public String title;
    public String name;
    public String landing_uri;
    public String subtitle;
    public String btn_title;
    public String uri;
    public int title_height;
    public double title_width;
    public List<MemberRightsEntity> rights;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the contract with the Parcel constructor. Adding, removing or reordering
     * a field here needs the same change there, or every later value lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.btn_image);
        dest.writeString(this.btn_shadow);
        dest.writeString(this.image_banner);
        dest.writeString(this.image_icon_front);
        dest.writeString(this.indicator_color_front);
        dest.writeInt(this.info_image_height);
        dest.writeString(this.info_image_uri);
        dest.writeString(this.description);
        dest.writeInt(this.info_image_width);
        dest.writeString(this.title);
        dest.writeString(this.name);
        dest.writeString(this.landing_uri);
        dest.writeString(this.subtitle);
        dest.writeString(this.btn_title);
        dest.writeString(this.uri);
        dest.writeInt(this.title_height);
        // title_width is a double while title_height is an int, so each side must use the matching
        // write and read pair.
        dest.writeDouble(this.title_width);
        // Rights use writeTypedList so the constructor can rebuild them with
        // MemberRightsEntity.CREATOR.
        dest.writeTypedList(this.rights);
    }

    public ClubInfoEntity() {
    }

    /**
     * Mirrors writeToParcel one field at a time, in the same order.
     */
    protected ClubInfoEntity(Parcel in) {
        this.btn_image = in.readString();
        this.btn_shadow = in.readString();
        this.image_banner = in.readString();
        this.image_icon_front = in.readString();
        this.indicator_color_front = in.readString();
        this.info_image_height = in.readInt();
        this.info_image_uri = in.readString();
        this.description = in.readString();
        this.info_image_width = in.readInt();
        this.title = in.readString();
        this.name = in.readString();
        this.landing_uri = in.readString();
        this.subtitle = in.readString();
        this.btn_title = in.readString();
        this.uri = in.readString();
        this.title_height = in.readInt();
        this.title_width = in.readDouble();
        this.rights = in.createTypedArrayList(MemberRightsEntity.CREATOR);
    }

    /**
     * Parcel and Bundle use this to recreate single instances and typed arrays.
     */
    public static final Creator<ClubInfoEntity> CREATOR = new Creator<ClubInfoEntity>() {
        @Override
        public ClubInfoEntity createFromParcel(Parcel source) {
            return new ClubInfoEntity(source);
        }

        @Override
        public ClubInfoEntity[] newArray(int size) {
            return new ClubInfoEntity[size];
        }
    };
}
