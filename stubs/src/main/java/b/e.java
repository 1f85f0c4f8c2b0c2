package b;

import java.io.Closeable;
import java.io.IOException;

import okio.BufferedSource;

/**
 * Stand-in under the shrunk name of Okio's {@code okio.BufferedSource} (wrapped), handing on to it.
 */
public final class e implements Closeable {

    private final BufferedSource source;

    e(BufferedSource source) {
        this.source = source;
    }

    /** readUtf8() */
    public String u() throws IOException {
        return source.readUtf8();
    }

    @Override
    public void close() throws IOException {
        source.close();
    }
}
