/*
 * String constants for market types, plus an exact, case-sensitive membership check over all six
 * of them.
 */
package com.qualeno.quotes.market;

public class MarketType {

    public static final String STOCK = "stock";

    public static final String A_SHARE = "Astock";
    public static final String B_SHARE = "Bstock";
    public static final String C_SHARE = "Cstock";
    public static final String H_SHARE = "Hstock";
    public static final String US_SHARE = "Usstock";

    public static boolean isKnownMarket(String marketType) {
        // A switch on a String calls hashCode, so a null argument throws NullPointerException
        // instead of returning false.
        switch (marketType) {
            case STOCK:
            case A_SHARE:
            case B_SHARE:
            case C_SHARE:
            case H_SHARE:
            case US_SHARE:
                return true;
            default:
                return false;
        }
    }
}
