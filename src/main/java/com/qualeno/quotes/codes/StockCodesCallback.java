/*
 * Callback through which a caller receives an array of query strings.
 */
package com.qualeno.quotes.codes;

public interface StockCodesCallback {
    void getCodes(String[] queryString);
}
