/*
 * Process-wide store for streamed quotes: parse() merges each socket message into a QuoteEntity
 * kept per prod_code and returns the shared map, and the converters turn a stored quote into the
 * shapes screens use. The instance is created on first getInstance() through the holder class, and
 * the same maps are then shared by every caller. quote2NormalEntity caches one MarketNormalEntity
 * per code and updates it in place, so repeated calls return the same object for a code.
 */
package com.zaltenia.marketlibrary.rest.ws;

import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.model.QuoteEntity;
import com.zaltenia.marketlibrary.model.QuoteStore;
import com.zaltenia.marketlibrary.model.hs.HSStockMingXiEntity;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class WsQuoteDataManager {
    private QuoteStore quotes;
    private ConcurrentHashMap<String, MarketNormalEntity> normalMap;

    public static WsQuoteDataManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private WsQuoteDataManager() {
        quotes = new QuoteStore();
        normalMap = new ConcurrentHashMap<>(1024);
    }

    private static class InstanceHolder {
        private static WsQuoteDataManager INSTANCE = new WsQuoteDataManager();
    }

    public QuoteStore getQuotes() {
        return quotes;
    }

    public ConcurrentHashMap<String, QuoteEntity> getQuotesMap() {
        return quotes.quoteMap;
    }

    /**
     * Updates the existing quote for the code in place, or builds a new one, through
     * QuoteFieldMapper; on any error, such as a missing prod_code, the map is returned unchanged.
     */
    public ConcurrentHashMap<String, QuoteEntity> parse(String message) {
        try {
            JSONObject object = new JSONObject(message);
            String code = object.getString("prod_code");
            QuoteEntity quote = quotes.quoteMap.get(code);
            if (quote != null) {
                QuoteFieldMapper.updateQuote(object, quote);
            } else {
                quote = new QuoteEntity();
                QuoteFieldMapper.updateQuote(object, quote);
            }
            quotes.quoteMap.put(code, quote);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return quotes.quoteMap;
    }

    //ws的实体转车以value为对象的实体
    public MarketNormalEntity quote2NormalEntity(QuoteEntity entity) {
        MarketNormalEntity normalEntity;
        try {
            // A null quote or code yields a fresh entity that is not cached, so it is not shared
            // with later calls.
            if (entity == null || entity.prod_code == null) {
                return new MarketNormalEntity();
            }
            normalEntity = normalMap.get(entity.prod_code);
            if (normalEntity != null) {
                QuoteFieldMapper.updateNormalEntity(entity, normalEntity);
            } else {
                normalEntity = new MarketNormalEntity();
                QuoteFieldMapper.updateNormalEntity(entity, normalEntity);
                normalMap.put(entity.prod_code, normalEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            normalEntity = new MarketNormalEntity();
        }
        return normalEntity;
    }

    //ws的实体转成明细实体
    public static HSStockMingXiEntity quote2MingxiEntity(QuoteEntity entity) {
        // Returns null when the quote carries no per-trade volume, so callers must treat null as
        // no new trade; a positive volume gives a one-item detail list.
        if (entity.per_turnover_volume <= 0) {
            return null;
        }
        HSStockMingXiEntity mingXiEntity = new HSStockMingXiEntity();
        try {
            HSStockMingXiEntity.DataBean dataBean = new HSStockMingXiEntity.DataBean();
            ArrayList<HSStockMingXiEntity.DataBean.ItemsBean> items = new ArrayList<>();
            HSStockMingXiEntity.DataBean.ItemsBean itemsBean = new HSStockMingXiEntity.DataBean.ItemsBean();
            itemsBean.setDirection(entity.direction);
            itemsBean.setLast_at(entity.update_time);
            itemsBean.setLast_px(entity.last_px);
            // The cast drops any fractional volume, so 12.7 becomes 12.
            itemsBean.setTurnover_volume((int) entity.per_turnover_volume);
            items.add(itemsBean);
            dataBean.setItems(items);
            mingXiEntity.setData(dataBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mingXiEntity;
    }
}
