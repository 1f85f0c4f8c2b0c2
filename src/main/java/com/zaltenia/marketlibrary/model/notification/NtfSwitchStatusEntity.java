/*
 * Pairs an int code with a nested NtfStatusData block. That block holds the same limits, switches,
 * flags and recent prices as NtfPostBodyEntity, with a unit string in place of prod_code. data
 * starts as a fresh empty block, so getData returns non-null until setData is given null. toString
 * prints the code and then delegates to the nested block's own toString.
 */
package com.zaltenia.marketlibrary.model.notification;

import com.zaltenia.marketlibrary.entity.BaseEntity;

public class NtfSwitchStatusEntity extends BaseEntity {

  /**
   * code defaults to 0 and is printed as is.
   */
  private int code;
  /**
   * Because of this eager start value, a call such as getData().getFrequency() works right after
   * construction and returns 0.
   */
  private NtfStatusData data = new NtfStatusData();

  public int getCode() {
    return code;
  }

  public NtfStatusData getData() {
    return data;
  }

  public void setCode(int code) {
    this.code = code;
  }

  /**
   * This replaces the instance. A reference obtained from getData before the call keeps pointing
   * at the old block.
   */
  public void setData(NtfStatusData data) {
    this.data = data;
  }

  @Override
  public String toString() {
    // The concatenation calls data.toString(). A null data prints as the text null instead of
    // failing.
    return "NtfSwitchStatusEntity{" +
        "code=" + code +
        ", data=" + data +
        '}';
  }

  /**
   * Static nested, so it can be built and filled without an outer NtfSwitchStatusEntity.
   */
  public static class NtfStatusData extends BaseEntity {

    /**
     * The six ints in this group default to 0. Setters do not check them against any range.
     */
    private int announce_flag;
    private int decline_limit_switch;
    private int frequency;
    private int pcp_limit_switch;
    private int raise_limit_switch;
    private int report_flag;

    /**
     * The doubles default to 0.0. pcp_decline_limit_switch and the two day counts placed among
     * them are ints.
     */
    private double decline_limit;
    private double pcp_limit;
    private double raise_limit;
    private double recent_day_high_price;
    private double recent_day_low_price;
    private double pcp_decline_limit;
    private int pcp_decline_limit_switch;
    private int recent_high_price_day;
    private int recent_low_price_day;
    /**
     * unit is the only reference field here. It stays null until set, and toString prints it as
     * 'null'.
     */
    private String unit;

    /**
     * Like the outer class, each accessor only reads or writes its own field.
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

    public String getUnit() {
      return unit;
    }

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

    public void setUnit(String unit) {
      this.unit = unit;
    }

    @Override
    public String toString() {
      // The output covers fourteen of the sixteen fields, leaving out pcp_decline_limit and
      // pcp_decline_limit_switch, so two blocks that differ only in those print the same. Every
      // field after report_flag, numbers included, is wrapped in single quotes: decline_limit 2.5
      // prints as decline_limit='2.5', while announce_flag 1 prints as announce_flag=1.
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
