package com.qualeno.baseui.adapter;

/**
 * An item that names itself with an id, so lists can tell whether two items are the same; a
 * UniqueItem under the name some entities implement.
 */
public interface IDifference extends UniqueItem {
    String getUniqueId();
}
