/*
 * Parcelable model of a full-reduction activity page. It holds a link, an id, a header image, rule
 * and description text, a time-range text, and the list of FullSubtractItemEntity products.
 * writeToParcel writes the six strings and then the typed item list. The Parcel constructor reads
 * them in exactly that order, so adding a field means changing both together.
 */
package com.qualeno.premium.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 满减模型
 */

public class FullSubtractEntity implements Parcelable {
    public String uri;
    public String id;
    //顶部图片
    public String image_uri;
    //规则（活动详情）
    public String regulation;
    //描述（活动说明）
    public String description;
    //活动时间
    public String text_bar;
    // 商品列表
    public List<FullSubtractItemEntity> items;


    public FullSubtractEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uri);
        dest.writeString(this.id);
        dest.writeString(this.image_uri);
        dest.writeString(this.regulation);
        dest.writeString(this.description);
        dest.writeString(this.text_bar);
        dest.writeTypedList(this.items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected FullSubtractEntity(Parcel in) {
        this.uri = in.readString();
        this.id = in.readString();
        this.image_uri = in.readString();
        this.regulation = in.readString();
        this.description = in.readString();
        this.text_bar = in.readString();
        // Items are rebuilt through FullSubtractItemEntity.CREATOR, which reads each product's own
        // nested lists and article.
        this.items = in.createTypedArrayList(FullSubtractItemEntity.CREATOR);
    }

    public static final Creator<FullSubtractEntity> CREATOR = new Creator<FullSubtractEntity>() {
        @Override
        public FullSubtractEntity createFromParcel(Parcel source) {
            return new FullSubtractEntity(source);
        }

        @Override
        public FullSubtractEntity[] newArray(int size) {
            return new FullSubtractEntity[size];
        }
    };
}
