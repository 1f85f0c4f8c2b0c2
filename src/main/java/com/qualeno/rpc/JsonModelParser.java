package com.qualeno.rpc;

import com.alibaba.fastjson.JSON;
import com.pelviza.network.parser.BulletinParserResult;
import com.pelviza.network.ParseException;

/**
 * Maps the payload onto one model class with fastjson. A String (or absent) class hands the
 * payload on as text. Subclasses change the mapping in parse or parseResponse, and may return
 * another model than the class they name.
 */
public class JsonModelParser<T> implements BulletinParserResult {

    protected final Class<T> cls;

    public JsonModelParser(Class<T> cls) {
        this.cls = cls;
    }

    @Override
    public Object parse(String data) throws ParseException {
        return parseResponse(data);
    }

    public Object parseResponse(String data) throws ParseException {
        if (cls == null || cls == String.class || data == null) {
            return data;
        }
        try {
            return JSON.parseObject(data, cls);
        } catch (RuntimeException e) {
            throw new ParseException(e);
        }
    }
}
