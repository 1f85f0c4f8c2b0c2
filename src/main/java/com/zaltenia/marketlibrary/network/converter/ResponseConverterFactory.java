/*
 * Retrofit converter factory that sends every response body through JsonResponseConverter and
 * every request body through JsonRequestConverter, whatever the declared type or annotations.
 */
package com.zaltenia.marketlibrary.network.converter;

import com.zaltenia.marketlibrary.converter.JsonRequestConverter;
import com.zaltenia.marketlibrary.converter.JsonResponseConverter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 把 JSON 响应转成接口声明的实体、把请求体实体转成 JSON（fastjson）
 */
public class ResponseConverterFactory extends Converter.Factory {

    public static ResponseConverterFactory create() {
        return new ResponseConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Never returns null. Retrofit asks factories in the order they were added, so any factory
        // added after this one is never consulted for response bodies.
        return new JsonResponseConverter<>(type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // The body type is not passed on, so conversion cannot vary by parameter type.
        return new JsonRequestConverter<>();
    }
}
