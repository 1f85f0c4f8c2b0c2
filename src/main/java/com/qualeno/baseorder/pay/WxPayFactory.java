package com.qualeno.baseorder.pay;

import com.qualeno.defaultpaybridge.PayBridgeFactoryImpl;

/**
 * The factory PayManager starts with: the bridge of the channel the server's answer carries.
 */
public class WxPayFactory extends PayBridgeFactoryImpl {
}
