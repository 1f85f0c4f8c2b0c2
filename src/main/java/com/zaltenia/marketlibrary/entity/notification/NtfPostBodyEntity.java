/*
 * Carries notification settings for one symbol as plain properties: three float limits, each
 * paired with an int switch, recent-day high and low prices with their day counts, a frequency and
 * two int flags. Each getter and setter stores or returns its field unchanged, with no checks or
 * derived values. NtfSwitchStatusEntity.NtfStatusData uses the same property names, but there the
 * limits, prices and day counts are Strings, so moving values between the two needs explicit
 * conversion.
 */
package com.zaltenia.marketlibrary.entity.notification;

import com.zaltenia.marketlibrary.entity.BaseEntity;

public class NtfPostBodyEntity extends BaseEntity {

    /**
     * Int fields default to 0 and float fields to 0.0f, so a new instance reports every switch and
     * flag as 0 until it is set.
     */
    private int announce_flag;
    /**
     * Float limits and prices keep the nearest float value, so a value like 0.1 is not held
     * exactly.
     */
    private float decline_limit;
    private int decline_limit_switch;
    private int frequency;
    private float pcp_limit;
    private int pcp_limit_switch;
    private float raise_limit;
    private int raise_limit_switch;
    private float recent_day_high_price;
    private float recent_day_low_price;
    private int recent_high_price_day;
    private int recent_low_price_day;
    private int report_flag;
    /**
     * symbol stays null until set, and nothing here checks its format.
     */
    private String symbol;

    /**
     * Accessor names keep the underscored field names, so bean-style tools see properties such as
     * announce_flag rather than announceFlag.
     */
    public int getAnnounce_flag() {
        return announce_flag;
    }

    public void setAnnounce_flag(int announce_flag) {
        this.announce_flag = announce_flag;
    }

    public float getDecline_limit() {
        return decline_limit;
    }

    public void setDecline_limit(float decline_limit) {
        this.decline_limit = decline_limit;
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

    public float getPcp_limit() {
        return pcp_limit;
    }

    public void setPcp_limit(float pcp_limit) {
        this.pcp_limit = pcp_limit;
    }

    public int getPcp_limit_switch() {
        return pcp_limit_switch;
    }

    public void setPcp_limit_switch(int pcp_limit_switch) {
        this.pcp_limit_switch = pcp_limit_switch;
    }

    public float getRaise_limit() {
        return raise_limit;
    }

    public void setRaise_limit(float raise_limit) {
        this.raise_limit = raise_limit;
    }

    public int getRaise_limit_switch() {
        return raise_limit_switch;
    }

    public void setRaise_limit_switch(int raise_limit_switch) {
        this.raise_limit_switch = raise_limit_switch;
    }

    public float getRecent_day_high_price() {
        return recent_day_high_price;
    }

    public void setRecent_day_high_price(float recent_day_high_price) {
        this.recent_day_high_price = recent_day_high_price;
    }

    public float getRecent_day_low_price() {
        return recent_day_low_price;
    }

    public void setRecent_day_low_price(float recent_day_low_price) {
        this.recent_day_low_price = recent_day_low_price;
    }

    public int getRecent_high_price_day() {
        return recent_high_price_day;
    }

    public void setRecent_high_price_day(int recent_high_price_day) {
        this.recent_high_price_day = recent_high_price_day;
    }

    public int getRecent_low_price_day() {
        return recent_low_price_day;
    }

    public void setRecent_low_price_day(int recent_low_price_day) {
        this.recent_low_price_day = recent_low_price_day;
    }

    public int getReport_flag() {
        return report_flag;
    }

    public void setReport_flag(int report_flag) {
        this.report_flag = report_flag;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
}
