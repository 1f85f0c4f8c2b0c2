package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in under the shrunk name of the support library's ActivityCompat: it is that class, with
 * requestPermissions as a.
 */
public class d_2 extends ActivityCompat {

    /** requestPermissions(Activity, String[], int) */
    public static void a(Activity activity, String[] permissions, int requestCode) {
        requestPermissions(activity, permissions, requestCode);
    }
}
