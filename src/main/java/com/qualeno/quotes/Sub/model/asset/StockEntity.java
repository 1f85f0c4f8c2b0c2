/*
 * Carries a user's saved-symbol record (symbol, status, timestamps, sort number, type and a
 * verified flag) between Android components through Parcel. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.qualeno.quotes.Sub.model.asset;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取用户自选股/期权的请求结果
 */
public class StockEntity implements Parcelable {

    /**
     * 用户ID
     */
    public String userId;
    /**  标的    */
    public String symbol;
    /**
     * 自选股状态
     */
    public String status;
    /**
     * 添加自选股的时间
     */
    public String createdAt;
    /**
     * 取消自选股时间
     */
    public String deletedAt;
    /**
     * 自选股order num  排序
     */
    public long orderNum;
    /**
     * 添加自到自选股的类别
     */
    public String type;
    /**
     * 是否验证
     */
    public boolean isVerified;

    public StockEntity() {
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Creator<StockEntity> CREATOR = new StockEntityCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.symbol);
        dest.writeString(this.status);
        dest.writeString(this.createdAt);
        dest.writeString(this.deletedAt);
        dest.writeLong(this.orderNum);
        dest.writeString(this.type);
        // The boolean is stored as one byte, 1 or 0, and the constructor reads any nonzero byte as
        // true.
        dest.writeByte(this.isVerified ? (byte) 1 : (byte) 0);
    }

    /**
     * orderNum is read with readLong between the strings, so changing a type or the order on one
     * side misaligns every later field.
     */
    protected StockEntity(Parcel in) {
        this.userId = in.readString();
        this.symbol = in.readString();
        this.status = in.readString();
        this.createdAt = in.readString();
        this.deletedAt = in.readString();
        this.orderNum = in.readLong();
        this.type = in.readString();
        this.isVerified = in.readByte() != 0;
    }

}
