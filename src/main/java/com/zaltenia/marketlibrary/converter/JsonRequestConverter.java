/*
 * Serializes any value to JSON bytes with fastjson and wraps them in an OkHttp request body typed
 * application/json in UTF-8, which Retrofit then sends.
 */
package com.zaltenia.marketlibrary.converter;

import com.alibaba.fastjson.JSON;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class JsonRequestConverter<T> implements Converter<T, RequestBody> {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    @Override
    public RequestBody convert(T t) throws IOException {
        return RequestBody.create(MEDIA_TYPE, JSON.toJSONBytes(t));
    }
}
