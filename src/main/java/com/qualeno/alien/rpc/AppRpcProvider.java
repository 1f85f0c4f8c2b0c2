package com.qualeno.alien.rpc;

import com.qualeno.alien.errorhandler.ErrorCodeHandler;
import com.qualeno.rpc.RpcProvider;
import com.qualeno.rpc.exception.ErrorHandler;

/**
 * What the app lends the RPC layer: its handler of server error codes (expired login, names to
 * change, phone binding, member sharing).
 */
public class AppRpcProvider implements RpcProvider {

    private final ErrorHandler errorHandler = new ErrorCodeHandler();

    @Override
    public ErrorHandler getErrorHandler() {
        return errorHandler;
    }
}
