package com.qualeno.account.main.Manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.obvilin.observer.LiveDataBus;
import com.pelviza.router.RouteNotFoundException;
import com.pelviza.router.Router;
import com.qualeno.account.main.entity.AccountEntity;
import com.qualeno.account.main.entity.AccountInfoEntity;
import com.qualeno.account.main.request.SignOutRequest;
import com.qualeno.account.main.request.UserInfoRequest;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.rpc.RequestCallback;

/**
 * The signed-in account. Its fields are kept as text in the "account" preferences under the keys
 * of AccountEntity.userBundle (userId, apiKey = the token, displayName, avatar, mobile, ...) and
 * AccountInfoEntity.userBundle (screenName, balance, accountExtra = the whole info as JSON, ...).
 * <p>
 * The account apiv1/app/init gives (user_type "guest", or no user id) is a guest: it has a token,
 * but the user is not signed in. Signing in and out is posted as AccountEvents.LOGIN_CHANGED on LiveDataBus, which
 * AppInitializer answers by sending the new token as X-Ivanka-Token.
 * <p>
 * The checkLogin family returns whether the user is signed in and, when not and asked to, opens the
 * login route (wscn://qualeno.com/login, RouterInit_Account).
 */
public class AccountManager {

    public static final String LOGIN_URL = "wscn://qualeno.com/login";
    public static final String BIND_MOBILE_URL = "wscn://qualeno.com/user/bindMobile";

    private static final String PREFS = "account";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_TOKEN = "apiKey";
    private static final String KEY_BIND_PROMPT = "bind_mobile_prompted";
    private static final String GUEST = "guest";

    private static final AccountManager instance = new AccountManager();

    private Context context;

    public static AccountManager getInstance() {
        return instance;
    }

    public static AccountManager sharedInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private SharedPreferences prefs() {
        Context ctx = context != null ? context : UtilsContextManager.getInstance().getContext();
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // ---- state

    public String getToken() {
        return getUserData(KEY_TOKEN);
    }

    public boolean hasToken() {
        return !TextUtils.isEmpty(getToken());
    }

    public boolean isLogin() {
        return hasToken() && !TextUtils.isEmpty(getUserId()) && !GUEST.equals(getUserData("user_type"));
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public boolean checkLogin() {
        return isLogin();
    }

    /**
     * Topic pushes need a signed-in user.
     */
    public boolean hasTopicAccess() {
        return isLogin();
    }

    public boolean isAccountLoaded() {
        return !TextUtils.isEmpty(getUserData("accountExtra"));
    }

    public boolean isUserInfoAvailable() {
        return isAccountLoaded();
    }

    // ---- saving and removing

    /**
     * Keeps the account a login (or app init) answered with, then loads its full info. A change
     * from signed out to signed in is posted as LOGIN_CHANGED first, so that the info is asked for
     * with the new token.
     */
    public void saveAccount(String password, AccountEntity account) {
        if (account == null) {
            return;
        }
        boolean wasLogin = isLogin();
        SharedPreferences.Editor editor = prefs().edit();
        Bundle bundle = account.userBundle();
        for (String key : bundle.keySet()) {
            putValue(editor, key, bundle.get(key));
        }
        editor.apply();
        boolean changed = wasLogin != isLogin();
        onMain(() -> {
            if (changed) {
                postLoginChanged();
            }
            if (isLogin()) {
                refreshAccountInfo();
            }
        });
    }

    public void login(String password, AccountEntity account) {
        saveAccount(password, account);
    }

    public void onLoginSuccess(String password, AccountEntity account) {
        saveAccount(password, account);
    }

    /**
     * Forgets the account (as when the server says the login expired) and posts LOGIN_CHANGED.
     */
    public void removeCurrentAccount() {
        boolean wasLogin = isLogin();
        prefs().edit().clear().apply();
        if (wasLogin) {
            postLoginChanged();
        }
    }

    /**
     * Tells the server to drop the token, then forgets the account.
     */
    public void logout() {
        if (hasToken()) {
            SignOutRequest.signOut(null);
        }
        removeCurrentAccount();
    }

    private void postLoginChanged() {
        onMain(() -> LiveDataBus.getInstance().postUpdate(AccountEvents.LOGIN_CHANGED));
    }

    /** Runs run on the main thread: at once when called there, else posted to it. */
    private static void onMain(Runnable run) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            new Handler(Looper.getMainLooper()).post(run);
        }
    }

    // ---- account info from the server

    /** A field the answer leaves out (null) is kept as no value, not as the text "null". */
    private static void putValue(SharedPreferences.Editor editor, String key, Object value) {
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, String.valueOf(value));
        }
    }

    /**
     * Loads the user's info (apiv1/user/info) into the account, then hands it to callback (may be
     * null).
     */
    public void requestAccountInfo(final RequestCallback<AccountInfoEntity> callback) {
        new UserInfoRequest(new RequestCallback<AccountInfoEntity>() {
            @Override
            public void onSuccess(AccountInfoEntity info, boolean isCache) {
                if (info != null && isLogin()) {
                    SharedPreferences.Editor editor = prefs().edit();
                    Bundle bundle = info.userBundle();
                    for (String key : bundle.keySet()) {
                        putValue(editor, key, bundle.get(key));
                    }
                    editor.apply();
                }
                if (callback != null) {
                    callback.onSuccess(info, isCache);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (callback != null) {
                    callback.onFailure(code, message);
                }
            }
        }).start();
    }

    public void refreshAccountInfo() {
        requestAccountInfo(null);
    }

    public void reloadAccount() {
        refreshAccountInfo();
    }

    // ---- fields

    /**
     * A field of the account, "" when it has none.
     */
    public String getUserData(String key) {
        return prefs().getString(key, "");
    }

    public String getUserInfo(String key) {
        return getUserData(key);
    }

    public String getString(String key) {
        return getUserData(key);
    }

    public String getValue(String key) {
        return getUserData(key);
    }

    public String getExtra(String key) {
        return getUserData(key);
    }

    public String getAccountInfo(String key) {
        return getUserData(key);
    }

    /**
     * Changes one field; a new avatar is posted as AVATAR_CHANGED.
     */
    public void setUserData(String key, String value) {
        prefs().edit().putString(key, value).apply();
        if ("avatar".equals(key)) {
            LiveDataBus.getInstance().postUpdate(AccountEvents.AVATAR_CHANGED, value);
        }
    }

    public void updateUserInfo(String key, String value) {
        setUserData(key, value);
    }

    // The pay code's form of writing the account's fields: this manager as the account store, and
    // the signed-in account (null when signed out).
    public final AccountManager accountManager = this;

    public android.accounts.Account getCurrentAccount() {
        return isLogin() ? new android.accounts.Account(getUserId(), "com.qualeno") : null;
    }

    public void setUserData(android.accounts.Account account, String key, String value) {
        setUserData(key, value);
    }

    public String getUserId() {
        return getUserData(KEY_USER_ID);
    }

    public String getUid() {
        return getUserId();
    }

    public String getMobile() {
        return getUserData("mobile");
    }

    public String getEmail() {
        return getUserData("email");
    }

    public String getAvatar() {
        String avatar = getUserData("avatar");
        return TextUtils.isEmpty(avatar) ? getUserData("AVATAR") : avatar;
    }

    public String getCurrentAccountAvatar() {
        return getAvatar();
    }

    /**
     * The name shown for the user: the display name, else the user name.
     */
    public String getDisplayName() {
        for (String key : new String[]{"displayName", "screenName", "userName"}) {
            String name = getUserData(key);
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        return "";
    }

    public String getNickname() {
        return getDisplayName();
    }

    public String getNickName() {
        return getDisplayName();
    }

    public String getScreenName() {
        return getDisplayName();
    }

    public String getCurrentAccountName() {
        return getDisplayName();
    }

    public boolean getVipStatus() {
        return Boolean.parseBoolean(getUserData("is_vip"));
    }

    public boolean isNewUser() {
        return Boolean.parseBoolean(getUserData("is_new"));
    }

    /**
     * The evalogin cookie of the web pages, when the login gave one.
     */
    public String getEvaLogin() {
        return getUserData("evalogin");
    }

    public String getBalance() {
        return number("balance");
    }

    public String getCommission() {
        return number("commission");
    }

    public String getWithdrawalLimit() {
        return number("withdrawal_limit");
    }

    private String number(String key) {
        String value = getUserData(key);
        return TextUtils.isEmpty(value) ? "0" : value;
    }

    public boolean isBindAlipay() {
        return Boolean.parseBoolean(getUserData("is_bind_alipay"));
    }

    public String getNewsLetter() {
        return getUserData("news_letter");
    }

    public String getNewsletterEmail() {
        return getNewsLetter();
    }

    public void setNewsLetter(String email) {
        setUserData("news_letter", email);
    }

    /**
     * Lets the bind-mobile prompt show again.
     */
    public void resetBindMobilePrompt() {
        prefs().edit().remove(KEY_BIND_PROMPT).apply();
    }

    // ---- login checks

    /**
     * True when signed in; otherwise false, after opening the login route with extras when navigate
     * is set.
     */
    public boolean checkLogin(Context context, boolean navigate, Bundle extras) {
        if (isLogin()) {
            return true;
        }
        if (navigate) {
            openLogin(context, extras);
        }
        return false;
    }

    /**
     * True when signed in; otherwise opens login for a result with requestCode (from an activity).
     */
    public boolean checkLogin(Context context, int requestCode) {
        if (isLogin()) {
            return true;
        }
        Intent intent = loginIntent(context);
        if (intent != null && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            openLogin(context, null);
        }
        return false;
    }

    public boolean checkLogin(Fragment fragment, int requestCode) {
        if (isLogin()) {
            return true;
        }
        Intent intent = loginIntent(fragment.getContext());
        if (intent != null) {
            fragment.startActivityForResult(intent, requestCode);
        }
        return false;
    }

    /**
     * Like checkLogin, and a signed-in user without a bound mobile is sent to bind one.
     */
    public boolean checkLoginAndBind(Context context, boolean navigate, Bundle extras) {
        if (!checkLogin(context, navigate, extras)) {
            return false;
        }
        if (!TextUtils.isEmpty(getMobile())) {
            return true;
        }
        if (navigate) {
            Router.sharedRouter().open(BIND_MOBILE_URL, extras, context);
        }
        return false;
    }

    public boolean checkLoginAndNavigate(Context context, boolean navigate, Bundle extras) {
        return checkLogin(context, navigate, extras);
    }

    public boolean checkTokenAndNavigate(Context context, boolean navigate, Bundle extras) {
        return checkLogin(context, navigate, extras);
    }

    public boolean checkLoginWithPrompt(Context context, boolean navigate, Bundle extras) {
        return checkLogin(context, navigate, extras);
    }

    public boolean checkLoginOrShowDialog(Context context, boolean navigate, Bundle extras) {
        return checkLogin(context, navigate, extras);
    }

    public boolean checkLoginForPay(Context context, boolean navigate, Bundle extras) {
        return checkLogin(context, navigate, extras);
    }

    public boolean checkLoginForPurchase(Context context, boolean navigate, Bundle extras) {
        return checkLogin(context, navigate, extras);
    }

    public boolean checkAccount(Context context, boolean navigate, Bundle extras) {
        return checkLogin(context, navigate, extras);
    }

    public boolean ensureLogin(Context context, boolean navigate, Bundle extras) {
        return checkLogin(context, navigate, extras);
    }

    public boolean startLogin(Context context, boolean navigate, Bundle extras) {
        return checkLogin(context, navigate, extras);
    }

    public boolean login(Context context, boolean navigate, Bundle extras) {
        return checkLogin(context, navigate, extras);
    }

    public boolean showLogin(Context context, boolean navigate, Bundle extras) {
        return checkLogin(context, navigate, extras);
    }

    public boolean verifyLogin(Context context, boolean navigate, Bundle extras) {
        return checkLogin(context, navigate, extras);
    }

    public boolean checkAccess(Context context, int requestCode) {
        return checkLogin(context, requestCode);
    }

    public boolean checkLoginForResult(Context context, int requestCode) {
        return checkLogin(context, requestCode);
    }

    public boolean requireLogin(Context context, int requestCode) {
        return checkLogin(context, requestCode);
    }

    public boolean login(Context context, int requestCode) {
        return checkLogin(context, requestCode);
    }

    public boolean startLogin(Context context, int requestCode) {
        return checkLogin(context, requestCode);
    }

    private void openLogin(Context context, Bundle extras) {
        try {
            Router.sharedRouter().open(LOGIN_URL, extras, context);
        } catch (RouteNotFoundException e) {
            e.printStackTrace();
        }
    }

    private Intent loginIntent(Context context) {
        return Router.sharedRouter().intentFor(LOGIN_URL, null, context);
    }

}
