package com.tencent.msdk.dns;

import android.content.Context;

/**
 * Stand-in for Tencent's HTTP DNS. There is no HTTP DNS service here: it knows no address, so
 * callers fall back to the system resolver.
 */
public class MSDKDnsResolver {
    private static final MSDKDnsResolver INSTANCE = new MSDKDnsResolver();

    public static MSDKDnsResolver getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    /** Addresses joined by ";", or null when the service knows none. */
    public String getAddrByName(String hostname) {
        return null;
    }
}
