package android.support.v4.c;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Stand-in under the shrunk name of the support library's ContextCompat: it is that class, with
 * getDrawable as a and checkSelfPermission as b.
 */
public class d_2 extends ContextCompat {

    /** getDrawable(Context, int) */
    public static Drawable a(Context context, int id) {
        return getDrawable(context, id);
    }

    /** checkSelfPermission(Context, String) */
    public static int b(Context context, String permission) {
        return checkSelfPermission(context, permission);
    }
}
