package com.qualeno.premium;

public class PremiumConstants {
    /**
     * requestCode takes 10010 and the private counter then holds 10011.
     */
    private static int nextRequestCode=10010;
    public static final int requestCode= nextRequestCode++ ;
}
