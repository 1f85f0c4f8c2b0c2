package com.qualeno.global.callback;

import com.qualeno.global.model.purchased.CommodityEntity;

/**
 * A screen showing a commodity: the loaded commodity, or a count (0 for none, else an error code).
 */
public interface OnCommodityChangeListener {

    void onCommodityChanged(CommodityEntity commodity);

    void onCountChanged(int count);
}
