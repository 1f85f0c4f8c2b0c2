/*
 * Process-wide cache of stock quote entities keyed by product code. Each update or conversion
 * looks up the cached QuotesStockEntity for a code, creates one if needed, copies the incoming
 * fields onto it and stores it back. Existing objects are mutated in place, so entities returned
 * earlier reflect later updates. updateStocks only refreshes the cache, while the two convert
 * methods also return the touched entities in input order.
 */
package com.qualeno.quotes.fund2;

import com.qualeno.quotes.model.stock.QuotesStockEntity;
import com.qualeno.quotes.model.stock.StockCache;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.model.QuoteEntity;

import java.util.ArrayList;
import java.util.List;

public class QuotesStockRepository {

    /**
     * Holds the shared map; it lives as long as the singleton, so entries are never dropped here.
     */
    private StockCache cache = new StockCache();

    private QuotesStockRepository() {
    }

    /**
     * Nested holder class: the instance is created on the first getInstance call, under the JVM's
     * class-initialisation guarantee.
     */
    private static class Holder {
        private static QuotesStockRepository INSTANCE = new QuotesStockRepository();
    }

    public static QuotesStockRepository getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 更新个股缓存
     */
    public void updateStocks(List<MarketNormalEntity> quoteEntities) {
        // A null list is ignored; entries without a product code are skipped because the code is
        // the cache key.
        if (quoteEntities == null) {
            return;
        }
        for (MarketNormalEntity entity : quoteEntities) {
            final String productCode = entity.prod_code;
            if (productCode == null) {
                continue;
            }
            QuotesStockEntity entity2 = cache.entities.get(productCode);
            if (entity2 == null) {
                entity2 = new QuotesStockEntity();
            }
            // Only the basic price fields are copied; turnover, the ex_ fields, currency, beta and
            // EPS keep whatever an earlier conversion stored.
            entity2.pricePrecision = entity.price_precision;
            entity2.updateTime = entity.update_time;
            entity2.prodName = entity.prod_name;
            entity2.prodCode = productCode;
            entity2.symbol = entity.symbol;
            entity2.securityType = entity.securities_type;
            entity2.marketType = entity.market_type;
            entity2.tradeStatus = entity.trade_status;
            entity2.enName = entity.en_name;
            entity2.lastPx = entity.last_px;
            entity2.pxChange = entity.px_change;
            entity2.pxChangeRate = entity.px_change_rate;
            entity2.closePx = entity.close_px;
            entity2.highPx = entity.high_px;
            entity2.lowPx = entity.low_px;
            entity2.openPx = entity.open_px;
            entity2.preClosePx = entity.preclose_px;
            cache.entities.put(productCode, entity2);
        }
    }

    /**
     * 转化为QuotesStockEntity实体并更新缓存
     */
    public List<QuotesStockEntity> convertStocks(List<MarketNormalEntity> marketNormalEntities) {
        // A null input returns an empty list rather than null.
        List<QuotesStockEntity> result = new ArrayList<>();
        if (marketNormalEntities == null) {
            return result;
        }
        for (MarketNormalEntity entity : marketNormalEntities) {
            final String productCode = entity.prod_code;
            if (productCode == null) {
                continue;
            }
            // A code seen twice in one list updates the same cached object twice and adds it to
            // the result twice.
            QuotesStockEntity entity2 = cache.entities.get(productCode);
            if (entity2 == null) {
                entity2 = new QuotesStockEntity();
            }
            entity2.pricePrecision = entity.price_precision;
            entity2.updateTime = entity.update_time;
            entity2.prodName = entity.prod_name;
            entity2.prodCode = productCode;
            entity2.symbol = entity.symbol;
            entity2.securityType = entity.securities_type;
            entity2.marketType = entity.market_type;
            entity2.tradeStatus = entity.trade_status;
            entity2.enName = entity.en_name;
            entity2.lastPx = entity.last_px;
            entity2.pxChange = entity.px_change;
            entity2.pxChangeRate = entity.px_change_rate;
            entity2.closePx = entity.close_px;
            entity2.highPx = entity.high_px;
            entity2.lowPx = entity.low_px;
            entity2.openPx = entity.open_px;
            entity2.preClosePx = entity.preclose_px;
            // Unlike updateStocks, this path also copies turnover ratio, the ex_ extended-price
            // fields, currency, beta and EPS.
            entity2.turnover_ratio = entity.turnover_ratio;
            //ex
            entity2.ex_type = entity.ex_type;
            entity2.ex_update_time = entity.ex_update_time;
            entity2.ex_last_px = entity.ex_last_px;
            entity2.ex_px_change = entity.ex_px_change;
            entity2.ex_px_change_rate = entity.ex_px_change_rate;
            entity2.currency = entity.currency;
            entity2.beta = entity.beta;
            entity2.eps = entity.eps;
            entity2.eps_ttm = entity.eps_ttm;
            cache.entities.put(productCode, entity2);
            result.add(entity2);
        }
        return result;
    }

    /**
     * 转化为QuotesStockEntity实体并更新缓存
     */
    public List<QuotesStockEntity> convertQuotes(List<QuoteEntity> marketNormalEntities) {
        // Same shape as convertStocks but reads QuoteEntity; the English name is not copied, so a
        // previously cached enName is kept.
        List<QuotesStockEntity> result = new ArrayList<>();
        if (marketNormalEntities == null) {
            return result;
        }
        for (QuoteEntity entity : marketNormalEntities) {
            final String productCode = entity.prod_code;
            if (productCode == null) {
                continue;
            }
            QuotesStockEntity entity2 = cache.entities.get(productCode);
            if (entity2 == null) {
                entity2 = new QuotesStockEntity();
            }
            entity2.pricePrecision = entity.price_precision;
            entity2.updateTime = entity.update_time;
            entity2.prodName = entity.prod_name;
            entity2.prodCode = productCode;
            entity2.symbol = entity.symbol;
            entity2.securityType = entity.securities_type;
            entity2.marketType = entity.market_type;
            entity2.tradeStatus = entity.trade_status;
            entity2.lastPx = entity.last_px;
            entity2.pxChange = entity.px_change;
            entity2.pxChangeRate = entity.px_change_rate;
            entity2.closePx = entity.close_px;
            entity2.highPx = entity.high_px;
            entity2.lowPx = entity.low_px;
            entity2.openPx = entity.open_px;
            entity2.preClosePx = entity.preclose_px;
            entity2.turnover_ratio = entity.turnover_ratio;
            //ex
            entity2.ex_type = entity.ex_type;
            entity2.ex_update_time = entity.ex_update_time;
            entity2.ex_last_px = entity.ex_last_px;
            entity2.ex_px_change = entity.ex_px_change;
            entity2.ex_px_change_rate = entity.ex_px_change_rate;
            entity2.currency = entity.currency;
            entity2.beta = entity.beta;
            entity2.eps = entity.eps;
            entity2.eps_ttm = entity.eps_ttm;
            cache.entities.put(productCode, entity2);
            result.add(entity2);
        }
        return result;
    }
}
