package com.pelviza.network.parser;

import com.pelviza.network.ParseException;

/**
 * Turns the payload of a response (the "data" of the server's envelope, as JSON text) into the
 * model that a request hands to its callback.
 */
public interface BulletinParserResult {
    Object parse(String data) throws ParseException;
}
