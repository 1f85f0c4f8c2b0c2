/*
 * Receives a list of QuotesStockMessageEntity data, or an error as an int id plus a message.
 */
package com.qualeno.quotes.listener;

import com.qualeno.quotes.model.QuotesStockMessageEntity;

import java.util.List;

public interface StockMessageView {
    void onDataLoaded(List<QuotesStockMessageEntity> data);
    void onError(int id, String msg);
}
