/*
 * One point pairing a share_percent double with a tick_at long.
 */
package com.zaltenia.marketlibrary.model.others;

import com.zaltenia.marketlibrary.entity.BaseEntity;

public class NorthFundsStockPerResponseEntity extends BaseEntity {

    public double share_percent;

    public long tick_at;
}
