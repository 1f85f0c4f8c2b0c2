package com.qualeno.global.callback;

/**
 * An item of the composite search list: its channel's header (items with one id share it), the
 * channel's title and the holder that shows the item.
 */
public interface SearchHeaderInfo {

    Long getSearchHeaderId();

    String getChannel();

    Class getHolderClass();
}
