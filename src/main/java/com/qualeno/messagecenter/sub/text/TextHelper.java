/*
 * blankOf ignores its argument and always returns an empty string.
 */
package com.qualeno.messagecenter.sub.text;

public class TextHelper {

    public static String blankOf(String s)
    {
        return "";
    }
}
