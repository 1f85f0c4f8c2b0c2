package com.pelviza.a;

import com.pelviza.network.NetworkResponse;
import com.pelviza.network.ParseException;

/**
 * An answer whose body its request could not parse.
 */
public class k extends ParseException {
    public k(NetworkResponse response) {
        super("unreadable answer (HTTP " + response.statusCode + ", " + response.data.length + " bytes)");
    }
}
