/*
 * Fills the market time view with a status word, followed by the update time when there is one,
 * for halted, break, closed and opening-auction states. Otherwise the view shows the formatted
 * update time inside the market_update_times text.
 */
package com.zaltenia.marketlibrary.util;

import android.content.Context;
import android.widget.TextView;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.data.model.HSStockEntity;

/**
 * 行情时间一栏：停牌、收盘等状态显示状态文字，否则显示更新时间
 */
public class StatusTimeHelper {

    private StatusTimeHelper() {
    }

    public static void showStatusTime(Context context, TextView view, HSStockEntity info) {
        if (view == null || info == null) {
            return;
        }
        String status = statusText(context, info.trade_status);
        // Gives an empty string when update_time is 0 or negative, since DateFormatter returns ""
        // for those.
        String time = DateFormatter.format("yyyy-MM-dd HH:mm:ss", info.update_time);
        if (status != null) {
            // Without a time only the status word is shown, so there is no trailing space.
            view.setText(time.isEmpty() ? status : status + " " + time);
        } else {
            // String.format puts the time into the resource text; the time may be empty here.
            view.setText(String.format(context.getString(R.string.market_update_times), time));
        }
    }

    private static String statusText(Context context, String tradeStatus) {
        if (tradeStatus == null) {
            return null;
        }
        // Any code other than these four, including an unknown one, gives null and falls back to
        // the update-time display.
        switch (tradeStatus) {
            case "HALT":
                return context.getString(R.string.market_status_halt);
            case "BREAK":
                return context.getString(R.string.market_status_break);
            case "ENDTR":
                return context.getString(R.string.market_status_end);
            case "OCALL":
                return context.getString(R.string.market_status_ocall);
            default:
                return null;
        }
    }
}
