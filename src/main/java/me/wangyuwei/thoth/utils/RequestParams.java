/*
 * Assembles the ampersand-joined parameter string sent with requests, taking credentials and user
 * state from UserPrefs and device details from Android system services through the application
 * context captured when the class loads. Each value is appended as returned, so only the api key,
 * which UserPrefs URL-encodes, is escaped.
 */
package me.wangyuwei.thoth.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.orhanobut.logger.Logger;

import java.util.UUID;

import me.wangyuwei.thoth.ThothContext;

public class RequestParams {
    /**
     * Read when the class is first loaded, so ThothContext must already hold the app context
     * before the first buildQuery call.
     */
    private static Context appContext = ThothContext.getInstance().getAppContext();
    public static String buildQuery(){
        StringBuilder sb = new StringBuilder();

        // Keys appear in this fixed order; booleans such as is_login and is_pro are written by
        // StringBuilder as "true" or "false".
        sb.append("api_key")
                .append("=")
                .append(UserPrefs.getInstance().getApiKey())
                .append("&")
                .append("stock-token")
                .append("=")
                .append(UserPrefs.getInstance().getAccessToken())
                .append("&")
                .append("app_type")
                .append("=")
                .append(getAppType2())
                .append("&")
                .append("ter_type")
                .append("=")
                .append(getTerminalType())
                .append("&")
                .append("ter_id")
                .append("=")
                .append(getImei())
                .append("&")
                .append("osv")
                .append("=")
                .append(getOsVersion())
                .append("&")
                .append("iip")
                .append("=")
                .append(getIpAddress2())
                .append("&")
                .append("mac")
                .append("=")
                .append(getMacAddress())
                .append("&")
                .append("nt")
                .append("=")
                .append(getNetworkType())
                .append("&")
                .append("phone_num")
                .append("=")
                .append(getPhoneNum())
                .append("&")
                .append("is_login")
                .append("=")
                .append(ThothUtil.isWscnLogin())
                .append("&")
                .append("app_version")
                .append("=")
                .append("5.0.2")
                .append("&")
                .append("wscn_user_id")
                .append("=")
                .append(UserPrefs.getInstance().getUserId())
                .append("&")
                .append("is_pro")
                .append("=")
                .append(UserPrefs.getInstance().isPro())
                .append("&")
                .append("remove-pre-login-version")
                .append("=")
                .append("true");

        return sb.toString();
    }

    private static String getAppType2(){
        return ThothContext.getInstance().getAppType();
    }

    private static String getImei(){
        String imei ;
        try {
            TelephonyManager manager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            imei =  manager.getDeviceId();
        }catch(Exception e){
            // Any failure, such as a missing TelephonyManager or a refused permission, falls back
            // to a random UUID, so the id then differs on every call.
            imei = UUID.randomUUID().toString();
            e.printStackTrace();
        }
        Logger.d("imei=>"+imei);
        return imei;
    }

    private static String getTerminalType(){
        return "MA";
    }

    private static String getOsVersion(){
        // Reports the numeric API level, for example "30", not the release name.
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    private static String getIpAddress2(){
        WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            // Without a WifiManager the loopback address is reported.
            return "127.0.0.1";
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return Formatter.formatIpAddress(wifiInfo.getIpAddress());
    }

    private static String getMacAddress(){
        WifiInfo wifiInfo = ((WifiManager) appContext.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        // An empty MAC falls back to the terminal id from getImei; otherwise underscores are
        // stripped from it.
        return TextUtils.isEmpty(wifiInfo.getMacAddress()) ? getImei() : wifiInfo.getMacAddress().replaceAll("_", "");
    }

    private static String getNetworkType(){
        return "NT";
    }

    private static String getPhoneNum(){
        return UserPrefs.getInstance().getPhone();
    }
}
