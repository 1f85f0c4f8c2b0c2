/*
 * A list header showing a formatted date with a date-picker icon and a sort icon. Taps are handled
 * in onTouchEvent by x position alone: on ACTION_UP, a hit on the date icon opens the single-date
 * picker bounded by the topic's content time range, and a hit on the sort icon calls the listener
 * from setSortOnclickListener. showSelectTime and hideSelectTime set the tag_key flag that gates
 * this handling. bindData fills the date text from a PaidSubscriptionEntity.
 */
package com.qualeno.premium.sub.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.activity.SelectSingleDateActivity;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.premium.R;
import com.qualeno.premium.main.model.TopicDetailEntity;
import com.qualeno.premium.sub.anchor.AdapterItem;
import com.qualeno.premium.sub.model.PaidSubscriptionEntity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * PaidArticleHeaderView（日期选择,排序切换）
 */
public class PaidArticleHeaderView extends LinearLayout {
    TextView left_time;
    IconView select_time;
    IconView sort;

    View.OnClickListener sortListener;

    public PaidArticleHeaderView(Context context) {
        this(context, null);
    }

    public PaidArticleHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaidArticleHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.paid_recycle_item_new_article_header, this, true);
        left_time = (TextView) findViewById(R.id.left_time);
        select_time = (IconView) findViewById(R.id.select_time);
        sort = (IconView) findViewById(R.id.sort);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any exception is printed and dropped, including the failed unboxing of a tag_key that
        // neither showSelectTime nor hideSelectTime has set; returning false leaves the event
        // unconsumed.
        try {
            responseActionUp(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void responseActionUp(MotionEvent event) {
        boolean needResponse = (boolean) getTag(R.id.tag_key);
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                if (!needResponse) {
                    return;
                }
                // The topic comes from the tag_topic_detail tag and may be null, which
                // responseSelectTime handles.
                TopicDetailEntity topicDetailEntity = (TopicDetailEntity) getTag(R.id.tag_topic_detail);
                // Hit test by x only, with strict bounds: if the date icon spans 600 to 680, x 640
                // opens the picker and x 700 goes on to the sort test.
                boolean isOnSelectTime = event.getX() > select_time.getLeft() && event.getX() < select_time.getRight();
                if (isOnSelectTime) {
                    //点击日期
                    responseSelectTime(topicDetailEntity);
                } else {
                    responseSort(event);
                }
                break;
            default:
        }
    }


    private void responseSort(MotionEvent event) {
        boolean isOnSort = event.getX() > sort.getLeft() && event.getX() < sort.getRight();
        if (isOnSort) {
            if (sortListener != null) {
                sortListener.onClick(sort);
            }
        }
    }

    private void responseSelectTime(TopicDetailEntity topicDetailEntity) {
        Bundle bundle = new Bundle();
        bundle.putInt(SelectSingleDateActivity.SELECT_DATE_KEY, EventKeys.SELECT_SINGLE_DATE);
        Calendar calendarStart = Calendar.getInstance();
        // Topic times are in seconds and are scaled to milliseconds; a missing topic or a
        // non-positive start uses a fixed year, month and day and keeps the current time of day.
        if (topicDetailEntity != null && topicDetailEntity.content_start_time > 0) {
            calendarStart.setTimeInMillis(topicDetailEntity.content_start_time * 1000);
        } else {
            calendarStart.set(Calendar.YEAR, 2017);
            calendarStart.set(Calendar.MONTH, 0);
            calendarStart.set(Calendar.DAY_OF_MONTH, 1);
        }
        bundle.putLong(SelectSingleDateActivity.START_CALENDAR_KEY, calendarStart.getTimeInMillis());

        Calendar calendarEnd = Calendar.getInstance();
        // Without a positive end time the range ends now.
        if (topicDetailEntity != null && topicDetailEntity.content_end_time > 0) {
            calendarEnd.setTimeInMillis(topicDetailEntity.content_end_time * 1000);
        }
        bundle.putLong(SelectSingleDateActivity.END_CALENDAR_KEY, calendarEnd.getTimeInMillis());
        // The picker receives the request key and both bounds, as epoch milliseconds, in the
        // bundle.
        UrlRouter.openWithBundle("app://news.example/select/single/date", getContext(), bundle);
    }

    public void bindData(AdapterItem adapterItem) {
        PaidSubscriptionEntity headerEntity;
        if (adapterItem instanceof PaidSubscriptionEntity) {
            headerEntity = (PaidSubscriptionEntity) adapterItem;
            // Only a PaidSubscriptionEntity with a positive display_time changes the text;
            // anything else leaves left_time as it was.
            if (headerEntity != null && headerEntity.display_time > 0) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(headerEntity.display_time * 1000);
                // The text joins getTime's pattern-formatted day and TimeFormatter's date with two
                // spaces between them; display_time is in seconds.
                left_time.setText(getTime(headerEntity.display_time) + "  " + TimeFormatter.formatDate(calendar));
            }
        }
    }

    private String getTime(long timeStamp) {
        String time = "";
        if (timeStamp > 0) {
            // The pattern comes from a string resource and is applied with the Chinese locale; a
            // non-positive stamp gives an empty string.
            time = TimeFormatter.format(timeStamp, new SimpleDateFormat(ResourceUtils.getString(R.string.premium_yyyy_m_d_day), Locale.CHINA));
        }
        return time;
    }

    public void showSelectTime() {
        setTag(R.id.tag_key, true);
        select_time.setVisibility(VISIBLE);
        sort.setVisibility(VISIBLE);
    }

    public void hideSelectTime() {
        setTag(R.id.tag_key, false);
        // INVISIBLE keeps the icons' layout space, so left_time does not shift when they are
        // hidden.
        select_time.setVisibility(INVISIBLE);
        sort.setVisibility(INVISIBLE);
    }

    public void setSortOnclickListener(View.OnClickListener sortOnclickListener) {
        this.sortListener = sortOnclickListener;
    }
}
