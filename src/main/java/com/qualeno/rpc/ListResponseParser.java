package com.qualeno.rpc;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelviza.network.ParseException;
import com.pelviza.network.parser.BulletinParserResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a JSON array of items onto a list of one model class: the payload itself, or the array
 * under key when one is given. A missing array gives an empty list.
 */
public class ListResponseParser<T> implements BulletinParserResult {

    protected final Class<T> cls;
    private final String key;

    public ListResponseParser(Class<T> cls) {
        this(cls, null);
    }

    public ListResponseParser(Class<T> cls, String key) {
        this.cls = cls;
        this.key = key;
    }

    @Override
    public Object parse(String data) throws ParseException {
        try {
            String array = key == null ? data : JSONObject.parseObject(data).getString(key);
            List<T> list = array == null ? null : JSON.parseArray(array, cls);
            return list == null ? new ArrayList<T>() : list;
        } catch (RuntimeException e) {
            throw new ParseException(e);
        }
    }
}
