/*
 * One chart series: a code, the previous close, and an ordered list of general quotes that serve
 * as points.
 */
package com.zaltenia.marketlibrary.model;

import com.zaltenia.marketlibrary.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分时或 K 线序列：证券代码、昨收价与各点（MarketNormalEntity 的 tick_at、close_px、avg_px、turnover_volume 等）
 */
public class NormalKTrendEntity extends BaseEntity {

    public String code;
    public double preclose_px;
    /**
     * Starts as an empty list, so callers can add points or iterate without a null check.
     */
    public List<MarketNormalEntity> items = new ArrayList<>();
}
