package com.pelviza.network;

import java.io.IOException;

/**
 * A request that could not be sent as asked, e.g. a body that could not be built.
 */
public class NetworkException extends IOException {
    public NetworkException(String message) {
        super(message);
    }

    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
