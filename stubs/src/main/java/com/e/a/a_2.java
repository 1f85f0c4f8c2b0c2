package com.e.a;

import com.orhanobut.logger.AndroidLogAdapter;

/**
 * Stand-in under the shrunk name of orhanobut Logger's AndroidLogAdapter: it is the served adapter.
 */
public class a_2 extends AndroidLogAdapter {
}
