/*
 * Push quote built on HSStockEntity. It adds currency, exchange price and change, per-share
 * values, and the size and side of the last trade. QuoteStore keeps these objects keyed by code.
 */
package com.zaltenia.marketlibrary.model;

import com.zaltenia.marketlibrary.data.model.HSStockEntity;

/**
 * WebSocket 推送的一条实时行情，字段与 MarketNormalEntity 同名；per_turnover_volume 与 direction 为该笔成交的量与方向
 */
public class QuoteEntity extends HSStockEntity {

    public String currency;
    public String ex_type;
    public String direction;
    public long ex_update_time;
    public double close_px;
    public double ex_last_px;
    public double ex_px_change;
    public double ex_px_change_rate;
    public double beta;
    public double eps;
    public double eps_ttm;
    /**
     * Size of this single trade only, not a running total.
     */
    public double per_turnover_volume;
}
