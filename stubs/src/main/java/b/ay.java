package b;

import okhttp3.Response;

/**
 * Stand-in under the shrunk name of OkHttp's {@code okhttp3.Response} (a final class, so wrapped),
 * handing on to it.
 */
public final class ay {

    final Response response;

    ay(Response response) {
        this.response = response;
    }
}
