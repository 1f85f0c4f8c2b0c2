package d;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import d.c.f_2;
import d.c.n;
import d.c.r;
import d.c.s;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Stand-in under the shrunk name of Retrofit's {@code retrofit2.Retrofit} (a final class, so wrapped).
 * The real Retrofit reads only its own annotations, so {@link #a(Class)} builds the service itself
 * from the shrunk ones ({@code d.c}): each call becomes an OkHttp request on the configured client,
 * and the real Retrofit's converters and call adapters turn it into the declared return type.
 */
public final class v {

    private final Retrofit retrofit;

    v(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    /** create(service) */
    @SuppressWarnings("unchecked")
    public <T> T a(final Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    CallAdapter<Object, Object> adapter = (CallAdapter<Object, Object>)
                            retrofit.callAdapter(method.getGenericReturnType(), method.getAnnotations());
                    Converter<ResponseBody, Object> converter =
                            retrofit.responseBodyConverter(adapter.responseType(), method.getAnnotations());
                    return adapter.adapt(new ServiceCall(request(method, args), converter));
                });
    }

    private Request request(Method method, Object[] args) throws IOException {
        f_2 get = method.getAnnotation(f_2.class);
        n post = method.getAnnotation(n.class);
        if (get == null && post == null) {
            throw new IllegalArgumentException("HTTP method annotation is required on " + method);
        }
        String path = get != null ? get.a() : post.a();
        RequestBody body = null;
        Annotation[][] parameters = method.getParameterAnnotations();
        Type[] types = method.getGenericParameterTypes();
        List<String> query = new ArrayList<>();
        for (int i = 0; i < parameters.length; i++) {
            for (Annotation annotation : parameters[i]) {
                if (annotation instanceof r) {
                    path = path.replace("{" + ((r) annotation).a() + "}", text(types[i], parameters[i], args[i]));
                } else if (annotation instanceof s && args[i] != null) {
                    query.add(((s) annotation).a());
                    query.add(text(types[i], parameters[i], args[i]));
                } else if (annotation instanceof d.c.a_2) {
                    body = retrofit.<Object>requestBodyConverter(types[i], parameters[i], method.getAnnotations())
                            .convert(args[i]);
                }
            }
        }
        HttpUrl.Builder url = retrofit.baseUrl().newBuilder(path);
        if (url == null) {
            throw new IllegalArgumentException("Malformed URL. Base: " + retrofit.baseUrl() + ", Relative: " + path);
        }
        for (int i = 0; i < query.size(); i += 2) {
            url.addQueryParameter(query.get(i), query.get(i + 1));
        }
        if (post != null && body == null) {
            body = RequestBody.create(null, new byte[0]);
        }
        return new Request.Builder().url(url.build()).method(get != null ? "GET" : "POST", get != null ? null : body).build();
    }

    private String text(Type type, Annotation[] annotations, Object value) throws IOException {
        return retrofit.<Object>stringConverter(type, annotations).convert(value);
    }

    /** A call of one service method, handing on to the OkHttp call and the response converter. */
    private final class ServiceCall implements Call<Object> {

        private final Request request;
        private final Converter<ResponseBody, Object> converter;
        private final okhttp3.Call raw;

        ServiceCall(Request request, Converter<ResponseBody, Object> converter) {
            this.request = request;
            this.converter = converter;
            this.raw = retrofit.callFactory().newCall(request);
        }

        @Override
        public Response<Object> execute() throws IOException {
            return parse(raw.execute());
        }

        @Override
        public void enqueue(final Callback<Object> callback) {
            raw.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    callback.onFailure(ServiceCall.this, e);
                }

                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                    Response<Object> parsed;
                    try {
                        parsed = parse(response);
                    } catch (Throwable t) {
                        callback.onFailure(ServiceCall.this, t);
                        return;
                    }
                    callback.onResponse(ServiceCall.this, parsed);
                }
            });
        }

        private Response<Object> parse(okhttp3.Response response) throws IOException {
            ResponseBody body = response.body();
            okhttp3.Response bare = response.newBuilder().body(null).build();
            try {
                if (!response.isSuccessful()) {
                    return Response.error(ResponseBody.create(body.contentType(), body.bytes()), bare);
                }
                if (response.code() == 204 || response.code() == 205) {
                    return Response.success(null, bare);
                }
                return Response.success(converter.convert(body), bare);
            } finally {
                body.close();
            }
        }

        @Override
        public boolean isExecuted() {
            return raw.isExecuted();
        }

        @Override
        public void cancel() {
            raw.cancel();
        }

        @Override
        public boolean isCanceled() {
            return raw.isCanceled();
        }

        @Override
        public Call<Object> clone() {
            return new ServiceCall(request, converter);
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public Timeout timeout() {
            return raw.timeout();
        }
    }

    /** Stands for {@code Retrofit.Builder}. */
    public static final class a_2 {

        private final Retrofit.Builder builder = new Retrofit.Builder();

        /** baseUrl(url) */
        public a_2 a(String baseUrl) {
            builder.baseUrl(baseUrl);
            return this;
        }

        /** client(client) */
        public a_2 a(OkHttpClient client) {
            builder.client(client);
            return this;
        }

        /** addCallAdapterFactory(factory) */
        public a_2 a(CallAdapter.Factory factory) {
            builder.addCallAdapterFactory(factory);
            return this;
        }

        /** addConverterFactory(factory) */
        public a_2 a(Converter.Factory factory) {
            builder.addConverterFactory(factory);
            return this;
        }

        /** build() */
        public v a() {
            return new v(builder.build());
        }
    }
}
