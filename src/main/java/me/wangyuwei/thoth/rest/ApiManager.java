/*
 * Picks a base URL for a Retrofit service interface and passes the interface class, URL and
 * optional headers to HttpApiFactory to build the client. The URL depends on whether the
 * interface's package name contains "stock" or "normal". The rpc.host system property is read once
 * when the class loads and overrides both URLs. Without it, the debug URLs come from app
 * resources, so ThothContext must already hold the application context.
 */
package me.wangyuwei.thoth.rest;

import android.content.res.Resources;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import me.wangyuwei.thoth.R;
import me.wangyuwei.thoth.ThothContext;

public class ApiManager {

    public static final String STOCK = "stock";
    public static final String NORMAL = "normal";

    /**
     * 行情（stock）与账户（normal）接口的地址：API 主机设置 rpc.host（启动命令与测试指向本机服务）；为 null 时取资源中的地址
     */
    public static String stockBaseUrl = System.getProperty("rpc.host");
    public static String normalBaseUrl = System.getProperty("rpc.host");

    /**
     * Stock is checked first, so a package containing both markers gets the stock URL; a package
     * with neither yields "", which Retrofit rejects as a base URL.
     */
    public static String getBaseUrl(Class clr) {
        Resources res = ThothContext.getInstance().getAppContext().getResources();
        if (clr.getPackage().getName().contains(STOCK))
            return stockBaseUrl != null ? stockBaseUrl : res.getString(R.string.base_stock_url_debug);
        if (clr.getPackage().getName().contains(NORMAL))
            return normalBaseUrl != null ? normalBaseUrl : res.getString(R.string.base_url_debug);
        return "";
    }

    public static <T> T createDefault(Class clr) {
        return (T) createWithUrl(clr, getBaseUrl(clr));
    }

    /**
     * A non-null map replaces each request's headers in HttpApiFactory's interceptor.
     */
    public static <T> T createWithHeaders(Class clr, Map<String, String> headers) {

        return (T) HttpApiFactory.createApi(clr, getBaseUrl(clr), headers);
    }

    public static <T> T createWithUrl(Class clr, String url) {
        String token = "";
        if (TextUtils.isEmpty(token)) {
            // Null headers make HttpApiFactory's interceptor pass each request on with its own
            // headers.
            return createWithUrlAndHeaders(clr, url, null);
        } else {
            Map<String, String> headers = new HashMap<>();
            return createWithUrlAndHeaders(clr, url, headers);
        }
    }

    public static <T> T createWithUrlAndHeaders(Class clr, String url, Map<String, String> headers) {
        return (T) HttpApiFactory.createApi(clr, url, headers);
    }
}
