package com.qualeno.quotes.fund;

import com.qualeno.quotes.model.stock.QuotesStockEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The quotes of a channel page: its main indices (section) and its rows (items). A refresh asks
 * only for the rows on screen (getSymbols); their new quotes (setItems) replace the old ones in
 * place on rebuild, so the rows keep their order.
 */
public class StockPageCache {

    public StockSection section;
    public List<QuotesStockEntity> items = new ArrayList<>();
    private final Map<String, QuotesStockEntity> updates = new HashMap<>();

    /** The codes of the rows first to last (clamped to the rows there are), comma-joined. */
    public String getSymbols(int first, int last) {
        StringBuilder symbols = new StringBuilder();
        for (int i = Math.max(first, 0); i <= last && i < items.size(); i++) {
            if (symbols.length() > 0) {
                symbols.append(',');
            }
            symbols.append(items.get(i).prodCode);
        }
        return symbols.toString();
    }

    public void setItems(List<QuotesStockEntity> stocks) {
        for (QuotesStockEntity stock : stocks) {
            updates.put(stock.prodCode, stock);
        }
    }

    /** Puts the quotes given to setItems in place of the rows of the same code. */
    public void rebuild() {
        for (int i = 0; i < items.size(); i++) {
            QuotesStockEntity update = updates.get(items.get(i).prodCode);
            if (update != null) {
                items.set(i, update);
            }
        }
        updates.clear();
    }

    /** A market's main indices, shown above the groups. */
    public static class StockSection {
        public String title;
        public List<QuotesStockEntity> stocks;
    }
}
