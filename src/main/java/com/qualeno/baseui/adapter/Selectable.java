package com.qualeno.baseui.adapter;

/**
 * An item a list lets the user pick; picked items are told apart by their unique id.
 */
public interface Selectable extends UniqueItem {
}
