/*
 * Keeps login and token state in step across stored preferences, WebView cookies and screens. A
 * stored api key marks login in the host app, and a non-empty stored access token marks that a
 * trade token exists. When the token is missing, three methods send the same signed token request,
 * using the stored user id both as the api_key parameter and as the signing secret. On a response
 * with data, setTokenInfo writes the tokens to cookies and preferences before the flow continues.
 * Null data or an error falls back to a callback or the login page. The remaining methods save or
 * clear single preference values and cookies.
 */
package me.wangyuwei.thoth.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import me.wangyuwei.thoth.ActivityStackManager;
import me.wangyuwei.thoth.ThothContext;
import me.wangyuwei.thoth.permission.PermissionCallback;
import me.wangyuwei.thoth.permission.PhonePermissionHandler;
import me.wangyuwei.thoth.common.WebUrl;
import me.wangyuwei.thoth.entity.ThothBaseEntity;
import me.wangyuwei.thoth.entity.TokenDataEntity;
import me.wangyuwei.thoth.rest.ApiManager;
import me.wangyuwei.thoth.rest.api.normal.HomeAPI;
import me.wangyuwei.thoth.ui.activity.ThothBlankActivity;
import me.wangyuwei.thoth.ui.web.ThothWebViewActivity;

/**
 * Description: Thoth内部工具类
 */
public class ThothUtil {

    /**
     * 读取本地保存的 token
     *
     * @return true: 已经有 token；false: 没有 token
     */
    private static boolean isTokenValid() {
        // Only presence is checked: any non-empty stored token passes, whatever the cookie TTL.
        return !TextUtils.isEmpty(UserPrefs.getInstance().getAccessToken());
    }

    /**
     * 是否已在上层应用登录
     *
     * @return true: 已保存 api_key；false: 未保存
     */
    public static boolean isWscnLogin() {
        // The stored api key decides this, not the user id.
        return !TextUtils.isEmpty(UserPrefs.getInstance().getApiKey());
    }

    public static void showNextUI(ThothBlankActivity activity,
                                  PhonePermissionHandler callback) {
        // With a token, the activity routes and closes at once. Without one, the token is fetched
        // asynchronously, the activity stays open, and the handler decides the next step.
        if (!isTokenValid()) {
            getHomeToken(callback);
        } else {
            activity.routeByExtras();
            activity.finish();
        }
    }

    public static void showTradeNextUI(ThothBlankActivity activity,
                                       PermissionCallback callback) {
        // The checks run in order: not logged in opens login, no token starts a fetch, and
        // otherwise the trade page opens. The blank activity is finished in the first and last
        // branches but stays open while a fetch runs.
        if (!isWscnLogin()) {
            activity.showLogin();
            activity.finish();
        } else if (!isTokenValid()) {
            getTradeToken(callback);
        } else {
            activity.openTradePage();
            activity.finish();
        }
    }

    private static void getHomeToken(final PhonePermissionHandler handler) {
        // Millisecond timestamp, sent and signed under the same "_" key.
        String timestamp = String.valueOf(new Date().getTime());
        String app_type = ThothContext.getInstance().getAppType();
        String api_key = UserPrefs.getInstance().getUserId();
        HomeAPI api = ApiManager.createDefault(HomeAPI.class);

        Map<String, String> p = new HashMap<>();
        p.put("_", timestamp);
        p.put("api_key", api_key);
        p.put("app_type", app_type);
        // The signature covers exactly the three values sent. Sorting puts "_=..." before
        // "api_key=..." because '_' (0x5F) sorts before 'a' (0x61).
        String sign = CryptoUtil.createSign(p, api_key);
        //请求READ token
        api.getTokenEntity(api_key, app_type, timestamp, sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ThothBaseEntity>() {
            @Override
            public void accept(ThothBaseEntity entity) throws Exception {
                handleTokenEntity(entity);
            }

            public void handleTokenEntity(ThothBaseEntity<TokenDataEntity> tokenDataEntity) throws Exception {
                // Non-null data counts as success: the tokens are stored and the handler gets the
                // read token. Null data and network errors both go to requestPhoneState.
                if (tokenDataEntity.getData() != null) {
                    setTokenInfo(tokenDataEntity);
                    handler.onPhoneStateResult(tokenDataEntity.getData().getRead_token());
                } else {
                    handler.requestPhoneState();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) throws Exception {
                handleTokenError(error);
            }

            public void handleTokenError(Throwable error) throws Exception {
                handler.requestPhoneState();
            }
        });
    }

    /**
     * Sends the same request as getHomeToken. A response with data reports the read token through
     * onPermissionResult, and null data or an error calls onPermissionRequested.
     */
    private static void getTradeToken(final PermissionCallback callback) {
        String timestamp = String.valueOf(new Date().getTime());
        String app_type = ThothContext.getInstance().getAppType();
        String api_key = UserPrefs.getInstance().getUserId();
        HomeAPI api = ApiManager.createDefault(HomeAPI.class);

        Map<String, String> p = new HashMap<>();
        p.put("_", timestamp);
        p.put("api_key", api_key);
        p.put("app_type", app_type);
        String sign = CryptoUtil.createSign(p, api_key);
        //请求READ token
        api.getTokenEntity(api_key, app_type, timestamp, sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ThothBaseEntity>() {
            @Override
            public void accept(ThothBaseEntity entity) throws Exception {
                handleTokenEntity(entity);
            }

            public void handleTokenEntity(ThothBaseEntity<TokenDataEntity> tokenDataEntity) throws Exception {
                if (tokenDataEntity.getData() != null) {
                    setTokenInfo(tokenDataEntity);
                    callback.onPermissionResult(tokenDataEntity.getData().getRead_token());
                } else {
                    callback.onPermissionRequested();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) throws Exception {
                handleTokenError(error);
            }

            public void handleTokenError(Throwable error) throws Exception {
                callback.onPermissionRequested();
            }
        });
    }

    //查询更多
    public static void goQueryMore(Context context) {

        // The app-info cookie is rewritten before either branch opens a web page.
        CookieUtil.saveLoginAppInfo();

        if (!isTokenValid()) {
            // Without a token, one is fetched before the query page opens. With a token, the page
            // opens directly.
            requestStockTokenGoQueryMore(context);
        } else {
            ThothUIHelper.showWebViewActivity(context, WebUrl.URL_QUERY_MORE.getUrl());
        }

    }

    /**
     * Sends the same request as the other token fetches. Success opens the query page, and null
     * data or an error opens the single-login page instead; the error path also rewrites the
     * app-info cookie first.
     */
    public static void requestStockTokenGoQueryMore(final Context context) {
        String timestamp = String.valueOf(new Date().getTime());
        String app_type = ThothContext.getInstance().getAppType();
        String api_key = UserPrefs.getInstance().getUserId();
        HomeAPI api = ApiManager.createDefault(HomeAPI.class);

        Map<String, String> p = new HashMap<>();
        p.put("_", timestamp);
        p.put("api_key", api_key);
        p.put("app_type", app_type);
        String sign = CryptoUtil.createSign(p, api_key);
        //请求READ token
        api.getTokenEntity(api_key, app_type, timestamp, sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ThothBaseEntity>() {
            @Override
            public void accept(ThothBaseEntity entity) throws Exception {
                handleTokenEntity(entity);
            }

            public void handleTokenEntity(ThothBaseEntity<TokenDataEntity> tokenDataEntity) throws Exception {
                if (tokenDataEntity.getData() != null) {
                    setTokenInfo(tokenDataEntity);
                    ThothUIHelper.showWebViewActivity(context, WebUrl.URL_QUERY_MORE.getUrl());
                } else {
                    ThothUIHelper.showWebViewActivity(context, WebUrl.URL_PA_LOGIN.getSinglePaloginUrl());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) throws Exception {
                handleTokenError(error);
            }

            public void handleTokenError(Throwable error) throws Exception {
                //绑定页面
                CookieUtil.saveLoginAppInfo();
                ThothUIHelper.showWebViewActivity(context, WebUrl.URL_PA_LOGIN.getSinglePaloginUrl());
            }
        });
    }

    /**
     * 立即绑定
     */
    public static void immediatelyBinding(Context context) {
        // The cookie is rewritten before the login page opens, matching the order in
        // JsBridge.bindPhoneSuccess.
        CookieUtil.saveLoginAppInfo();
        ThothUIHelper.showWebViewActivity(context, WebUrl.URL_PA_LOGIN.getSinglePaloginUrl());
    }

    /**
     * All four cookies share the server's TTL in seconds; for example, "7200" makes them expire
     * two hours later. The expire-type cookie is the constant "3", and the expire-time cookie is
     * the current Unix time in seconds. Saving the read token as the access token makes
     * isTokenValid true for later calls.
     */
    private static void setTokenInfo(ThothBaseEntity<TokenDataEntity> tokenDataEntity) {
        CookieUtil.setCookieWithTtl(CookieUtil.KEY_STOCK_READ_TOKEN, tokenDataEntity.getData().getRead_token(), tokenDataEntity.getData().getTTL());
        CookieUtil.setCookieWithTtl(CookieUtil.KEY_STOCK_WRITE_TOKEN, tokenDataEntity.getData().getWrite_token(), tokenDataEntity.getData().getTTL());
        CookieUtil.setCookieWithTtl(CookieUtil.KEY_STOCK_TRD_PWD_EXPIRE_TYPE, "3", tokenDataEntity.getData().getTTL());
        CookieUtil.setCookieWithTtl(CookieUtil.KEY_STOCK_PWD_EXPIRE_TIME, String.valueOf(System.currentTimeMillis() / 1000), tokenDataEntity.getData().getTTL());
        String readToken = tokenDataEntity.getData().getRead_token();
        String phone = tokenDataEntity.getData().getPhone_num();
        UserPrefs.getInstance().saveAccessToken(readToken);
        UserPrefs.getInstance().savePhone(phone);
        CookieUtil.saveLoginAppInfo();
    }

    /**
     * 清空保存的token
     */
    public static void clearToken() {
        // Stores an empty string rather than removing the key; isTokenValid treats empty as
        // missing.
        UserPrefs.getInstance().saveAccessToken("");
    }

    /**
     * 清空保存的手机号
     */
    public static void clearPhone() {
        UserPrefs.getInstance().savePhone("");
    }


    /**
     * 清空保存的api_key
     */
    public static void clearApiKey() {
        UserPrefs.getInstance().saveApiKey("");
    }

    /**
     * 清空保存的user_id
     */
    public static void clearUserId() {
        UserPrefs.getInstance().saveUserId("");
    }

    public static boolean isInTradeTime() {
        // True from 9:00 to 14:59 device local time, since minutes and the day of the week are
        // ignored. For example, 14:59 reads hour 14 and passes, while 15:00 fails.
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 15 && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 9;
    }

    public static void setLoginInfo(Context context, String api_key, String user_id, String phone) {

        // The user's ids and phone are saved and the app-info cookie is rewritten.
        UserPrefs.getInstance().saveApiKey(api_key);
        UserPrefs.getInstance().saveUserId(user_id);
        UserPrefs.getInstance().savePhone(phone);

        CookieUtil.saveLoginAppInfo();

        // An open web view activity is closed and the blank routing activity is started again.
        // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity.
        if (ActivityStackManager.getInstance().isActivityOpen(ThothWebViewActivity.class)) {
            ActivityStackManager.getInstance().finishActivity(ThothWebViewActivity.class);
            Intent intent = new Intent();
            intent.setClass(context, ThothBlankActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    public static void setIsProInfo(boolean isPro) {
        UserPrefs.getInstance().savePro(isPro);
    }


    /**
     * Full logout: clears the api key, phone and user id, then the token and cookies. exitThoth
     * alone keeps the api key, so isWscnLogin still returns true afterwards.
     */
    public static void exit() {
        clearApiKey();
        clearPhone();
        clearUserId();
        exitThoth();
    }

    public static void exitThoth() {
        clearToken();
        CookieUtil.clearLoginCookies();
    }

}
