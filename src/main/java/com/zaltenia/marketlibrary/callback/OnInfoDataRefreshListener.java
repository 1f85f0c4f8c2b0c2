/*
 * Listener that receives one MarketNormalEntity through its infoData method.
 */
package com.zaltenia.marketlibrary.callback;

import com.zaltenia.marketlibrary.model.MarketNormalEntity;

public interface OnInfoDataRefreshListener {
    void infoData(MarketNormalEntity ema);
}
