/*
 * ListDataView of MarketNormalEntity items that also receives a symbol string through
 * onSymbolSelected.
 */
package com.qualeno.quotes.listener;

import com.qualeno.baseui.base.ListDataView;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;

public interface MarketNormalView extends ListDataView< MarketNormalEntity> {
    void onSymbolSelected(String symbol);
}
