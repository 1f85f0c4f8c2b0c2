/*
 * Holds an integer code and a nested PriceRange pair of low and high prices, exposed through plain
 * getters and setters with no checks.
 */
package com.zaltenia.marketlibrary.entity.notification;

import com.zaltenia.marketlibrary.entity.BaseEntity;

public class NtfLowHighPriceEntity extends BaseEntity {

    private int code;
    /**
     * Starts as an empty PriceRange, so getData is non-null until someone calls setData(null), and
     * both bounds read 0.0 until set.
     */
    private PriceRange data = new PriceRange();

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public PriceRange getData() {
        return data;
    }

    public void setData(PriceRange data) {
        this.data = data;
    }

    public static class PriceRange {

        private double low;
        /**
         * Nothing checks that high is at least low, because each setter stores any double as
         * given.
         */
        private double high;

        public double getLow() {
            return low;
        }

        public void setLow(double low) {
            this.low = low;
        }

        public double getHigh() {
            return high;
        }

        public void setHigh(double high) {
            this.high = high;
        }
    }
}
