package okhttp3;

/**
 * Stand-in under the shrunk name of OkHttp's {@code okhttp3.ConnectionPool} (a final class, so
 * wrapped), handing on to it.
 */
public final class k {

    private final ConnectionPool pool = new ConnectionPool();

    /** The real pool, for the client builder. */
    public ConnectionPool pool() {
        return pool;
    }
}
