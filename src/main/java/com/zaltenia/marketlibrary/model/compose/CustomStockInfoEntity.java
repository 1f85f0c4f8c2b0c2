/*
 * Reply type for the custom stock list. The envelope's data is a CustomStocks, whose items list
 * holds one StockItem per saved security. Every field is private behind plain getters and setters.
 * The accessors keep the underscores of the field names, so JavaBeans property names such as
 * prod_code match the field names exactly.
 */
package com.zaltenia.marketlibrary.model.compose;

import com.zaltenia.marketlibrary.entity.BaseEntity;
import com.zaltenia.marketlibrary.model.ResponseBody;

/**
 * 自选股列表接口返回：code 为状态码，data 为自选列表
 */
public class CustomStockInfoEntity extends ResponseBody<CustomStockInfoEntity.CustomStocks> {


    /**
     * 自选列表
     */
    public static class CustomStocks extends BaseEntity {

        /**
         * Null until setItems runs, so check for null before iterating.
         */
        private java.util.List<StockItem> items;

        public java.util.List<StockItem> getItems() {
            return items;
        }

        public void setItems(java.util.List<StockItem> items) {
            this.items = items;
        }

        /**
         * 自选中的一只证券
         */
        public static class StockItem extends BaseEntity {

            /**
             * Kept separately from symbol; the two are independent fields, and neither is derived
             * from the other.
             */
            private String prod_code;
            private String prod_name;
            private String market_type;
            private String assets_type;
            /**
             * Same field name and type as the symbol sent in
             * CustomStockChangeBodyEntity.StockItem.
             */
            private String symbol;
            /**
             * A long, like the sort id in CustomStockChangeBodyEntity.StockItem; it reads 0 when
             * the reply has no value.
             */
            private long id;

            public String getProd_code() {
                return prod_code;
            }

            public void setProd_code(String prod_code) {
                this.prod_code = prod_code;
            }

            public String getProd_name() {
                return prod_name;
            }

            public void setProd_name(String prod_name) {
                this.prod_name = prod_name;
            }

            public String getMarket_type() {
                return market_type;
            }

            public void setMarket_type(String market_type) {
                this.market_type = market_type;
            }

            public String getAssets_type() {
                return assets_type;
            }

            public void setAssets_type(String assets_type) {
                this.assets_type = assets_type;
            }

            public String getSymbol() {
                return symbol;
            }

            public void setSymbol(String symbol) {
                this.symbol = symbol;
            }

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }
        }
    }
}
