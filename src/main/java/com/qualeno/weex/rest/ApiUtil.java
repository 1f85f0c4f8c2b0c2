/*
 * Builds API client instances by picking a base URL string resource and an optional Authorization
 * header for one of three server types, then handing both to ApiBuilder.create. The one-argument
 * createApi infers the server type from the interface's package name, the int overload adds a
 * header from tokens held by RotateStateManager, and the String overload does the final
 * delegation. The Map overload skips the header logic and always targets the WSCN URL.
 */
package com.qualeno.weex.rest;

import android.content.res.Resources;
import android.text.TextUtils;

import com.qualeno.weex.R;
import com.qualeno.weex.WeexContext;
import com.qualeno.weex.utils.AnimLogger;
import com.qualeno.weex.utils.RotateStateManager;
import com.qualeno.weex.utils.WeexUtil;

import java.util.HashMap;
import java.util.Map;

public class ApiUtil {
    /**
     * Substrings matched against an interface's package name; they correspond to the wscn_only,
     * ifast_only and wscn_ifast API packages.
     */
    private static final String PACKAGE_WSCN = "wscn_only";
    private static final String PACKAGE_IFAST = "ifast_only";
    private static final String PACKAGE_WSCN_IFAST = "wscn_ifast";

    public static final int REQUEST_IFAST = 0;
    public static final int REQUEST_WSCN = 1;
    public static final int REQUEST_WSCN_IFAST = 2;

    /**
     * 获取url
     */
    public static String getBaseUrl(int serverType){
        Resources resources = WeexContext.getInstance().getAppContext().getResources();
        // The starting value doubles as the fallback, so an unknown serverType such as 7 yields
        // the WSCN release URL.
        String baseUrl = resources.getString(R.string.weex_api_wscn_release);
        if(serverType == REQUEST_IFAST){
            baseUrl = resources.getString(R.string.weex_api_ifast_release);
        }else if(serverType == REQUEST_WSCN){
            baseUrl = resources.getString(R.string.weex_api_wscn_release);
        }else if(serverType == REQUEST_WSCN_IFAST){
            baseUrl = resources.getString(R.string.weex_api_wscn_ifast_release);
        }
        return baseUrl;
    }

    /**
     * 自动识别服务器
     */
    @SuppressWarnings("unchecked")
    public static <T> T createApi(Class apiClient) {
        AnimLogger.log("class=>"+apiClient.getPackage().getName());

        // Markers are tested in the order wscn_only, ifast_only, wscn_ifast, and the first match
        // wins; a package containing none of them falls back to WSCN.
        if(apiClient.getPackage().getName().contains(PACKAGE_WSCN)){
            return createApi(apiClient,REQUEST_WSCN);
        }else if(apiClient.getPackage().getName().contains(PACKAGE_IFAST)){
            return createApi(apiClient,REQUEST_IFAST);
        }else if(apiClient.getPackage().getName().contains(PACKAGE_WSCN_IFAST)){
            return createApi(apiClient,REQUEST_WSCN_IFAST);
        }else{
            return createApi(apiClient,REQUEST_WSCN);
        }
    }

    /**
     * 根据header创建api
     */
    public static <T> T createApi(Class apiClient,Map<String,String> header){
        return ApiBuilder.create(apiClient,getBaseUrl(REQUEST_WSCN),header);
    }

    /**
     * 根据请求类型创建api
     */
    @SuppressWarnings("unchecked")
    public static <T> T createApi(Class apiClient, int serverType) {
        Map<String,String> header = null;

        // Only WSCN and IFAST get a header, each with its own scheme: "token <wscnToken>" when the
        // WSCN token is non-empty, "Bearer <accessToken>" when WeexUtil.hasAccessToken() is true.
        // WSCN_IFAST, or a missing token, leaves header null.
        if(serverType == REQUEST_WSCN && !TextUtils.isEmpty(RotateStateManager.getInstance().getWscnToken())){
            header = new HashMap<>();
            header.put("Authorization","token "+RotateStateManager.getInstance().getWscnToken());

        }else if(serverType == REQUEST_IFAST && WeexUtil.hasAccessToken()){
            header = new HashMap<>();
            header.put("Authorization","Bearer "+RotateStateManager.getInstance().getAccessToken());
        }
        return createApi(apiClient, getBaseUrl(serverType), header);
    }

    /**
     * 创建api实例
     */
    @SuppressWarnings("unchecked")
    public static <T> T createApi(Class apiClient, String baseUrl,
                                  Map<String, String> header) {

        return ApiBuilder.create(apiClient,baseUrl,header);
    }
}
