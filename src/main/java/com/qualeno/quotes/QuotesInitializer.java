/*
 * Provides an init entry point whose body is empty, so calling it does nothing.
 */
package com.qualeno.quotes;

public class QuotesInitializer {
    public static void init() {
    }
}
