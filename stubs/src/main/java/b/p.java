package b;

import okio.Okio;
import okio.Source;

/**
 * Stand-in under the shrunk name of Okio's {@code okio.Okio}, handing on to it.
 */
public final class p {

    private p() {
    }

    /** buffer(source) */
    public static e a(Source source) {
        return new e(Okio.buffer(source));
    }
}
