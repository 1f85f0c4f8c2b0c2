package com.qualeno.premium;

public class PremiumConstants {
    /**
     * PAY_REQUEST_CODE takes 10010, and each later request code the next number.
     */
    private static int nextRequestCode=10010;
    public static final int PAY_REQUEST_CODE= nextRequestCode++ ;
    /** Request codes of the sign-in that buying from a topic page asks for. */
    public static final int LOGIN_SOURCE = nextRequestCode++;
    public static final int LOGIN_EXTRAS = nextRequestCode++;
}
