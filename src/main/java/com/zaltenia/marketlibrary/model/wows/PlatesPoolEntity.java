package com.zaltenia.marketlibrary.model.wows;

import com.zaltenia.marketlibrary.entity.BaseEntity;

/**
 * Plate pool row; mStockEntity holds a single stock entry nested in the plate.
 */
public class PlatesPoolEntity extends BaseEntity {
    public double normalPcp;//普通涨幅
    public double corePcp;//核心涨幅
    public long plateId;//板块ID
    public String plateName;//板块名称
    public long raiseCount;//涨
    public long downCount;//跌
    public long fundFlow;//资金流入
    public PlatesPoolTopStockEntity mStockEntity;//个股
}
