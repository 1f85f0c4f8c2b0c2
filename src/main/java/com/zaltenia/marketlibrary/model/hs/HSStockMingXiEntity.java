/*
 * Reply type for a stock's trade-by-trade detail. Beside the envelope's code, message and data, it
 * carries the symbol and previous close at the top level. data is a DataBean whose items list
 * holds one ItemsBean per trade. The nested fields are private behind plain accessors whose names
 * keep the underscores.
 */
package com.zaltenia.marketlibrary.model.hs;

import com.zaltenia.marketlibrary.entity.BaseEntity;
import com.zaltenia.marketlibrary.model.ResponseBody;

/**
 * 个股成交明细接口返回：code 为状态码，data.items 为逐笔成交
 */
public class HSStockMingXiEntity extends ResponseBody<HSStockMingXiEntity.DataBean> {

    /**
     * Top-level fields beside the envelope ones, not inside data.
     */
    public String symbol;
    public double preclose_px;

    /**
     * 明细列表
     */
    public static class DataBean extends BaseEntity {

        /**
         * Null until setItems runs, so check for null before iterating.
         */
        private java.util.List<ItemsBean> items;

        public java.util.List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(java.util.List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * 一笔成交：方向（"buy"/"sell"）、时间（秒）、成交价与成交量
         */
        public static class ItemsBean extends BaseEntity {

            /**
             * A plain string; the class enforces no particular set of values.
             */
            private String direction;
            private long last_at;
            private double last_px;
            /**
             * An int, unlike the double volumes elsewhere, so a trade size must fit within
             * 2147483647.
             */
            private int turnover_volume;

            public String getDirection() {
                return direction;
            }

            public void setDirection(String direction) {
                this.direction = direction;
            }

            public long getLast_at() {
                return last_at;
            }

            public void setLast_at(long last_at) {
                this.last_at = last_at;
            }

            public double getLast_px() {
                return last_px;
            }

            public void setLast_px(double last_px) {
                this.last_px = last_px;
            }

            public int getTurnover_volume() {
                return turnover_volume;
            }

            public void setTurnover_volume(int turnover_volume) {
                this.turnover_volume = turnover_volume;
            }
        }
    }
}
