/*
 * Turns a response body into the requested type: the whole body is read as UTF-8 text and then
 * parsed by fastjson.
 */
package me.wangyuwei.thoth.rest;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

import retrofit2.Converter;

public class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Type type;

    @Override
    public T convert(ResponseBody value) throws IOException {
        return parseBody(value);
    }

    public JsonResponseBodyConverter(Type type) {
        this.type = type;
    }

    /**
     * The finally closes the source even if reading fails, which releases the response. Parsing
     * happens afterwards, on the string already held in memory, so a parse error leaves nothing
     * open.
     */
    public T parseBody(ResponseBody body) throws IOException {
        BufferedSource source = Okio.buffer(body.source());
        String bodyString;
        try {
            bodyString = source.readUtf8();
        } finally {
            source.close();
        }
        return JSON.parseObject(bodyString, type);
    }

}
