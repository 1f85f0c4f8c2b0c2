package com.qualeno.defaultpaybridge;

/**
 * The name the applications set on PayManager: PayBridgeFactoryImpl's choice of bridge.
 */
public class PayBridgeFactory extends PayBridgeFactoryImpl {
}
