/*
 * Abstract holder giving subclasses a channel adapter reference and getter.
 */
package com.qualeno.quotes.base;

public abstract class QuotesBaseHolder {
    protected QuotesBaseChannelAdapter adapter;

    public QuotesBaseChannelAdapter getAdapter(){
        return adapter;
    }

}
