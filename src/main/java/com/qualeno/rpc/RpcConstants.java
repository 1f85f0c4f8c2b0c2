package com.qualeno.rpc;

/**
 * Defaults of the RPC layer. The API host is a setting: the system property "rpc.host" when set
 * (the start command and tests point it at the local server), else a local address; the app moves
 * it with ApiConfig.setHost.
 */
public class RpcConstants {

    public static final String DEFAULT_HOST = System.getProperty("rpc.host", "http://127.0.0.1:8080");

    /** Envelope code of a request that succeeded: {"code": 20000, "message": "OK", "data": ...}. */
    public static final int SUCCESS_CODE = 20000;

    /** RpcResult code of a request that succeeded, as its callers check it. */
    public static final int RESULT_OK = 200;
}
