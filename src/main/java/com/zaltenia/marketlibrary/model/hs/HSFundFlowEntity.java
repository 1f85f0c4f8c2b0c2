/*
 * Reply type for a stock's fund flow. The envelope's data is an AFundFlowItems, whose items list
 * holds one FundFlowItem per day. Each item stores separate inflow and outflow amounts for four
 * order sizes and the main group, plus a timestamp. Everything is private behind plain getters and
 * setters. Because the accessors keep the underscores, JavaBeans property names equal the field
 * names. No totals or net values are computed here.
 */
package com.zaltenia.marketlibrary.model.hs;

import com.zaltenia.marketlibrary.entity.BaseEntity;
import com.zaltenia.marketlibrary.model.ResponseBody;

/**
 * A股个股资金流向接口返回：code 为状态码，data 为流向列表
 */
public class HSFundFlowEntity extends ResponseBody<HSFundFlowEntity.AFundFlowItems> {


    /**
     * 资金流向列表
     */
    public static class AFundFlowItems extends BaseEntity {

        /**
         * Null until setItems runs, so check for null before iterating.
         */
        private java.util.List<FundFlowItem> items;

        public java.util.List<FundFlowItem> getItems() {
            return items;
        }

        public void setItems(java.util.List<FundFlowItem> items) {
            this.items = items;
        }

        /**
         * 一天的资金流向：超大单、大单、中单、小单与主力的流入流出（万元）
         */
        public static class FundFlowItem extends BaseEntity {

            /**
             * No net field is stored. A net figure is inflow minus outflow: super_big_in 120.5 and
             * super_big_out 80.0 give 40.5.
             */
            private double super_big_in;
            private double super_big_out;
            private double big_in;
            private double big_out;
            private double medium_in;
            private double medium_out;
            private double small_in;
            private double small_out;
            /**
             * Stored on its own; this class does not derive it from the four size groups.
             */
            private double main_in;
            private double main_out;
            /**
             * A long, so 64-bit values fit; it reads 0 when never set.
             */
            private long timestamp;

            public double getSuper_big_in() {
                return super_big_in;
            }

            public void setSuper_big_in(double super_big_in) {
                this.super_big_in = super_big_in;
            }

            public double getSuper_big_out() {
                return super_big_out;
            }

            public void setSuper_big_out(double super_big_out) {
                this.super_big_out = super_big_out;
            }

            public double getBig_in() {
                return big_in;
            }

            public void setBig_in(double big_in) {
                this.big_in = big_in;
            }

            public double getBig_out() {
                return big_out;
            }

            public void setBig_out(double big_out) {
                this.big_out = big_out;
            }

            public double getMedium_in() {
                return medium_in;
            }

            public void setMedium_in(double medium_in) {
                this.medium_in = medium_in;
            }

            public double getMedium_out() {
                return medium_out;
            }

            public void setMedium_out(double medium_out) {
                this.medium_out = medium_out;
            }

            public double getSmall_in() {
                return small_in;
            }

            public void setSmall_in(double small_in) {
                this.small_in = small_in;
            }

            public double getSmall_out() {
                return small_out;
            }

            public void setSmall_out(double small_out) {
                this.small_out = small_out;
            }

            public double getMain_in() {
                return main_in;
            }

            public void setMain_in(double main_in) {
                this.main_in = main_in;
            }

            public double getMain_out() {
                return main_out;
            }

            public void setMain_out(double main_out) {
                this.main_out = main_out;
            }

            public long getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(long timestamp) {
                this.timestamp = timestamp;
            }
        }
    }
}
