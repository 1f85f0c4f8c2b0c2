package com.qualeno.weex.utils;

import android.content.Context;
import android.os.Bundle;

import com.qualeno.weex.constant.WebUrlType;

/**
 * The fund detail footer's name for Navigator.open.
 */
public class UrlRouter {
    public static void open(Context context, WebUrlType urlType, Bundle bundle) {
        Navigator.open(context, urlType, bundle);
    }
}
