/*
 * Static helpers for the login session. They persist the last login method and mobile number in
 * preferences, fetch a token-bearing account from the server when none is stored, and build the
 * clickable agreement text for login screens. refreshAccountInfo lets through at most one call per
 * two seconds and schedules the fetch one second later. reset clears that throttle. The stored
 * login type uses the TYPE_ constants, with -1 meaning none.
 */
package com.qualeno.account.main.login;

import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.qualeno.account.R;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.entity.AccountEntity;
import com.qualeno.account.main.request.AppInitRequest;
import com.qualeno.helper.utils.FileIoUtils;
import com.qualeno.helper.utils.Logger;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.text.TextSpanUtils;
import com.qualeno.rpc.RequestCallback;

import java.util.concurrent.TimeUnit;

public class AccountSessionHelper {

    public static final int TYPE_WECHAT = 0;
    public static final int TYPE_WEIBO = 1;
    public static final int TYPE_TENCENT = 2;
    public static final int TYPE_HUAWEI = 3;
    public static final int TYPE_MOBILE = 4;

    private static final String LAST_LOGIN_TYPE_KEY = "config_last_login_type";
    private static final String LAST_LOGIN_MOBILE_KEY = "config_last_login_mobile";

    /**
     * Returns -1 when nothing was stored, or after an empty name was set.
     */
    public static final int getLastLoginType() {
        return PreferenceUtils.getInt(LAST_LOGIN_TYPE_KEY, -1);
    }

    /**
     * Maps a provider name to the matching TYPE_ value. Any other string, including "mobile",
     * leaves the stored type unchanged.
     */
    public static final void setLastLoginTypeName(String type) {
        if (TextUtils.isEmpty(type)) {
            setLastLoginType(-1);
        } else if (TextUtils.equals("wechat", type)) {
            setLastLoginType(0);
        } else if (TextUtils.equals("weibo", type)) {
            setLastLoginType(1);
        } else if (TextUtils.equals("tencent", type)) {
            setLastLoginType(2);
        } else if (TextUtils.equals("huawei", type)) {
            setLastLoginType(3);
        }
    }

    public static final void setLastLoginType(int type) {
        PreferenceUtils.putInt(LAST_LOGIN_TYPE_KEY, type);
    }

    /**
     * Saving a number also marks mobile as the last login type, so isLastLoginMobile becomes true.
     */
    public static final void saveLastLoginMobile(String mobile) {
        setLastLoginType(TYPE_MOBILE);
        PreferenceUtils.putString(LAST_LOGIN_MOBILE_KEY, mobile);
    }

    public static boolean isLastLoginMobile() {
        return getLastLoginType() == TYPE_MOBILE;
    }

    public static final String getLastLoginMobile() {
        return PreferenceUtils.getString(LAST_LOGIN_MOBILE_KEY, "");
    }

    /**
     * Start of the current throttle window in milliseconds. It is shared by all callers and not
     * synchronized.
     */
    private static long lastRefreshTime;

    public static void refreshAccountInfo() {
        long current = System.currentTimeMillis();
        // Example: with calls at 10000 ms and 11500 ms, the second is dropped, while one at 12100
        // ms passes. The timestamp is updated even when a token exists and nothing is fetched.
        if (current - lastRefreshTime < 2000L) return;
        lastRefreshTime = current;
        if (AccountManager.getInstance().hasToken()) return;
        // fetchAccountInfo checks for a token again, so a token saved during the one-second delay
        // stops the request.
        SchedulerProvider.delay(1000L, TimeUnit.MILLISECONDS, AccountSessionHelper::fetchAccountInfo);
    }

    /**
     * After signing out: a new guest session, fetched at once rather than after the throttle.
     */
    public static void reset() {
        lastRefreshTime = 0;
        refreshAccountInfo();
    }

    /**
     * The Long parameter only matches the scheduler's callback shape and is not read.
     */
    private static void fetchAccountInfo(Long aLong) throws Exception {
        if (AccountManager.getInstance().hasToken()) return;
        new AppInitRequest(new RequestCallback<AccountEntity>() {
            @Override
            public void onSuccess(AccountEntity data, boolean isCache) {
                Logger.e("ddddddddddddd " + data.toString());
                // A response without a token is ignored. Nothing is stored, and the next refresh
                // tries again.
                if (TextUtils.isEmpty(data.token)) return;
                AccountManager.getInstance().saveAccount("", data);
            }

            @Override
            public void onFailure(int err, String msg) {
                Logger.e("ddddddddddddd " + msg);
            }
        }).start();
    }

    public static Spannable buildAgreementText() {
        String appName = ResourceUtils.getString(R.string.app_name);
        // The three linked titles are joined by the 、 separator. The span offsets below are
        // computed from these same strings, so changing one text means changing every offset
        // expression that includes it.
        final String appAgreement = String.format("《%s用户协议》", appName);
        String privacyPolicy = String.format("《%s隐私政策》", appName);

        String userAgreementTitle = ResourceUtils.getString(R.string.account_user_account_aggreement);
        String result = userAgreementTitle + appAgreement + "、" + privacyPolicy + "、" + "《跟帖评论自律管理承诺书》";
        final String aggreement = appAgreement + "、" + privacyPolicy + "、" + "《跟帖评论自律管理承诺书》";
        Spannable span = TextSpanUtils.highlight(result, aggreement, ResourceUtils.getColor(R.color.day_mode_text_color_1482f0));
        // Each clickable span covers exactly one bracketed title. Example: with a 4-char title and
        // a 2-char app name, the first two titles are 8 chars each, giving spans 4–12, 13–21 and
        // 22–35 and skipping the separators at 12 and 21.
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                UrlRouter.open(ResourceUtils.getString(R.string.account_user_account_aggreement_url), v.getContext());
            }
        }, userAgreementTitle.length(), (userAgreementTitle + appAgreement).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                // The privacy policy opens from a bundled asset, while the other two links come
                // from string resources.
                UrlRouter.open(FileIoUtils.getAssetUrl("medusa_user_privacy.html"), v.getContext());
            }
        }, (userAgreementTitle + appAgreement + "、").length(), (userAgreementTitle + appAgreement + "、" + privacyPolicy).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                UrlRouter.open(ResourceUtils.getString(R.string.account_user_comment_self_discipline), v.getContext());
            }
        }, (userAgreementTitle + appAgreement + "、" + privacyPolicy + "、").length(), (userAgreementTitle + appAgreement + "、" + privacyPolicy + "、" + "《跟帖评论自律管理承诺书》").length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return span;
    }
}
