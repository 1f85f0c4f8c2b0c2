package com.zaltenia.marketlibrary.model;

/**
 * WebSocket 推送的一条实时行情，字段与 MarketNormalEntity 同名；per_turnover_volume 与 direction 为该笔成交的量与方向
 */
public class QuoteEntity {

    public String prod_code;
    public String prod_name;
    public String symbol;
    public String market_type;
    public String trade_status;
    public String securities_type;
    public String en_name;
    public String currency;
    public String ex_type;
    public String direction;
    public long update_time;
    public long ex_update_time;
    public int price_precision = 2;
    public double last_px;
    public double px_change;
    public double px_change_rate;
    public double preclose_px;
    public double open_px;
    public double high_px;
    public double low_px;
    public double close_px;
    public double turnover_volume;
    public double turnover_value;
    public double turnover_ratio;
    public double ex_last_px;
    public double ex_px_change;
    public double ex_px_change_rate;
    public double beta;
    public double eps;
    public double eps_ttm;
    public double per_turnover_volume;
}
