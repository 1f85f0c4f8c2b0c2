/*
 * Shows a header row for a past day: the yyyy-MM-dd string given to bind or setDate is parsed,
 * shown as yyyy.MM.dd, and labelled either with the today string or with the weekday text that
 * StatusBarUtils builds from the parsed date. The two SimpleDateFormat objects are made once per
 * holder and reused on each bind.
 */
package com.qualeno.podcast.holder;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.podcast.R;
import com.qualeno.podcast.R2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class OutDatePodcastHeadHolder extends BaseRecycleViewHolder<String> {
    @BindView(R2.id.date)
    TextView date;


    @BindView(R2.id.week)
    TextView week;

    SimpleDateFormat dateFormat;
    SimpleDateFormat displayFormat;

    public OutDatePodcastHeadHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        displayFormat = new SimpleDateFormat("yyyy.MM.dd");
    }

    @Override
    public int getLayoutId() {
        return R.layout.podcast_item_header_outdate;
    }

    public void setDate(String date) {
        bind(date);
    }

    @Override
    public void bind(String entity) {
        // A null or empty string changes neither view, so a recycled header keeps the text it had
        // before.
        if (!TextUtils.isEmpty(entity)) {
            try {
                // A string that does not match yyyy-MM-dd makes parse throw before any text is
                // set, so both views keep their old text.
                Date mDate = dateFormat.parse(entity);
                date.setText(displayFormat.format(mDate));

                Calendar cal = Calendar.getInstance();
                // Weekday of the current moment, read before the calendar is moved to the parsed
                // date.
                int ravelweek = cal.get(Calendar.DAY_OF_WEEK);
                cal.setTime(mDate);
                int week = cal.get(Calendar.DAY_OF_WEEK);
                // The whole date is compared, so only today's date shows as "today".
                if (week == ravelweek && dateFormat.format(new Date()).equals(dateFormat.format(mDate))) {
                    this.week.setText(ResourceUtils.getString(R.string.podcast_today_text));
                } else {
                    this.week.setText(StatusBarUtils.getWeekText(cal));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }


}
