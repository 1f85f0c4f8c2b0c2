package b;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Stand-in under the shrunk name of OkHttp's {@code okhttp3.OkHttpClient} (its configured clients
 * come only from its final builder, so wrapped), handing on to it.
 */
public class an {

    private final OkHttpClient client;

    an(OkHttpClient client) {
        this.client = client;
    }

    /** The real client, for the libraries that take one. */
    public OkHttpClient client() {
        return client;
    }

    /** Stands for {@code OkHttpClient.Builder}. */
    public static final class a_2 {

        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        /** addInterceptor(interceptor) */
        public a_2 a(ak interceptor) {
            builder.addInterceptor(real(interceptor));
            return this;
        }

        /** addNetworkInterceptor(interceptor) */
        public a_2 b(ak interceptor) {
            builder.addNetworkInterceptor(real(interceptor));
            return this;
        }

        /** connectTimeout(timeout, unit) */
        public a_2 a(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        /** readTimeout(timeout, unit) */
        public a_2 b(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        /** writeTimeout(timeout, unit) */
        public a_2 c(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }

        /** build() */
        public an c() {
            return new an(builder.build());
        }

        private static Interceptor real(final ak interceptor) {
            return chain -> interceptor.intercept(new ak.a_2() {
                @Override
                public as a() {
                    return new as(chain.request());
                }

                @Override
                public ay a(as request) throws java.io.IOException {
                    return new ay(chain.proceed(request.request));
                }
            }).response;
        }
    }
}
