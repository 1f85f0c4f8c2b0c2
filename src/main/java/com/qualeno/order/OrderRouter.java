/*
 * Registers MyOrderFragment's class with ClassFactory under the key "MyOrderFragment" whenever
 * registerRoutes is called.
 */
package com.qualeno.order;

import com.qualeno.global.factory.ClassFactory;
import com.qualeno.order.ui.fragment.MyOrderFragment;

public class OrderRouter {
    public static void registerRoutes() {
        ClassFactory.register("MyOrderFragment", MyOrderFragment.class);
    }
}
