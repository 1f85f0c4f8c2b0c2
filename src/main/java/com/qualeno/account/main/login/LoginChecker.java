/*
 * Prompts a user who still has the default nickname to change it, at most once per user id, and
 * offers a check for whether login is needed. The dialog either opens the nickname editor or keeps
 * the name, and both choices send an analytics event.
 */
package com.qualeno.account.main.login;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.qualeno.account.R;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.UrlRouter;

public class LoginChecker {

    public static boolean checkDefaultNickName(Context context) {
        // parseBoolean yields false for a missing value or anything other than "true" in any case,
        // so only that string marks the name as default.
        boolean defaultName = Boolean.parseBoolean(AccountManager.getInstance().getUserData("is_default_name"));
        String id = AccountManager.getInstance().getUserId();
        String name = AccountManager.getInstance().getScreenName();
        boolean showDialog = false;
        if (defaultName) {
            String key = "userNameCheck" + id;
            // The key includes the user id, so each account on the device is asked separately.
            boolean showFirst = !PreferenceUtils.getBoolean(key);

            if (showFirst) {
                showDialog = true;
            }
        }

        if (showDialog) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("您当前的昵称: ");
            int len = builder.length();
            builder.append(name);
            // Only the nickname is coloured; len marks where it starts, after the label.
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0)), len, len + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append("\n换一个昵称更容易被记住");
            new AlertDialog.Builder(context, R.style.Base_Theme_AppCompat_Light_Dialog_Alert).setMessage(builder)
                    .setPositiveButton("修改昵称",
                            (dialog, which) -> onChangeNickNameClicked(context, dialog, which))
                    .setNegativeButton("下次再改",
                            (dialog, which) -> onKeepNickNameClicked(context, dialog, which))
                    .show();
        }

        // 记录该用户已检查过，之后不再提示
        PreferenceUtils.putBoolean("userNameCheck" + id, true);
        // Returns true only when the dialog was shown. The flag above is written either way, so a
        // user first checked while not on a default name is never asked later.
        return showDialog;
    }

    private static void onChangeNickNameClicked(Context context, DialogInterface dialog, int which) {
        // Opens the nickname editor by app route. AlertDialog buttons already close the dialog on
        // a click.
        EventTracker.onEvent(context, "displayname", "displayname_change");
        UrlRouter.open("app://app.example/user/editNickName", context);
    }

    private static void onKeepNickNameClicked(Context context, DialogInterface dialog, int which) {
        EventTracker.onEvent(context, "displayname", "displayname_nochange");
        dialog.dismiss();
    }

    /**
     * True when nobody is logged in; the login screen is opened then.
     */
    public static boolean needLogin(Context context) {
        return !AccountManager.getInstance().checkLogin(context, true, null);
    }
}
