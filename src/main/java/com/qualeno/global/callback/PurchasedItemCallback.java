package com.qualeno.global.callback;

import com.qualeno.baseui.base.ListDataView;

/**
 * A screen listing the user's purchased items.
 */
public interface PurchasedItemCallback<T> extends ListDataView<T> {
}
