/*
 * Records analytics events through EventTracker when a quote detail is opened; no method here
 * starts a screen or returns a value. openDetailBySymbol and openIndexDetail map a known symbol or
 * index code to its own event name, while the other methods each log one fixed event.
 */
package com.qualeno.quotes.fund2;

import android.content.Context;

import com.qualeno.helper.utils.analytics.EventTracker;

public class QuotesDetailNavigator {
    public static void openDetailBySymbol(Context mContext, String symbol, String name) {
        // A null symbol returns before the switch; matching is exact and case-sensitive, and any
        // symbol not listed logs nothing.
        if (symbol == null) {
            return;
        }
        switch (symbol) {
            case "USOIL":
                EventTracker.onEvent(mContext, "quotation_detail_wti");
                break;
            case "UKOIL":
                EventTracker.onEvent(mContext, "quotation_detail_ukoil");
               break;
            case "SPX500":
                EventTracker.onEvent(mContext, "quotation_detail_spx500index");
                break;
            case "EURUSD":
                EventTracker.onEvent(mContext, "quotation_detail_eurusd");
                break;
            case "XAUUSD":
                EventTracker.onEvent(mContext, "quotation_detail_xauusd");
                break;
            case "USDOLLARINDEX":
                EventTracker.onEvent(mContext, "quotation_detail_usdollarindex");
                break;
            case "US10YEAR":
                EventTracker.onEvent(mContext, "quotation_detail_us10year");
                break;
            default:
                break;
        }
    }

    public static void openIndexDetail(Context context, String code) {
        if (code == null) {
            return;
        }
        // match starts at a value that no case of the second switch uses, so an unrecognised code
        // reaches default and logs nothing.
        char match = 65535;
        // The first switch picks by hash code, and each case confirms with equals, so another
        // string with the same hash still leaves match unchanged; the second switch turns match
        // into the event name.
        switch (code.hashCode()) {
            case -2032379539:
                if (code.equals("000001.SS")) {
                    match = 0;
                    break;
                }
                break;
            case -961785961:
                if (code.equals("399001.SZ")) {
                    match = 1;
                    break;
                }
                break;
        }
        switch (match) {
            case 0:
                EventTracker.onEvent(context, "quotation_detail_000001");
                break;
            case 1:
                EventTracker.onEvent(context, "quotation_detail_399001");
                break;
            default:
                break;
        }
    }

    /**
     * This method and each one below log one fixed event name without checking the context.
     */
    public static void openSelfDetail(Context context){
        EventTracker.onEvent(context,"quotation_self_detail");
    }

    public static void openAStockDetail(Context context){
        EventTracker.onEvent(context,"quotation_Astock_detail");
    }

    public static void openForexDetail(Context context){
        EventTracker.onEvent(context,"quotation_forex_detail");
    }

    public static void openCommodityDetail(Context context){
        EventTracker.onEvent(context,"quotation_commodity_detail");
    }

    public static void openIndiceDetail(Context context){
        EventTracker.onEvent(context,"quotation_indice_detail");
    }

    public static void openBondDetail(Context context){
        EventTracker.onEvent(context,"quotation_bond_detail");
    }

    public static void openCfdIndiceDetail(Context context){
        EventTracker.onEvent(context,"quotation_cfdindice_detail");
    }

    public static void openEtfDetail(Context context){
        EventTracker.onEvent(context,"quotation_etf_detail");
    }

    public static void openShiborDetail(Context context){
        EventTracker.onEvent(context,"quotation_shibor_detail");
    }

    public static void openShippingDetail(Context context){
        EventTracker.onEvent(context,"quotation_shipping_detail");
    }

    public static void openGoldEtfDetail(Context context){
        EventTracker.onEvent(context,"quotation_goldetf_detail");
    }
}
