package b;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Stand-in under the shrunk name of OkHttp's {@code okhttp3.Request} (a final class, so wrapped),
 * handing on to it.
 */
public final class as {

    final Request request;

    as(Request request) {
        this.request = request;
    }

    /** newBuilder() */
    public a_2 f() {
        return new a_2(request.newBuilder());
    }

    /** method() */
    public String b() {
        return request.method();
    }

    /** body() */
    public RequestBody d() {
        return request.body();
    }

    /** Stands for {@code Request.Builder}. */
    public static class a_2 {

        private final Request.Builder builder;

        a_2(Request.Builder builder) {
            this.builder = builder;
        }

        /** headers(headers) */
        public a_2 a(ag headers) {
            builder.headers(headers.headers);
            return this;
        }

        /** method(method, body) */
        public a_2 a(String method, RequestBody body) {
            builder.method(method, body);
            return this;
        }

        /** build() */
        public as d() {
            return new as(builder.build());
        }
    }
}
