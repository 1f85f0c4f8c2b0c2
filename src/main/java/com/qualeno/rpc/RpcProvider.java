package com.qualeno.rpc;

import com.qualeno.rpc.exception.ErrorHandler;

/**
 * What the app lends the RPC layer: the handler that turns server error codes into actions
 * (re-login, bind phone, ...). Set with ApiClient.setRpcProvider.
 */
public interface RpcProvider {
    ErrorHandler getErrorHandler();
}
