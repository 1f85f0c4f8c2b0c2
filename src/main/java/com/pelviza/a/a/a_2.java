package com.pelviza.a.a;

import com.pelviza.network.ParseException;
import com.pelviza.network.parser.BulletinParserResult;

/**
 * The parser under the shrunk name some requests give it: a reads the payload, as parse does; a
 * parser writes either one and the other hands on to it.
 */
public interface a_2 extends BulletinParserResult {

    default Object a(String data) throws ParseException {
        return parse(data);
    }

    @Override
    default Object parse(String data) throws ParseException {
        return a(data);
    }
}
