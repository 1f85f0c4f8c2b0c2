/*
 * A plain bean holding numeric limits, int switches and flags, recent high and low prices with
 * their day counts, and a product code. Its fields are the same as
 * NtfSwitchStatusEntity.NtfStatusData, except that it has prod_code and no unit. Every accessor
 * stores or returns its value unchanged, so no field is derived from another and setters can be
 * called in any order.
 */
package com.zaltenia.marketlibrary.model.notification;

import com.zaltenia.marketlibrary.entity.BaseEntity;

public class NtfPostBodyEntity extends BaseEntity {

     /**
      * The int fields start at 0 and the double fields at 0.0, so a body built without a setter
      * call carries zeros, not missing values.
      */
     private int announce_flag;

     private double decline_limit;

     /**
      * Switch, flag and frequency values are plain ints with no range check, so any int is stored
      * exactly as given.
      */
     private int decline_limit_switch;

     private int frequency;

     private double pcp_decline_limit;

     private int pcp_decline_limit_switch;

     private double pcp_limit;

     private int pcp_limit_switch;

     /**
      * prod_code is the only reference field, and it stays null until setProd_code is called.
      */
     private String prod_code;

     private double raise_limit;

     private int raise_limit_switch;

     /**
      * The prices are doubles, while the matching recent_high_price_day and recent_low_price_day
      * counts are ints.
      */
     private double recent_day_high_price;

     private double recent_day_low_price;

     private int recent_high_price_day;

     private int recent_low_price_day;

     private int report_flag;
    /**
     * The getter names keep the snake_case field names after a capitalised first letter, such as
     * getAnnounce_flag for announce_flag.
     */
    public int getAnnounce_flag() {
        return announce_flag;
    }

    public double getDecline_limit() {
        return decline_limit;
    }

    public int getDecline_limit_switch() {
        return decline_limit_switch;
    }

    public int getFrequency() {
        return frequency;
    }

    public double getPcp_decline_limit() {
        return pcp_decline_limit;
    }

    public int getPcp_decline_limit_switch() {
        return pcp_decline_limit_switch;
    }

    public double getPcp_limit() {
        return pcp_limit;
    }

    public int getPcp_limit_switch() {
        return pcp_limit_switch;
    }

    public String getProd_code() {
        return prod_code;
    }

    public double getRaise_limit() {
        return raise_limit;
    }

    public int getRaise_limit_switch() {
        return raise_limit_switch;
    }

    public double getRecent_day_high_price() {
        return recent_day_high_price;
    }

    public double getRecent_day_low_price() {
        return recent_day_low_price;
    }

    public int getRecent_high_price_day() {
        return recent_high_price_day;
    }

    public int getRecent_low_price_day() {
        return recent_low_price_day;
    }

    public int getReport_flag() {
        return report_flag;
    }

    /**
     * No setter validates its input or touches any other field.
     */
    public void setAnnounce_flag(int announce_flag) {
        this.announce_flag = announce_flag;
    }

    public void setDecline_limit(double decline_limit) {
        this.decline_limit = decline_limit;
    }

    public void setDecline_limit_switch(int decline_limit_switch) {
        this.decline_limit_switch = decline_limit_switch;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setPcp_decline_limit(double pcp_decline_limit) {
        this.pcp_decline_limit = pcp_decline_limit;
    }

    public void setPcp_decline_limit_switch(int pcp_decline_limit_switch) {
        this.pcp_decline_limit_switch = pcp_decline_limit_switch;
    }

    public void setPcp_limit(double pcp_limit) {
        this.pcp_limit = pcp_limit;
    }

    public void setPcp_limit_switch(int pcp_limit_switch) {
        this.pcp_limit_switch = pcp_limit_switch;
    }

    public void setProd_code(String prod_code) {
        this.prod_code = prod_code;
    }

    public void setRaise_limit(double raise_limit) {
        this.raise_limit = raise_limit;
    }

    public void setRaise_limit_switch(int raise_limit_switch) {
        this.raise_limit_switch = raise_limit_switch;
    }

    public void setRecent_day_high_price(double recent_day_high_price) {
        this.recent_day_high_price = recent_day_high_price;
    }

    public void setRecent_day_low_price(double recent_day_low_price) {
        this.recent_day_low_price = recent_day_low_price;
    }

    public void setRecent_high_price_day(int recent_high_price_day) {
        this.recent_high_price_day = recent_high_price_day;
    }

    public void setRecent_low_price_day(int recent_low_price_day) {
        this.recent_low_price_day = recent_low_price_day;
    }

    public void setReport_flag(int report_flag) {
        this.report_flag = report_flag;
    }
}
