/*
 * Named, code-identified list of stock entities with an enabled flag that defaults to true.
 */
package com.qualeno.quotes.model.stock;

import java.util.List;

public class StockGroup {
    public String groupCode;
    public String groupName;
    public boolean enabled = true;
    public List<QuotesStockEntity> stocks;
}
