/*
 * Builds the request bodies for watchlist changes, each with one operation name and stock items
 * stamped with microsecond times.
 */
package com.qualeno.quotes.control;

import com.zaltenia.marketlibrary.model.compose.CustomStockChangeBodyEntity;

import java.util.ArrayList;
import java.util.List;

public class StockChangeBodyBuilder {

    public static CustomStockChangeBodyEntity build(String[] symbols, String op) {
        // Starts the stamps below the current microsecond time, so the items get distinct,
        // increasing stamps. Example: 3 symbols at 1000 ms gives 1,000,000 − 4 = 999,996, and the
        // items get 999,997, 999,998 and 999,999. The last stamp is always one below now.
        long time = System.currentTimeMillis() * 1000 - symbols.length - 1;

        CustomStockChangeBodyEntity changeEntity = new CustomStockChangeBodyEntity();

        changeEntity.op = op;

        List<CustomStockChangeBodyEntity.StockItem> list = new ArrayList<>();

        for (int i = 0; i < symbols.length; i++) {
            list.add(new CustomStockChangeBodyEntity.StockItem(time + i + 1,
                    symbols[i]));
        }

        changeEntity.items = (list);
        return changeEntity;
    }

    /**
     * Mutates and returns the entity and list it is given. Reusing the same list across calls
     * accumulates items instead of replacing them.
     */
    public static CustomStockChangeBodyEntity appendItem(String symbol, CustomStockChangeBodyEntity changeEntity,
                                                         List<CustomStockChangeBodyEntity.StockItem> list, String op) {
        changeEntity.op = op;
        list.add(new CustomStockChangeBodyEntity.StockItem(System.currentTimeMillis() * 1000,
                symbol));
        changeEntity.items = (list);
        return changeEntity;
    }

}
