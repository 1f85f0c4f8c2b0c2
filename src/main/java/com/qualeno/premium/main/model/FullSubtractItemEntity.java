/*
 * Parcelable model of one product in a full-reduction activity. It holds topic-style fields,
 * content-type flags, its SPU and spec lists, and a latest article. getMinPrice works out the
 * lowest spec price for physical items and caches it in minPrice. minPrice is not written to the
 * parcel, so a copy rebuilt from a Parcel starts at 0 and recomputes on its first call.
 */
package com.qualeno.premium.main.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.global.model.LatestArticleEntity;
import com.qualeno.global.model.purchased.SpecsEntity;
import com.qualeno.order.model.OrderProductEntity;

import java.util.List;

/**
 * 满减Item
 */

public class FullSubtractItemEntity implements Parcelable {
    public String id;
    //物理商品返回physical
    public String type;
    public String title;
    //副标题
    public String sub_title;
    //专题图片
    public String image_uri;
    //专题uri
    public String uri;
    public int pageviews;
    public boolean is_video;
    public boolean is_audio;
    public boolean is_text;

    //该专题下的SPU集合
    public List<OrderProductEntity> spu;
    //物理商品返回
    public List<SpecsEntity> specs;
    //最新文章
    public LatestArticleEntity latest_article;

    /**
     * Cache for getMinPrice, where 0 means not yet computed.
     */
    public int minPrice;//最小价格

    public FullSubtractItemEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeString(this.sub_title);
        dest.writeString(this.image_uri);
        dest.writeString(this.uri);
        dest.writeInt(this.pageviews);
        // Each boolean takes one byte and is read back as true when non-zero.
        dest.writeByte(this.is_video ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_audio ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_text ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.spu);
        dest.writeTypedList(this.specs);
        dest.writeParcelable(this.latest_article, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected FullSubtractItemEntity(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.title = in.readString();
        this.sub_title = in.readString();
        this.image_uri = in.readString();
        this.uri = in.readString();
        this.pageviews = in.readInt();
        this.is_video = in.readByte() != 0;
        this.is_audio = in.readByte() != 0;
        this.is_text = in.readByte() != 0;
        this.spu = in.createTypedArrayList(OrderProductEntity.CREATOR);
        this.specs = in.createTypedArrayList(SpecsEntity.CREATOR);
        this.latest_article = in.readParcelable(LatestArticleEntity.class.getClassLoader());
    }

    public static final Creator<FullSubtractItemEntity> CREATOR = new Creator<FullSubtractItemEntity>() {
        @Override
        public FullSubtractItemEntity createFromParcel(Parcel source) {
            return new FullSubtractItemEntity(source);
        }

        @Override
        public FullSubtractItemEntity[] newArray(int size) {
            return new FullSubtractItemEntity[size];
        }
    };

    /**
     * Returns 0 for any type other than physical, and for physical items with no specs.
     */
    public int getMinPrice() {
        //只有物理商品才按规格计算最小价格，其余返回0
        if (TextUtils.equals("physical", type)) {
            if (specs != null && !specs.isEmpty()) {
                // A positive cached value is returned at once. A cached 0 looks the same as not
                // computed, so a true minimum of 0 is worked out again on each call.
                if(minPrice>0){
                    return minPrice;
                }
                boolean first = true;
                for (SpecsEntity spec : specs) {
                    // The first spec sets the starting minimum, and each later spec replaces it
                    // when its price is lower or equal. For prices 30, 20 and 25, the result is
                    // 20.
                    if (first || spec.price <= minPrice) {
                        minPrice = spec.price;
                        first = false;
                    }
                }
                return minPrice;
            }
        }
        return 0;
    }
}
