/*
 * Holds four constant app-scheme URI strings, each ending in a fragment path segment; nothing else
 * is defined here.
 */
package com.qualeno.news.finance.util;

public class FragmentUris {


    public static final String huoDongUri = "app://news.example/fragment/huodong";

    public static final String hongHuanUri = "app://news.example/fragment/honghuan";


    public static final String xinGuUri = "app://news.example/fragment/xingu";


    public static final String caiBaoUri = "app://news.example/fragment/chaibao";


}
