/*
 * Carries a notification reply made of an integer code and a nested low/high price pair; both
 * prices are doubles that read 0.0 until set.
 */
package wangyuwei.me.marketlibrary.entity.notification;

import wangyuwei.me.marketlibrary.entity.BaseEntity;

public class NtfLowHighPriceEntity extends BaseEntity {
    private int code;
    /**
     * Starts as an empty PriceData, so getData() returns non-null until setData is passed null.
     */
    private PriceData data = new PriceData();

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public PriceData getData() {
        return data;
    }

    public void setData(PriceData data) {
        this.data = data;
    }

    /**
     * Plain holder for the two prices; nothing keeps lowPrice at or below highPrice.
     */
    public static class PriceData {
        private double lowPrice;
        private double highPrice;

        public double getLowPrice() {
            return lowPrice;
        }

        public void setLowPrice(double lowPrice) {
            this.lowPrice = lowPrice;
        }

        public double getHighPrice() {
            return highPrice;
        }

        public void setHighPrice(double highPrice) {
            this.highPrice = highPrice;
        }
    }
}
