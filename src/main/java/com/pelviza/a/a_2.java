package com.pelviza.a;

import com.pelviza.network.NetworkException;

/**
 * A request whose body could not be built, so it is not sent.
 */
public class a_2 extends NetworkException {
    public a_2(String message) {
        super(message);
    }
}
