/*
 * Returns a new AliPayAuthBridge for every request; the type argument does not affect the choice.
 */
package com.qualeno.defaultpaybridge.auth;

import com.qualeno.baseorder.auth.AuthBridge;
import com.qualeno.baseorder.auth.AuthBridgeFactory;

public class AliPayAuthBridgeFactory implements AuthBridgeFactory {
    @Override
    public AuthBridge createAuthBridge(String type) {
        return new AliPayAuthBridge();
    }
}
