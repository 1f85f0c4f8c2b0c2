/*
 * Keeps the access token, phone, api key, user id and pro flag in one private SharedPreferences
 * file named after the app package, behind a lazily created singleton. Each save writes one key
 * with apply, and each getter reads it back with an empty or false default, so reads before any
 * save are harmless.
 */
package me.wangyuwei.thoth.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import me.wangyuwei.thoth.ThothContext;

public class UserPrefs {
    private Context appContext;
    private static final String ACCESS_TOKEN_KEY = "thoth_access_token";
    private static final String PHONE_KEY = "thoth_phone";
    private static final String API_KEY_KEY = "api_key";
    private static final String USER_ID_KEY = "user_id";
    private static final String IS_PRO_KEY = "is_pro";
    private String packageName = "";

    /**
     * Static but assigned in the private constructor, so it is set only once getInstance has built
     * the single instance.
     */
    private static SharedPreferences prefs;

    private UserPrefs() {
        appContext = ThothContext.getInstance().getAppContext();
        packageName = appContext.getPackageName();
        prefs = appContext.getSharedPreferences(packageName, Context.MODE_PRIVATE);
    }

    public static UserPrefs getInstance() {
        return UserPrefs.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder{
        /**
         * The holder class loads on the first getInstance call, so the constructor runs once and
         * JVM class initialization makes that thread-safe.
         */
        private static final UserPrefs INSTANCE = new UserPrefs();
    }

    public void saveAccessToken(String token){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ACCESS_TOKEN_KEY, token);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getter already sees the new value.
        editor.apply();
    }

    public String getAccessToken(){
        return prefs.getString(ACCESS_TOKEN_KEY, "");
    }

    public void savePhone(String phone){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PHONE_KEY, phone);
        editor.apply();
    }

    public String getPhone(){
        return prefs.getString(PHONE_KEY, "");
    }

    public void saveApiKey(String apiKey){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(API_KEY_KEY, apiKey);
        editor.apply();
    }

    public String getApiKey(){
        // Only the api key is URL-encoded on read, ready for a query string; "a b" comes back as
        // "a+b".
        return encode(prefs.getString(API_KEY_KEY, ""));
    }

    public void saveUserId(String userId){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(USER_ID_KEY, userId);
        editor.apply();
    }

    public String getUserId(){
        return prefs.getString(USER_ID_KEY, "");
    }

    public void savePro(boolean isPro){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(IS_PRO_KEY, isPro);
        editor.apply();
    }

    public boolean isPro(){
        return prefs.getBoolean(IS_PRO_KEY, false);
    }

    public static String encode(String str){
        try {
           return URLEncoder.encode(str, "utf-8");
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
            // UTF-8 is a required charset in Java, so the unencoded fallback is not reached in
            // practice.
            return  str;
        }
    }

}
