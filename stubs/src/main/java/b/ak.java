package b;

import java.io.IOException;

/**
 * Stand-in under the shrunk name of OkHttp's {@code okhttp3.Interceptor}; {@link an.a_2} hands it on
 * to the real client as an interceptor.
 */
public interface ak {

    ay intercept(a_2 chain) throws IOException;

    /** Stands for {@code Interceptor.Chain}. */
    interface a_2 {

        /** request() */
        as a();

        /** proceed(request) */
        ay a(as request) throws IOException;
    }
}
