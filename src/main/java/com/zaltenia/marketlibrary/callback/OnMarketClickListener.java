/*
 * Abstract click handler whose only method receives a symbol string.
 */
package com.zaltenia.marketlibrary.callback;

public abstract class OnMarketClickListener {

    public abstract void onClick(String symbol);
}
