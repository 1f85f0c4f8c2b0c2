package b;

import okhttp3.Headers;

/**
 * Stand-in under the shrunk name of OkHttp's {@code okhttp3.Headers} (a final class, so wrapped),
 * handing on to it.
 */
public final class ag {

    final Headers headers;

    ag(Headers headers) {
        this.headers = headers;
    }

    /** Stands for {@code Headers.Builder}. */
    public static final class a_2 {

        private final Headers.Builder builder = new Headers.Builder();

        /** add(name, value) */
        public a_2 a(String name, String value) {
            builder.add(name, value);
            return this;
        }

        /** build() */
        public ag a() {
            return new ag(builder.build());
        }
    }
}
