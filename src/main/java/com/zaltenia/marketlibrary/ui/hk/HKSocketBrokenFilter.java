package com.zaltenia.marketlibrary.ui.hk;

import com.zaltenia.marketlibrary.MarketContext;

import io.reactivex.functions.Predicate;

// Lets the REST poll through only while the socket service is missing or disconnected.
class HKSocketBrokenFilter implements Predicate<Long> {
    final HKQuotePresenter presenter;
    
    HKSocketBrokenFilter(HKQuotePresenter hKQuotePresenter) {
        this.presenter = hKQuotePresenter;
    }
    
    @Override
    public boolean test(Long l) throws Exception {
        // No socket service at all counts as broken, so polling still runs.
        if (MarketContext.getInstance().getWebSocketService() == null) {
            return true;
        }
        return MarketContext.getInstance().getWebSocketService().isBreakOffConnect();
    }
}
