/*
 * Request body for changing the custom stock list: an operation name and the affected items, each
 * carrying a sort id and a symbol.
 */
package com.zaltenia.marketlibrary.model.compose;

import com.zaltenia.marketlibrary.entity.BaseEntity;

import java.util.List;

/**
 * 自选股变更的请求体：op 为 "update" 或 "delete"，items 为涉及的证券及其排序值
 */
public class CustomStockChangeBodyEntity extends BaseEntity {

    /**
     * Sent as given; nothing here checks that it is one of the two allowed words.
     */
    public String op;
    public List<StockItem> items;

    /**
     * 一只自选证券：id 用于排序（越大越靠前），symbol 为证券代码
     */
    public static class StockItem extends BaseEntity {

        public long id;
        public String symbol;

        /**
         * The only constructor needs both values, so every item is built with its id and symbol
         * and has no setters.
         */
        public StockItem(long id, String symbol) {
            this.id = id;
            this.symbol = symbol;
        }

        public long getId() {
            return id;
        }

        public String getSymbol() {
            return symbol;
        }
    }
}
