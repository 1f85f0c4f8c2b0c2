package com.qualeno.baseui.adapter;

/**
 * An item that names itself with an id, so lists can tell whether two items are the same.
 */
public interface IDifference {
    String getUniqueId();
}
