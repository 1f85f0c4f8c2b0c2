package androidx.core.content;

import android.content.Context;

/**
 * Stand-in under the shrunk name of AndroidX core's ContextCompat: it is that class, and c hands
 * on to getColor.
 */
public class d extends ContextCompat {

    /** getColor(context, id): the colour of a colour resource, for the context's theme. */
    public static int c(Context context, int id) {
        return getColor(context, id);
    }
}
