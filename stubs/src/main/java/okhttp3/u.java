package okhttp3;

/**
 * Stand-in under the shrunk name of OkHttp's {@code okhttp3.Headers} (a final class, so wrapped),
 * handing on to it.
 */
public final class u {

    private final Headers headers;

    u(Headers headers) {
        this.headers = headers;
    }

    /** The real headers, for the request builder. */
    public Headers headers() {
        return headers;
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
        public u a() {
            return new u(builder.build());
        }
    }
}
