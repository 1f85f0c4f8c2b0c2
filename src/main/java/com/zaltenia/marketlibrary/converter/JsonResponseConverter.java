/*
 * Reads a Retrofit response body fully as UTF-8 text, closes its source, and parses that text with
 * fastjson into the Type given at construction. convert is Retrofit's entry point and delegates to
 * parseBody.
 */
package com.zaltenia.marketlibrary.converter;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

import retrofit2.Converter;

public class JsonResponseConverter<T> implements Converter {

    private final Type type;

    public JsonResponseConverter(Type type) {
        this.type = type;
    }

    /**
     * The source is closed after the text is read, even if the read throws.
     */
    public T parseBody(ResponseBody body) throws IOException {
        BufferedSource bufferedSource = Okio.buffer(body.source());
        String jsonText;
        try {
            jsonText = bufferedSource.readUtf8();
        } finally {
            bufferedSource.close();
        }
        return JSON.parseObject(jsonText, type);
    }

    @Override
    public Object convert(Object value) throws IOException {
        // The raw Converter interface takes Object, so any value other than a ResponseBody fails
        // here with ClassCastException.
        return parseBody((ResponseBody) value);
    }
}
