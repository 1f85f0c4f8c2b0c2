/*
 * Pairs the name of a no-argument method to invoke with a network type; only the typed list in
 * NetEventBus.dispatch compares that type.
 */
package com.obvilin.network;

import com.obvilin.annotation.type.NetworkType;

public class NetHandler  {
    private String methodName;//内置name
    private NetworkType networkType;//网络类型

    public String getMethodName() {
        return methodName;
    }

    public NetworkType getNetworkType() {
        return networkType;
    }

    public NetHandler(String methodName, NetworkType networkType) {
        this.methodName = methodName;
        this.networkType = networkType;
    }

}
