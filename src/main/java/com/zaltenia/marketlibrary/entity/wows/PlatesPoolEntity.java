/*
 * Groups a plate name and id, two pcp values, rise and fall counts and fund flow, plus one
 * PlatesPoolTopStockEntity that stays null until assigned.
 */
package com.zaltenia.marketlibrary.entity.wows;

import com.zaltenia.marketlibrary.entity.BaseEntity;

public class PlatesPoolEntity extends BaseEntity {

    public String plateName;

    public double corePcp;

    public double normalPcp;

    public long raiseCount;

    public long downCount;

    public long plateId;

    public long fundFlow;

    public PlatesPoolTopStockEntity mStockEntity;

}
