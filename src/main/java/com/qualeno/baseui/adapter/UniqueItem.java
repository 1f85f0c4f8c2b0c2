/*
 * Gives an item a string id that ListDiffCallback uses to match old and new rows.
 */
package com.qualeno.baseui.adapter;

public interface UniqueItem {
    String getUniqueId();
}
