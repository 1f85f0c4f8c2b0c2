package com.debug.util;

import android.util.Log;

import java.util.List;

/** Stand-in for a debug helper: writes each element of a list to the debug log. */
public class ListPrinter {
    public static void print(List<?> list) {
        if (list == null) {
            Log.d("ListPrinter", "null");
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            Log.d("ListPrinter", i + ": " + list.get(i));
        }
    }
}
