package com.pelviza.router;

import android.content.Context;

/**
 * The router under the shrunk name its callers use: a() is the shared one, b(url, context) opens a
 * url (Router.open; an unknown url throws com.pelviza.router.a.b_2).
 */
public class d_2 {
    private static final d_2 INSTANCE = new d_2();

    public static d_2 a() {
        return INSTANCE;
    }

    public void b(String url, Context context) {
        Router.sharedRouter().open(url, context);
    }
}
