package android.support.v4.l;

import android.support.v4.util.ArrayMap;

/**
 * Stand-in under the shrunk name of the support library's ArrayMap: it is the served map.
 */
public class a_2<K, V> extends ArrayMap<K, V> {
}
