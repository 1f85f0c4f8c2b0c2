/*
 * Serializes a request-body value to JSON bytes with fastjson and sends them with a UTF-8 JSON
 * content type.
 */
package me.wangyuwei.thoth.rest;

import com.alibaba.fastjson.JSON;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private final static MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    @Override
    public RequestBody convert(T value) throws IOException {
        return toRequestBody(value);
    }

    public RequestBody toRequestBody(T value) throws IOException {

        return RequestBody.create(MEDIA_TYPE, JSON.toJSONBytes(value));
    }
}
