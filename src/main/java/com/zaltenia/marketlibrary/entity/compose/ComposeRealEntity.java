/*
 * Holds one quote snapshot for a security as a mutable bean: identity strings, display prices,
 * volume and balance figures, precision settings, and a second set of source_ prefixed values kept
 * in their own fields. Every getter returns its field unchanged and every setter overwrites only
 * that field, so nothing here derives one value from another or checks a range. Unset numbers read
 * back as 0 and unset strings as null, so a caller cannot tell a missing value from a real zero.
 * Fields are scattered between the accessors, so a new property needs its field, getter and setter
 * added by hand.
 */
package com.zaltenia.marketlibrary.entity.compose;

import com.zaltenia.marketlibrary.entity.BaseEntity;

/**
 * Adds its own state on top of BaseEntity and overrides nothing from it.
 */
public class ComposeRealEntity extends BaseEntity{



    /**
     * 证券类型
     */
    private String securitiesType;
    /**
     * 证券代码
     */
    private String symbol;
    /**
     * 证券名称
     */
    private String prodName;
    /**
     * 英文名称
     */
    private String en_name;
    /**
     * 现价
     */
    private double lastPx;
    /**
     * 涨跌额
     */
    private double pxChange;
    /**
     * 涨跌幅
     */
    private double pxChangeRate;
    /**
     * 最高
     */
    private double highPx;
    /**
     * 最低
     */
    private double lowPx;
    /**
     * The getter and setter keep this exact spelling, so renaming the field means editing both,
     * and renaming those changes the bean property name derived from them.
     */
    private double businessAmout;
    /**
     * Unlike businessAmout this field is snake_case, and so are its accessors; its twin
     * source_business_balance is set independently and never copied from it.
     */
    private double business_balance;
    /**
     * 更新时间
     */
    private long updateTime;
    /**
     * 交易状态
     */
    private String tradeStatus;
    /**
     * 开盘价
     */
    private double openPx;
    /**
     * 昨收
     */
    private double preclosePx;

    /**
     * Nothing in this class applies this precision to lastPx or the other prices; it is stored as
     * given and defaults to 0.
     */
    private int pricePrecision;

    private String market_type;

    /**
     * Reads source_price_precision, declared just below; it is separate from pricePrecision, and
     * neither setter touches the other.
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

    /**
     * updateTime is a long that starts at 0; the class fixes no unit or epoch for it.
     */
    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getSecuritiesType() {
        return securitiesType;
    }

    public void setSecuritiesType(String securitiesType) {
        this.securitiesType = securitiesType;
    }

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

    public double getPxChange() {
        return pxChange;
    }

    public void setPxChange(double pxChange) {
        this.pxChange = pxChange;
    }

    public double getPxChangeRate() {
        return pxChangeRate;
    }

    public void setPxChangeRate(double pxChangeRate) {
        this.pxChangeRate = pxChangeRate;
    }

    public double getHighPx() {
        return highPx;
    }

    public void setHighPx(double highPx) {
        this.highPx = highPx;
    }

    public double getLowPx() {
        return lowPx;
    }

    public void setLowPx(double lowPx) {
        this.lowPx = lowPx;
    }

    public double getBusinessAmout() {
        return businessAmout;
    }

    public void setBusinessAmout(double businessAmout) {
        this.businessAmout = businessAmout;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public double getOpenPx() {
        return openPx;
    }

    public void setOpenPx(double openPx) {
        this.openPx = openPx;
    }

    public double getPreclosePx() {
        return preclosePx;
    }

    public void setPreclosePx(double preclosePx) {
        this.preclosePx = preclosePx;
    }

    public int getPricePrecision() {
        return pricePrecision;
    }

    public void setPricePrecision(int pricePrecision) {
        this.pricePrecision = pricePrecision;
    }

    public String getMarket_type() {
        return market_type;
    }

    public void setMarket_type(String market_type) {
        this.market_type = market_type;
    }

    public String getAsset_type() {
        return asset_type;
    }

    public void setAsset_type(String asset_type) {
        this.asset_type = asset_type;
    }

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

    public double getBusiness_balance() {
        return business_balance;
    }

    public void setBusiness_balance(double business_balance) {
        this.business_balance = business_balance;
    }

    /**
     * asset_type, exchange_name and convert_pair stay null until set, so callers must null-check
     * before comparing them; circulation_value starts at 0.
     */
    private String asset_type;
    private String exchange_name;
    private String convert_pair;
    private double circulation_value;
    /**
     * Start of the source_ fields: each mirrors a display field, such as source_last_px with
     * lastPx and source_high_px with highPx. No method copies, converts or compares the two sets,
     * so whoever fills the bean must set both, or the unset side reads 0.
     */
    private double source_last_px;

    public double getSource_last_px() {
        return source_last_px;
    }

    public void setSource_last_px(double source_last_px) {
        this.source_last_px = source_last_px;
    }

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
     * The remaining source_ values also start at 0 and stay independent of highPx, lowPx,
     * pxChange, pxChangeRate, business_balance and circulation_value.
     */
    private double source_high_px;
    private double source_low_px;
    private double source_px_change;
    private double source_px_change_rate;
    private double source_business_balance;
    private double source_circulation_value;

}
