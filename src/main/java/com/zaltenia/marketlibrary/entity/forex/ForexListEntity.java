/*
 * Holds a wide quote record for one instrument: prices, volumes and turnover, valuation ratios,
 * advance and decline counts, identity strings, precision settings, source_ prefixed copies of
 * several prices, and a list of labelled HsmaItem values. Every getter returns its field unchanged
 * and every setter replaces only that field, so no figure is computed from another here. Unset
 * doubles and longs read as 0, while strings and hsmaList read as null. Many names match
 * ComposeRealEntity's fields, but they are declared separately rather than shared, so a change to
 * one class does not carry over to the other.
 */
package com.zaltenia.marketlibrary.entity.forex;

import com.zaltenia.marketlibrary.entity.BaseEntity;

import java.util.List;

/**
 * Like the other entities it extends BaseEntity and overrides nothing from it.
 */
public class ForexListEntity extends BaseEntity {

    /**
     * prod_code is kept apart from symbol further down; no method keeps the two in step.
     */
    private String prod_code;
    /**
     * bid_grp and offer_grp are held as single strings; nothing here splits or parses them, so
     * whoever fills them decides their layout.
     */
    private String bid_grp;
    private String offer_grp;
    private String trade_status;

    /**
     * close_px sits beside preclose_px and lastPx; the three are independent fields with no
     * relation enforced between them.
     */
    public double getClose_px() {
        return close_px;
    }

    public void setClose_px(double close_px) {
        this.close_px = close_px;
    }

    /**
     * pe_rate is kept alongside static_pe and dyn_pe below; the three are stored independently.
     */
    private double pe_rate;
    private double high_px;
    private double preclose_px;
    private double business_amount;
    private double turnover_ratio;
    private double volume_ratio;
    private double open_px;
    private double low_px;
    private double market_value;
    /**
     * tick_at and updateTime are both longs starting at 0 and are not tied together; no unit is
     * fixed here.
     */
    private long tick_at;
    private double close_px;

    /**
     * avg_px is stored as given; no method averages any prices to produce it.
     */
    public double getAvg_px() {
        return avg_px;
    }

    public void setAvg_px(double avg_px) {
        this.avg_px = avg_px;
    }

    private double avg_px;

    public long getTick_at() {
        return tick_at;
    }

    public void setTick_at(long tick_at) {
        this.tick_at = tick_at;
    }

    public String getProd_code() {
        return prod_code;
    }

    public void setProd_code(String prod_code) {
        this.prod_code = prod_code;
    }

    /**
     * turnover_volume, turnover_value, turnover_rate and turnover_ratio are four distinct fields;
     * setting one leaves the others unchanged.
     */
    public double getTurnover_volume() {
        return turnover_volume;
    }

    public void setTurnover_volume(double turnover_volume) {
        this.turnover_volume = turnover_volume;
    }

    public double getTurnover_rate() {
        return turnover_rate;
    }

    public void setTurnover_rate(double turnover_rate) {
        this.turnover_rate = turnover_rate;
    }

    /**
     * week_52_high and week_52_low are stored as given, with no check against high_px, low_px or
     * each other.
     */
    public double getWeek_52_high() {
        return week_52_high;
    }

    public void setWeek_52_high(double week_52_high) {
        this.week_52_high = week_52_high;
    }

    public double getWeek_52_low() {
        return week_52_low;
    }

    public void setWeek_52_low(double week_52_low) {
        this.week_52_low = week_52_low;
    }

    public double getTurnover_value() {
        return turnover_value;
    }

    public void setTurnover_value(double turnover_value) {
        this.turnover_value = turnover_value;
    }

    public double getBusiness_amount() {
        return business_amount;
    }

    public void setBusiness_amount(double business_amount) {
        this.business_amount = business_amount;
    }

    public double getHigh_px() {
        return high_px;
    }

    public void setHigh_px(double high_px) {
        this.high_px = high_px;
    }

    public double getLow_px() {
        return low_px;
    }

    public void setLow_px(double low_px) {
        this.low_px = low_px;
    }

    public double getOpen_px() {
        return open_px;
    }

    public void setOpen_px(double open_px) {
        this.open_px = open_px;
    }

    public double getPreclose_px() {
        return preclose_px;
    }

    public void setPreclose_px(double preclose_px) {
        this.preclose_px = preclose_px;
    }

    public double getMarket_value() {
        return market_value;
    }

    public void setMarket_value(double market_value) {
        this.market_value = market_value;
    }

    /**
     * amplitude is stored as given rather than computed from high_px, low_px and preclose_px.
     */
    public double getAmplitude() {
        return amplitude;
    }

    public void setAmplitude(double amplitude) {
        this.amplitude = amplitude;
    }

    public double getPe_rate() {
        return pe_rate;
    }

    public void setPe_rate(double pe_rate) {
        this.pe_rate = pe_rate;
    }

    /**
     * dyn_pb_rate and bps are independent doubles; no ratio is computed here from the price and
     * bps.
     */
    public double getDyn_pb_rate() {
        return dyn_pb_rate;
    }

    public void setDyn_pb_rate(double dyn_pb_rate) {
        this.dyn_pb_rate = dyn_pb_rate;
    }

    public double getBps() {
        return bps;
    }

    public void setBps(double bps) {
        this.bps = bps;
    }

    private double turnover_volume;
    private double turnover_rate;
    private double week_52_high;
    private double week_52_low;
    private double turnover_value;

    /**
     * business_amount_in and business_amount_out are not summed into business_amount; each of the
     * three must be set separately.
     */
    public double getBusiness_amount_in() {
        return business_amount_in;
    }

    public void setBusiness_amount_in(double business_amount_in) {
        this.business_amount_in = business_amount_in;
    }

    public double getBusiness_amount_out() {
        return business_amount_out;
    }

    public void setBusiness_amount_out(double business_amount_out) {
        this.business_amount_out = business_amount_out;
    }

    private double business_amount_in;
    private double business_amount_out;

    /**
     * last_3_pcp and last_5_pcp are stored as given; nothing in this class computes them.
     */
    public double getLast_3_pcp() {
        return last_3_pcp;
    }

    public void setLast_3_pcp(double last_3_pcp) {
        this.last_3_pcp = last_3_pcp;
    }

    public double getLast_5_pcp() {
        return last_5_pcp;
    }

    public void setLast_5_pcp(double last_5_pcp) {
        this.last_5_pcp = last_5_pcp;
    }

    private double last_3_pcp;
    private double last_5_pcp;

    public double getVolume_ratio() {
        return volume_ratio;
    }

    public void setVolume_ratio(double volume_ratio) {
        this.volume_ratio = volume_ratio;
    }

    /**
     * commission_ratio is kept apart from volume_ratio and turnover_ratio, and each has its own
     * setter.
     */
    public double getCommission_ratio() {
        return commission_ratio;
    }

    public void setCommission_ratio(double commission_ratio) {
        this.commission_ratio = commission_ratio;
    }

    private double commission_ratio;

    /**
     * raise_count, down_count and stable_count are doubles, so callers that need an int count must
     * cast or round them.
     */
    public double getRaise_count() {
        return raise_count;
    }

    public void setRaise_count(double raise_count) {
        this.raise_count = raise_count;
    }

    public double getDown_count() {
        return down_count;
    }

    public void setDown_count(double down_count) {
        this.down_count = down_count;
    }

    public double getStable_count() {
        return stable_count;
    }

    public void setStable_count(double stable_count) {
        this.stable_count = stable_count;
    }

    /**
     * raise_limit and down_limit are plain doubles with no check against lastPx.
     */
    public double getRaise_limit() {
        return raise_limit;
    }

    public void setRaise_limit(double raise_limit) {
        this.raise_limit = raise_limit;
    }

    public double getDown_limit() {
        return down_limit;
    }

    public void setDown_limit(double down_limit) {
        this.down_limit = down_limit;
    }

    private double raise_count;
    private double down_count;
    private double stable_count;
    private double raise_limit;
    private double down_limit;
    private double amplitude;
    private double dyn_pb_rate;
    private double bps;

    public double getTotal_shares() {
        return total_shares;
    }

    public void setTotal_shares(double total_shares) {
        this.total_shares = total_shares;
    }

    public double getCirculation_amount() {
        return circulation_amount;
    }

    public void setCirculation_amount(double circulation_amount) {
        this.circulation_amount = circulation_amount;
    }

    /**
     * total_shares and circulation_amount are independent of circulation_value and market_value;
     * no method multiplies or divides them.
     */
    private double total_shares;
    private double circulation_amount;
    private double static_pe;
    private double dyn_pe;

    public double getDyn_pe() {
        return dyn_pe;
    }

    public void setDyn_pe(double dyn_pe) {
        this.dyn_pe = dyn_pe;
    }

    public double getStatic_pe() {
        return static_pe;
    }

    public void setStatic_pe(double static_pe) {
        this.static_pe = static_pe;
    }

    public String getHq_type_code() {
        return hq_type_code;
    }

    public void setHq_type_code(String hq_type_code) {
        this.hq_type_code = hq_type_code;
    }

    public String getBid_grp() {
        return bid_grp;
    }

    public void setBid_grp(String bid_grp) {
        this.bid_grp = bid_grp;
    }

    public String getOffer_grp() {
        return offer_grp;
    }

    public void setOffer_grp(String offer_grp) {
        this.offer_grp = offer_grp;
    }

    public String getTrade_status() {
        return trade_status;
    }

    public void setTrade_status(String trade_status) {
        this.trade_status = trade_status;
    }

    public String getAsset_type() {
        return asset_type;
    }

    public void setAsset_type(String asset_type) {
        this.asset_type = asset_type;
    }

    public String getMarket_type() {
        return market_type;
    }

    public void setMarket_type(String market_type) {
        this.market_type = market_type;
    }

    /**
     * hq_type_code, securitiesType, asset_type and market_type are separate strings, and none is
     * derived from another.
     */
    private String hq_type_code;
    /**
     * source_price_precision and pricePrecision are separate ints, and neither is applied to any
     * price in this class.
     */
    public int getSource_price_precision() {
        return source_price_precision;
    }

    public void setSource_price_precision(int source_price_precision) {
        this.source_price_precision = source_price_precision;
    }

    private int source_price_precision;

    public String getEn_name() {
        return en_name;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    private String en_name;

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    private long updateTime;
    public String getSecuritiesType() {
        return securitiesType;
    }

    public void setSecuritiesType(String securitiesType) {
        this.securitiesType = securitiesType;
    }

    public double getTurnover_ratio() {
        return turnover_ratio;
    }

    public void setTurnover_ratio(double turnover_ratio) {
        this.turnover_ratio = turnover_ratio;
    }

    private String securitiesType;
    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public double getLastPx() {
        return lastPx;
    }

    public void setLastPx(double lastPx) {
        this.lastPx = lastPx;
    }

    public double getPxChangeRate() {
        return pxChangeRate;
    }

    public void setPxChangeRate(double pxChangeRate) {
        this.pxChangeRate = pxChangeRate;
    }

    public double getPxChange() {
        return pxChange;
    }

    public void setPxChange(double pxChange) {
        this.pxChange = pxChange;
    }

    private String symbol;
    private String prodName;
    private  double lastPx;
    private  double pxChangeRate;
    public int getPricePrecision() {
        return pricePrecision;
    }

    public void setPricePrecision(int pricePrecision) {
        this.pricePrecision = pricePrecision;
    }

    /**
     * pricePrecision is stored as given and defaults to 0; lastPx and the other doubles keep their
     * full precision regardless of it.
     */
    private int pricePrecision;
    private double pxChange;

    public String getExchange_name() {
        return exchange_name;
    }

    public void setExchange_name(String exchange_name) {
        this.exchange_name = exchange_name;
    }

    public String getConvert_pair() {
        return convert_pair;
    }

    public void setConvert_pair(String convert_pair) {
        this.convert_pair = convert_pair;
    }

    public double getCirculation_value() {
        return circulation_value;
    }

    public void setCirculation_value(double circulation_value) {
        this.circulation_value = circulation_value;
    }

    /**
     * These four strings stay null until set, so callers must null-check before comparing them.
     */
    private String exchange_name;
    private String convert_pair;
    private String asset_type;
    private String market_type;
    private double circulation_value;

    public double getBusiness_balance() {
        return business_balance;
    }

    public void setBusiness_balance(double business_balance) {
        this.business_balance = business_balance;
    }

    private double business_balance;

    public double getSource_high_px() {
        return source_high_px;
    }

    public void setSource_high_px(double source_high_px) {
        this.source_high_px = source_high_px;
    }

    public double getSource_low_px() {
        return source_low_px;
    }

    public void setSource_low_px(double source_low_px) {
        this.source_low_px = source_low_px;
    }

    public double getSource_px_change() {
        return source_px_change;
    }

    public void setSource_px_change(double source_px_change) {
        this.source_px_change = source_px_change;
    }

    public double getSource_px_change_rate() {
        return source_px_change_rate;
    }

    public void setSource_px_change_rate(double source_px_change_rate) {
        this.source_px_change_rate = source_px_change_rate;
    }

    public double getSource_business_balance() {
        return source_business_balance;
    }

    public void setSource_business_balance(double source_business_balance) {
        this.source_business_balance = source_business_balance;
    }

    public double getSource_circulation_value() {
        return source_circulation_value;
    }

    public void setSource_circulation_value(double source_circulation_value) {
        this.source_circulation_value = source_circulation_value;
    }

    /**
     * Each source_ field mirrors a display field, such as source_high_px with high_px, but nothing
     * copies or converts between them, so a caller filling only one set leaves the other at 0.
     */
    private double source_high_px;
    private double source_low_px;
    private double source_px_change;
    private double source_px_change_rate;
    private double source_business_balance;
    private double source_circulation_value;
    /**
     * source_last_px starts at 0 like the other source_ fields, so reading it before
     * setSource_last_px yields 0 rather than lastPx.
     */
    private double source_last_px;

    public double getSource_last_px() {
        return source_last_px;
    }

    public void setSource_last_px(double source_last_px) {
        this.source_last_px = source_last_px;
    }

    /**
     * Returns the stored list itself, or null when it was never set, unlike the Cong list getters
     * that substitute an empty list, so iterating the result needs a null check.
     */
    public List<HsmaItem> getHsmaList() {
        return hsmaList;
    }

    public void setHsmaList(List<HsmaItem> hsmaList) {
        this.hsmaList = hsmaList;
    }

    /**
     * setHsmaList keeps the caller's reference, so later changes to that list appear here, and
     * changes made through getHsmaList reach the caller's list.
     */
    private List<HsmaItem> hsmaList;

    /**
     * A static nested class, so items can be created without a ForexListEntity instance; each
     * pairs a label string with a value.
     */
    public static class HsmaItem {
        private String label;
        /**
         * value is a boxed Double that may be null; assigning getValue() to a primitive double
         * unboxes it and throws NullPointerException when it is null.
         */
        private Double value;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public Double getValue() {
            return value;
        }

        public void setValue(Double value) {
            this.value = value;
        }
    }

}
