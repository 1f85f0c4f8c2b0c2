/*
 * Holds one stock's quote snapshot (identity, prices, delayed-quote fields and per-share figures)
 * as public fields, and lets it travel between Android components as a Parcelable and be diffed in
 * list adapters through getUniqueId and value equality. getItemResId is stateful: it compares
 * lastPx with preLastPx to choose a flash background, then stores lastPx into preLastPx, so each
 * call consumes the change and the order of calls matters. The Parcel writer and the Parcel
 * constructor must list fields in the same order.
 */
package com.qualeno.quotes.model.stock;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.quotes.R;
import com.qualeno.quotes.fund2.MathUtils;

public class QuotesStockEntity implements Parcelable, UniqueItem, ValueEquatable {

    public int pricePrecision; //精度
    public long updateTime; //更新时间
    public String prodName; //股票名称
    public String prodCode; //产品代码
    public String symbol; //股票代码
    public String securityType; //产品类别
    public String marketType; //市场类别
    public String tradeStatus; //产品状态

    public String enName; //英文名

    public double lastPx; //最新价
    public double pxChange; //涨跌额
    public double pxChangeRate; //涨跌幅
    public double closePx; //收盘价
    public double highPx; //最高价
    public double lowPx; //最低价
    public double openPx; //今开盘
    public double preClosePx; //昨收盘
    public double turnover_ratio; //换手率

    /**
     * Price seen by the previous getItemResId call; 0 means no baseline yet, which suppresses the
     * flash.
     */
    public double preLastPx;  //上一次价

    public String ex_type; //延时行情类型
    public long ex_update_time; //延时行情更新时间
    public double ex_last_px;   //延时行情最新价
    public double ex_px_change; //延时行情涨跌额
    public double ex_px_change_rate; //延时行情涨跌幅

    public String currency; //币种
    public double beta;
    public double eps;
    public double eps_ttm;

    public QuotesStockEntity() {
    }

    @Override
    public String getUniqueId() {
        // Never returns null; every entity whose prodCode is null shares the same empty id.
        return prodCode == null ? "" : prodCode;
    }

    @Override
    public boolean equals(Object o) {
        // Compares every field, including preLastPx, so a getItemResId call can make two otherwise
        // equal entities unequal. Doubles go through Double.compare, so NaN matches NaN while 0.0
        // and -0.0 differ.
        if (this == o) return true;
        if (!(o instanceof QuotesStockEntity)) return false;

        QuotesStockEntity that = (QuotesStockEntity) o;

        return !(pricePrecision != that.pricePrecision
                || updateTime != that.updateTime
                || Double.compare(that.lastPx, lastPx) != 0
                || Double.compare(that.pxChange, pxChange) != 0
                || Double.compare(that.pxChangeRate, pxChangeRate) != 0
                || Double.compare(that.closePx, closePx) != 0
                || Double.compare(that.highPx, highPx) != 0
                || Double.compare(that.lowPx, lowPx) != 0
                || Double.compare(that.openPx, openPx) != 0
                || Double.compare(that.preClosePx, preClosePx) != 0
                || Double.compare(that.turnover_ratio, turnover_ratio) != 0
                || Double.compare(that.preLastPx, preLastPx) != 0
                || ex_update_time != that.ex_update_time
                || Double.compare(that.ex_last_px, ex_last_px) != 0
                || Double.compare(that.ex_px_change, ex_px_change) != 0
                || Double.compare(that.ex_px_change_rate, ex_px_change_rate) != 0
                || Double.compare(that.beta, beta) != 0
                || Double.compare(that.eps, eps) != 0
                || Double.compare(that.eps_ttm, eps_ttm) != 0
                || !MathUtils.objectsEqual(prodName, that.prodName)
                || !MathUtils.objectsEqual(prodCode, that.prodCode)
                || !MathUtils.objectsEqual(symbol, that.symbol)
                || !MathUtils.objectsEqual(securityType, that.securityType)
                || !MathUtils.objectsEqual(marketType, that.marketType)
                || !MathUtils.objectsEqual(tradeStatus, that.tradeStatus)
                || !MathUtils.objectsEqual(enName, that.enName)
                || !MathUtils.objectsEqual(ex_type, that.ex_type)
                || !MathUtils.objectsEqual(currency, that.currency));

    }

    /**
     * Picks the list row background for a price tick: a rise gives the red drawable and a fall the
     * green one, swapped when the isGreenColor preference is true; no change or a zero price gives
     * transparent. Example: preLastPx 10.0, lastPx 10.5 and the preference false give the red
     * drawable and set preLastPx to 10.5, so a second call with the same lastPx returns
     * transparent.
     */
    public int getItemResId() {
        int resId = android.R.color.transparent;

        // Zero on either side is treated as no price, so the first tick after creation never
        // flashes.
        if (preLastPx != 0 && lastPx != 0) {
            if (lastPx > preLastPx) {
                resId = !PreferenceUtils.getBoolean("config", "isGreenColor", false) ? R.drawable.quotes_list_item_change_red_bg : R.drawable.quotes_list_item_change_green_bg;
            } else if (lastPx < preLastPx) {
                resId = !PreferenceUtils.getBoolean("config", "isGreenColor", false) ? R.drawable.quotes_list_item_change_green_bg : R.drawable.quotes_list_item_change_red_bg;
            }
        }

        // A zero price does not overwrite the baseline, so the next real price is still compared
        // with the last real one.
        if (lastPx != 0) {
            preLastPx = lastPx;
        }

        return resId;
    }


    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written.
        return 0;
    }

    /**
     * Writes fields positionally; the Parcel constructor reads them back in exactly this order, so
     * a field added, removed or reordered here must change there too or every later value lands in
     * the wrong field. preLastPx is included, so the flash baseline survives the trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.pricePrecision);
        dest.writeLong(this.updateTime);
        dest.writeString(this.prodName);
        dest.writeString(this.prodCode);
        dest.writeString(this.symbol);
        dest.writeString(this.securityType);
        dest.writeString(this.marketType);
        dest.writeString(this.tradeStatus);
        dest.writeString(this.enName);
        dest.writeDouble(this.lastPx);
        dest.writeDouble(this.pxChange);
        dest.writeDouble(this.pxChangeRate);
        dest.writeDouble(this.closePx);
        dest.writeDouble(this.highPx);
        dest.writeDouble(this.lowPx);
        dest.writeDouble(this.openPx);
        dest.writeDouble(this.preClosePx);
        dest.writeDouble(this.turnover_ratio);
        dest.writeDouble(this.preLastPx);
        dest.writeString(this.ex_type);
        dest.writeLong(this.ex_update_time);
        dest.writeDouble(this.ex_last_px);
        dest.writeDouble(this.ex_px_change);
        dest.writeDouble(this.ex_px_change_rate);
        dest.writeString(this.currency);
        dest.writeDouble(this.beta);
        dest.writeDouble(this.eps);
        dest.writeDouble(this.eps_ttm);
    }

    /**
     * Mirror of writeToParcel: each read must match the write at the same position and of the same
     * type.
     */
    protected QuotesStockEntity(Parcel in) {
        this.pricePrecision = in.readInt();
        this.updateTime = in.readLong();
        this.prodName = in.readString();
        this.prodCode = in.readString();
        this.symbol = in.readString();
        this.securityType = in.readString();
        this.marketType = in.readString();
        this.tradeStatus = in.readString();
        this.enName = in.readString();
        this.lastPx = in.readDouble();
        this.pxChange = in.readDouble();
        this.pxChangeRate = in.readDouble();
        this.closePx = in.readDouble();
        this.highPx = in.readDouble();
        this.lowPx = in.readDouble();
        this.openPx = in.readDouble();
        this.preClosePx = in.readDouble();
        this.turnover_ratio = in.readDouble();
        this.preLastPx = in.readDouble();
        this.ex_type = in.readString();
        this.ex_update_time = in.readLong();
        this.ex_last_px = in.readDouble();
        this.ex_px_change = in.readDouble();
        this.ex_px_change_rate = in.readDouble();
        this.currency = in.readString();
        this.beta = in.readDouble();
        this.eps = in.readDouble();
        this.eps_ttm = in.readDouble();
    }

    /**
     * Android finds this static field by name to rebuild entities and arrays of them from a
     * Parcel.
     */
    public static final Creator<QuotesStockEntity> CREATOR = new Creator<QuotesStockEntity>() {
        @Override
        public QuotesStockEntity createFromParcel(Parcel source) {
            return new QuotesStockEntity(source);
        }

        @Override
        public QuotesStockEntity[] newArray(int size) {
            return new QuotesStockEntity[size];
        }
    };
}
