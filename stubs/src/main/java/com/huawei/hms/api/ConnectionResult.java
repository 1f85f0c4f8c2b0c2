package com.huawei.hms.api;

/** Stand-in for HMS: why a connection failed (1 = HMS Core not installed). */
public class ConnectionResult {
    public static final int SERVICE_MISSING = 1;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
