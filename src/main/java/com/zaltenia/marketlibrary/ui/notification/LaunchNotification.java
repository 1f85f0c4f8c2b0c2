package com.zaltenia.marketlibrary.ui.notification;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the price alert settings of one product code in the given colour theme.
 */
public class LaunchNotification {

    public static void launchNtf(Context context, String prodCode, int themeRes) {
        Intent intent = new Intent(context, NtfSettingActivity.class);
        intent.putExtra(NtfSettingActivity.KEY_PROD_CODE, prodCode);
        intent.putExtra(NtfSettingActivity.KEY_THEME, themeRes);
        context.startActivity(intent);
    }
}
