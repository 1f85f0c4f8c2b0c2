package com.qualeno.baseorder.pay;

import com.qualeno.global.model.WXPayEntity;

/**
 * Chooses the bridge that pays a placed order, from what the server's answer carries.
 */
public interface PayBridgeFactory {
    PayBridge createBridge(WXPayEntity entity);

    /** The name PayManager asks by. */
    default PayBridge createPayBridge(WXPayEntity entity) {
        return createBridge(entity);
    }
}
