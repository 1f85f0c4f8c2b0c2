/*
 * Renders a sticky header from a Long timestamp as a year-month-day date followed by a weekday
 * name. The date pattern comes from a string resource with a Chinese locale. A zero or negative
 * timestamp yields an empty title, and one Calendar instance is reused for every bind.
 */
package com.qualeno.quotes.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.quotes.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class QuotesNTFsStickyHeaderVH extends BaseRecycleViewHolder<Long> {
    private TextView titleView;
    /**
     * Reused by every formatTitle call; its time is overwritten before each use, so nothing
     * carries over between binds.
     */
    private Calendar calendar = Calendar.getInstance();

    public QuotesNTFsStickyHeaderVH(Context context) {
        super(context);
        titleView = (TextView) skeletonHelper.findView(R.id.tv_ntfCollect);
    }

    @Override
    public int getLayoutId() {
        return R.layout.quotes_ntf_collect_header;
    }

    @Override
    public void bind(Long data) {
        // Auto-unboxing a null Long here throws a NullPointerException before formatTitle runs.
        titleView.setText(formatTitle(data));
    }

    private String formatTitle(long timestamp) {
        String titleString = "";
        if (timestamp > 0) {
            String dateStr = TimeFormatter.format(timestamp, new SimpleDateFormat(ResourceUtils.getString(R.string.quotes_date_ymd), Locale.CHINA));
            // The timestamp is treated as seconds and multiplied by 1000 to get milliseconds for
            // Calendar; for example, 1,000 becomes 1,000,000.
            calendar.setTimeInMillis(timestamp * 1000);
            String weekStr = StatusBarUtils.getWeekName(calendar);
            titleString = TextUtils.concat(dateStr, " ", weekStr).toString();
        }

        return titleString;
    }
}
