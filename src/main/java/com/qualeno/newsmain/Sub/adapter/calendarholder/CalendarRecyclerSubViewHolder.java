/*
 * Binds one calendar entry into a recycled list row: time, flag and country, title, actual,
 * forecast and previous values, and an article link. For an entry with no actual value yet, it
 * also shows a live countdown to the entry's time. bindData runs its steps in a fixed order.
 * bindArticleLink first resets the bottom section and the row click, then applies the
 * type-specific hiding. The countdown timer persists across binds and is cancelled only in
 * release. When the timer finishes, or when the time has already passed, the adapter's listener is
 * notified through onCountDownFinish.
 */
package com.qualeno.newsmain.Sub.adapter.calendarholder;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.helper.utils.date.DateFormatter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.router.NavigationRouter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.newsmain.Sub.adapter.CalendarAdapter;
import com.qualeno.newsmain.Sub.model.calendar.CalendarEntity;
import com.qualeno.newsmain.Sub.model.news.child.ArticleEntity;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.R2;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CalendarRecyclerSubViewHolder extends BaseViewHolder<CalendarEntity> {

    @BindView(R2.id.time)
    TextView time;
    @BindView(R2.id.flag)
    WscnImageView flag;
    @BindView(R2.id.country)
    TextView country;
    @BindView(R2.id.content)
    TextView content;
    @BindView(R2.id.today_value)
    TextView todayValue;
    @BindView(R2.id.predict_value)
    TextView predictValue;
    @BindView(R2.id.previous_value)
    TextView previousValue;
    @BindView(R2.id.bottom_parent)
    LinearLayout bottomParent;
    @BindView(R2.id.articleTitleTv)
    TextView articleTitleTv;
    @BindView(R2.id.countDownTimerTv)
    TextView countDownTimerTv;
    @BindView(R2.id.countDownLayout)
    RelativeLayout countDownLayout;
    @BindView(R2.id.todayLayout)
    RelativeLayout todayLayout;
    @BindView(R2.id.predictLayout)
    RelativeLayout predictLayout;
    @BindView(R2.id.previousLayout)
    RelativeLayout previousLayout;
    @BindView(R2.id.todayTv)
    TextView todayTv;

    /**
     * Formats hours and minutes in the device's default time zone.
     */
    private SimpleDateFormat timeFormat;
    /**
     * Created at most once per holder and kept until release. While it is set, later binds do not
     * start a new one.
     */
    private CountDownTimer countDownTimer;
    private CalendarAdapter.Listener listener;


    public CalendarRecyclerSubViewHolder(Context context, CalendarAdapter.Listener listener) {
        super(context);
        ButterKnife.bind(this, itemView);
        timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_recycler_item_calendar_child_sub;
    }

    @Override
    public void bindData(CalendarEntity entity) {
        bindTime(entity);
        bindFlagAndCountry(entity);
        bindValues(entity);
        setTodayColor(entity, todayValue);
        bindArticleLink(entity);
        bindCountDown(entity);
    }

    /**
     * Rows are recycled, so the bottom section is made visible and the row's click listener
     * cleared before each type decides what to show.
     */
    private void bindArticleLink(final CalendarEntity entity) {
        bottomParent.setVisibility(View.VISIBLE);
        itemView.setOnClickListener(null);
        // For type "FE", the bottom section hides when all three values are empty. The first
        // article's title, if any, is shown and opens that article when tapped. entity.articles
        // must not be null here or in the FD branch.
        if (TextUtils.equals(entity.calendar_type, "FE")) {
            bindBottomVisibility(entity);
            if (!entity.articles.isEmpty()) {
                articleTitleTv.setVisibility(View.VISIBLE);
                final ArticleEntity article = entity.articles.get(0);
                articleTitleTv.setText(article.title);
                articleTitleTv.setOnClickListener(v -> {
                    NavigationRouter.navigate(article.uri, context);
                });
            } else {
                articleTitleTv.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals(entity.calendar_type, "FD")) {
            if (!entity.articles.isEmpty()) {
                final ArticleEntity article = entity.articles.get(0);
                articleTitleTv.setText(article.title);
                itemView.setOnClickListener(v -> {
                    NavigationRouter.navigate(article.uri, context);
                });
            }
            articleTitleTv.setVisibility(View.GONE);
        } else {
            articleTitleTv.setVisibility(View.GONE);
        }

    }

    @Override
    public void release() {
        super.release();
        // Stops the timer so it cannot keep updating this holder or calling the listener after
        // release.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void bindCountDown(final CalendarEntity entity) {
        // With no actual value yet, the forecast and countdown are shown and the today and
        // previous sections hidden. Once actual is set, the layouts swap.
        if (TextUtils.isEmpty(entity.actual)) {
            predictLayout.setVisibility(View.VISIBLE);
            countDownLayout.setVisibility(View.VISIBLE);
            previousLayout.setVisibility(View.GONE);
            todayLayout.setVisibility(View.GONE);
            if (countDownTimer == null) {
                // Both sides are in seconds. Example: a timestamp 90 s ahead gives counter 90, a
                // 90000 ms timer ticking each second. A past timestamp gives a negative counter,
                // and the listener is called at once. Exactly zero starts a timer that finishes
                // immediately.
                long counter = entity.timestamp - (System.currentTimeMillis() / 1000);
                if (counter < 0) {
                    listener.onCountDownFinish();
                } else {
                    countDownTimer = new CountDownTimer(counter * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // The remaining time goes to the formatter in whole seconds.
                            String time = DateFormatter.formatCountDown(millisUntilFinished / 1000);
                            countDownTimerTv.setText(time);
                        }

                        @Override
                        public void onFinish() {
                            listener.onCountDownFinish();
                        }
                    };
                    countDownTimer.start();
                }
            }
        } else {
            todayLayout.setVisibility(View.VISIBLE);
            previousLayout.setVisibility(View.VISIBLE);
            predictLayout.setVisibility(View.GONE);
            countDownLayout.setVisibility(View.GONE);
        }

    }

    private void bindValues(CalendarEntity entity) {
        // Each value shows as itself, or as "--" through valueOrDash.
        String todayV = TextUtils.concat(valueOrDash(entity.actual)).toString();
        todayValue.setText(todayV);
        bindValue(entity.previous, previousValue);
        bindValue(entity.forecast, predictValue);
    }

    private void bindValue(String value, TextView textView) {
        String v = TextUtils.concat(valueOrDash(value)).toString();
        textView.setText(v);
    }

    private void bindFlagAndCountry(CalendarEntity entity) {
        // Passes placeholder 0 for the flag image. The title is trimmed of surrounding whitespace.
        ImageLoader.loadImage(ImageUrlUtils.getSizedUrl(entity.flagURL, flag), flag, 0);
        country.setText(entity.country);
        content.setText(entity.title.trim());
    }

    private void bindTime(CalendarEntity entity) {
        // The timestamp is in seconds, and the long literal keeps the multiplication in long
        // arithmetic.
        String dateString = timeFormat.format(entity.timestamp * 1000L);
        // Shows a dashed placeholder when the timestamp is not positive, when the formatted time
        // is exactly 12:02, or when accurate_flag is 0.
        if (entity.timestamp <= 0 || TextUtils.equals(dateString, "12:02") || entity.accurate_flag == 0) {
            time.setText("-- : --");
        } else {
            time.setText(dateString);
        }
    }

    private void bindBottomVisibility(CalendarEntity entity) {
        // Hides the values row only when actual, previous and forecast are all empty; any one of
        // them present keeps it shown.
        if (TextUtils.isEmpty(entity.actual) && TextUtils.isEmpty(entity.previous) && TextUtils.isEmpty(entity.forecast)) {
            bottomParent.setVisibility(View.GONE);
        } else {
            bottomParent.setVisibility(View.VISIBLE);
        }

    }

    private String valueOrDash(String s) {
        // Empty values and a literal "&nbsp;" both display as "--".
        if (TextUtils.isEmpty(s) || s.equals("&nbsp;")) {
            s = "--";
        }
        return s;
    }

    private void setTodayColor(CalendarEntity entity, TextView tv) {
        // The label and the value share one colour. It is the first colour when there is no actual
        // value or the actual equals the forecast string exactly, and the second otherwise.
        // Example: actual 2.1 with forecast 2.1 gives the first colour, and 2.3 with 2.1 gives the
        // second. So does 2.10 with 2.1, because the comparison is on text.
        if (TextUtils.isEmpty(entity.actual)) {
            todayTv.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0));
            tv.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0));
        } else if (TextUtils.equals(entity.actual, entity.forecast)) {
            todayTv.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0));
            tv.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0));
        } else {
            todayTv.setTextColor(ContextCompat.getColor(context, R.color.color_ff7800));
            tv.setTextColor(ContextCompat.getColor(context, R.color.color_ff7800));
        }
    }
}
