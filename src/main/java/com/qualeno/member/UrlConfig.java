/*
 * Holds three web URLs as public static fields; they are not final, so any code may reassign them.
 */
package com.qualeno.member;

public class UrlConfig {
    public static String prepayUrl = "https://web.example/payment/prepaynew/member";
    public static String integralUrl = "https://web.example/integral";
    public static String newMembershipUrl = "https://web.example/newmembership";
}
