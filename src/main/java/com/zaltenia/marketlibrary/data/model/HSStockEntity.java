/*
 * Mutable quote record whose public fields are filled from response data and read back through
 * getters. Most fields have a snake_case getter and setter plus a camelCase getter, and both
 * getters read the same field, so there is only one value per field. The security type is kept as
 * the raw string and converted on each read, while price_precision starts at 2 and every other
 * number starts at zero until set. toString from BaseEntity lists every field.
 */
package com.zaltenia.marketlibrary.data.model;

import com.zaltenia.marketlibrary.data.common.SecuritiesType;
import com.zaltenia.marketlibrary.entity.BaseEntity;

/**
 * 个股（或指数、基金）的实时行情：字段名与接口一致，另有两种写法的读取方法（getPx_change 与 getPxChange）。
 * 证券类型按 securities_type 字段转为 SecuritiesType。
 */
public class HSStockEntity extends BaseEntity {

    /**
     * Fields are public, so code can bypass the setters; the setters themselves only assign.
     */
    public String prod_code;
    public String prod_name;
    public String symbol;
    public String market_type;
    public String trade_status;
    /**
     * Raw string from the response; use getSecurities_type for the enum form.
     */
    public String securities_type;
    public String en_name;
    /**
     * A long holding the update time as supplied; no conversion is applied.
     */
    public long update_time;
    /**
     * Defaults to 2 when the source never sets it.
     */
    public int price_precision = 2;
    public double last_px;
    /**
     * Stored independently of last_px and preclose_px; nothing here derives it from them.
     */
    public double px_change;
    public double px_change_rate;
    public double preclose_px;
    public double open_px;
    public double high_px;
    public double low_px;
    public double business_amount;
    public double business_balance;
    public double turnover_volume;
    public double turnover_value;
    public double amplitude;
    public double turnover_ratio;
    public double pe_rate;
    public double market_value;
    public double circulation_value;
    public double business_amount_in;
    public double business_amount_out;

    /**
     * Parses on every call without caching; null, blank or unrecognised strings yield UNKNOWN.
     */
    public SecuritiesType getSecurities_type() {
        return SecuritiesType.getObjFromTitle(securities_type);
    }

    /**
     * camelCase alias that delegates, so it always agrees with getSecurities_type.
     */
    public SecuritiesType getSecuritiesType() {
        return getSecurities_type();
    }

    public String getProd_code() {
        return prod_code;
    }

    public String getProdCode() {
        return prod_code;
    }

    /**
     * Setters exist only under the snake_case names; the camelCase names are getters only.
     */
    public void setProd_code(String prod_code) {
        this.prod_code = prod_code;
    }

    public String getProd_name() {
        return prod_name;
    }

    public String getProdName() {
        return prod_name;
    }

    public void setProd_name(String prod_name) {
        this.prod_name = prod_name;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getMarket_type() {
        return market_type;
    }

    /**
     * Returns the raw market_type string; no enum conversion is made, unlike the security type.
     */
    public String getMarketType() {
        return market_type;
    }

    public void setMarket_type(String market_type) {
        this.market_type = market_type;
    }

    public String getTrade_status() {
        return trade_status;
    }

    /**
     * Raw trade_status string, returned unparsed; callers compare the text themselves.
     */
    public String getTradeStatus() {
        return trade_status;
    }

    public void setTrade_status(String trade_status) {
        this.trade_status = trade_status;
    }

    public String getEn_name() {
        return en_name;
    }

    /**
     * May be null when never set, as with every String field here.
     */
    public String getEnName() {
        return en_name;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public long getUpdateTime() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public int getPrice_precision() {
        return price_precision;
    }

    /**
     * Same value as getPrice_precision, 2 unless set.
     */
    public int getPricePrecision() {
        return price_precision;
    }

    /**
     * Stores any int as given, including negatives.
     */
    public void setPrice_precision(int price_precision) {
        this.price_precision = price_precision;
    }

    public double getLast_px() {
        return last_px;
    }

    public double getLastPx() {
        return last_px;
    }

    /**
     * Changing last_px does not update px_change or px_change_rate; each field is set on its own.
     */
    public void setLast_px(double last_px) {
        this.last_px = last_px;
    }

    public double getPx_change() {
        return px_change;
    }

    public double getPxChange() {
        return px_change;
    }

    public void setPx_change(double px_change) {
        this.px_change = px_change;
    }

    public double getPx_change_rate() {
        return px_change_rate;
    }

    public double getPxChangeRate() {
        return px_change_rate;
    }

    public void setPx_change_rate(double px_change_rate) {
        this.px_change_rate = px_change_rate;
    }

    public double getPreclose_px() {
        return preclose_px;
    }

    public double getPreclosePx() {
        return preclose_px;
    }

    public void setPreclose_px(double preclose_px) {
        this.preclose_px = preclose_px;
    }

    public double getOpen_px() {
        return open_px;
    }

    public double getOpenPx() {
        return open_px;
    }

    public void setOpen_px(double open_px) {
        this.open_px = open_px;
    }

    public double getHigh_px() {
        return high_px;
    }

    public double getHighPx() {
        return high_px;
    }

    public void setHigh_px(double high_px) {
        this.high_px = high_px;
    }

    public double getLow_px() {
        return low_px;
    }

    public double getLowPx() {
        return low_px;
    }

    public void setLow_px(double low_px) {
        this.low_px = low_px;
    }

    public double getBusiness_amount() {
        return business_amount;
    }

    public double getBusinessAmount() {
        return business_amount;
    }

    public void setBusiness_amount(double business_amount) {
        this.business_amount = business_amount;
    }

    public double getBusiness_balance() {
        return business_balance;
    }

    public double getBusinessBalance() {
        return business_balance;
    }

    public void setBusiness_balance(double business_balance) {
        this.business_balance = business_balance;
    }

    public double getTurnover_volume() {
        return turnover_volume;
    }

    /**
     * turnover_volume is a separate field from business_amount, with no link kept between them.
     */
    public double getTurnoverVolume() {
        return turnover_volume;
    }

    public void setTurnover_volume(double turnover_volume) {
        this.turnover_volume = turnover_volume;
    }

    public double getTurnover_value() {
        return turnover_value;
    }

    /**
     * Reads turnover_value, which is a separate field from business_balance; the class keeps no
     * link between them.
     */
    public double getTurnoverValue() {
        return turnover_value;
    }

    public void setTurnover_value(double turnover_value) {
        this.turnover_value = turnover_value;
    }

    /**
     * Only field with a single getter name, as its name has no underscore.
     */
    public double getAmplitude() {
        return amplitude;
    }

    public void setAmplitude(double amplitude) {
        this.amplitude = amplitude;
    }

    public double getTurnover_ratio() {
        return turnover_ratio;
    }

    public double getTurnoverRatio() {
        return turnover_ratio;
    }

    public void setTurnover_ratio(double turnover_ratio) {
        this.turnover_ratio = turnover_ratio;
    }

    public double getPe_rate() {
        return pe_rate;
    }

    public double getPeRate() {
        return pe_rate;
    }

    public void setPe_rate(double pe_rate) {
        this.pe_rate = pe_rate;
    }

    public double getMarket_value() {
        return market_value;
    }

    public double getMarketValue() {
        return market_value;
    }

    public void setMarket_value(double market_value) {
        this.market_value = market_value;
    }

    public double getCirculation_value() {
        return circulation_value;
    }

    public double getCirculationValue() {
        return circulation_value;
    }

    public void setCirculation_value(double circulation_value) {
        this.circulation_value = circulation_value;
    }

    public double getBusiness_amount_in() {
        return business_amount_in;
    }

    public double getBusinessAmountIn() {
        return business_amount_in;
    }

    public void setBusiness_amount_in(double business_amount_in) {
        this.business_amount_in = business_amount_in;
    }

    public double getBusiness_amount_out() {
        return business_amount_out;
    }

    public double getBusinessAmountOut() {
        return business_amount_out;
    }

    public void setBusiness_amount_out(double business_amount_out) {
        this.business_amount_out = business_amount_out;
    }
}
