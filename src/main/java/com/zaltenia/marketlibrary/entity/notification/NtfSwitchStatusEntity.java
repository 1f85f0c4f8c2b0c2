/*
 * Wraps an integer code and an NtfStatusData record of switches, flags, limits, recent-day prices,
 * day counts and a unit, with a toString that prints both levels. NtfPostBodyEntity holds the
 * limits, prices and day counts as floats and ints, but this record keeps them as Strings, so
 * callers must parse them before comparing them or copying them across. The outer toString calls
 * the inner one for the data part, and neither class checks or derives any value.
 */
package com.zaltenia.marketlibrary.entity.notification;

import com.zaltenia.marketlibrary.entity.BaseEntity;

public class NtfSwitchStatusEntity extends BaseEntity {

    private int code;
    /**
     * Initialised to an empty NtfStatusData so getData and toString work before setData; after
     * setData(null), getData returns null and toString prints data=null.
     */
    private NtfStatusData data = new NtfStatusData();

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public NtfStatusData getData() {
        return data;
    }

    public void setData(NtfStatusData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // For a new instance this gives NtfSwitchStatusEntity{code=0,
        // data=NtfStatusData{announce_flag=0, ...}}, with the inner text taken from
        // NtfStatusData.toString.
        return "NtfSwitchStatusEntity{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }

    /**
     * A static nested BaseEntity subclass, so it can be built without an outer instance; its int
     * switches and flags default to 0 and its String fields to null.
     */
    public static class NtfStatusData extends BaseEntity {

        private int announce_flag;
        private int decline_limit_switch;
        private int frequency;
        private int pcp_limit_switch;
        private int raise_limit_switch;
        private int report_flag;
        /**
         * Limits, prices and day counts are kept as text, so a caller that needs numbers must
         * parse them and handle null or non-numeric text itself.
         */
        private String decline_limit;
        private String pcp_limit;
        private String raise_limit;
        private String recent_day_high_price;
        private String recent_day_low_price;
        private String recent_high_price_day;
        private String recent_low_price_day;
        /**
         * unit is carried alongside the values, but nothing here applies it to them.
         */
        private String unit;

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public int getAnnounce_flag() {
            return announce_flag;
        }

        public void setAnnounce_flag(int announce_flag) {
            this.announce_flag = announce_flag;
        }

        public int getDecline_limit_switch() {
            return decline_limit_switch;
        }

        public void setDecline_limit_switch(int decline_limit_switch) {
            this.decline_limit_switch = decline_limit_switch;
        }

        public int getFrequency() {
            return frequency;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }

        public int getPcp_limit_switch() {
            return pcp_limit_switch;
        }

        public void setPcp_limit_switch(int pcp_limit_switch) {
            this.pcp_limit_switch = pcp_limit_switch;
        }

        public int getRaise_limit_switch() {
            return raise_limit_switch;
        }

        public void setRaise_limit_switch(int raise_limit_switch) {
            this.raise_limit_switch = raise_limit_switch;
        }

        public int getReport_flag() {
            return report_flag;
        }

        public void setReport_flag(int report_flag) {
            this.report_flag = report_flag;
        }

        public String getDecline_limit() {
            return decline_limit;
        }

        public void setDecline_limit(String decline_limit) {
            this.decline_limit = decline_limit;
        }

        public String getPcp_limit() {
            return pcp_limit;
        }

        public void setPcp_limit(String pcp_limit) {
            this.pcp_limit = pcp_limit;
        }

        public String getRaise_limit() {
            return raise_limit;
        }

        public void setRaise_limit(String raise_limit) {
            this.raise_limit = raise_limit;
        }

        public String getRecent_day_high_price() {
            return recent_day_high_price;
        }

        public void setRecent_day_high_price(String recent_day_high_price) {
            this.recent_day_high_price = recent_day_high_price;
        }

        public String getRecent_day_low_price() {
            return recent_day_low_price;
        }

        public void setRecent_day_low_price(String recent_day_low_price) {
            this.recent_day_low_price = recent_day_low_price;
        }

        public String getRecent_high_price_day() {
            return recent_high_price_day;
        }

        public void setRecent_high_price_day(String recent_high_price_day) {
            this.recent_high_price_day = recent_high_price_day;
        }

        public String getRecent_low_price_day() {
            return recent_low_price_day;
        }

        public void setRecent_low_price_day(String recent_low_price_day) {
            this.recent_low_price_day = recent_low_price_day;
        }

        @Override
        public String toString() {
            // Each String field is wrapped in quotes, so a missing value prints as 'null' and an
            // empty one as '', which keeps the two cases apart in the output.
            return "NtfStatusData{" +
                    "announce_flag=" + announce_flag +
                    ", decline_limit_switch=" + decline_limit_switch +
                    ", frequency=" + frequency +
                    ", pcp_limit_switch=" + pcp_limit_switch +
                    ", raise_limit_switch=" + raise_limit_switch +
                    ", report_flag=" + report_flag +
                    ", decline_limit='" + decline_limit + '\'' +
                    ", pcp_limit='" + pcp_limit + '\'' +
                    ", raise_limit='" + raise_limit + '\'' +
                    ", recent_day_high_price='" + recent_day_high_price + '\'' +
                    ", recent_day_low_price='" + recent_day_low_price + '\'' +
                    ", recent_high_price_day='" + recent_high_price_day + '\'' +
                    ", recent_low_price_day='" + recent_low_price_day + '\'' +
                    ", unit='" + unit + '\'' +
                    '}';
        }
    }
}
