/*
 * Fills the detail header for one calendar entry. The constructor inflates the layout, binds the
 * views through ButterKnife and picks a day or night chart style once, and getView hands the root
 * to whoever attaches it. bindData drives the rest. It passes the digest through small binders for
 * time, flag and title, the value row, the importance icons, the actual-value colour and the
 * reminder icon. It then builds a styled description from the detail and passes the chart points
 * to the chart view. The binders share only the bound views, the context and one date formatter.
 */
package com.qualeno.live.Main.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.custom.ItemView;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.widget.VirtualLineView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.text.TextFormatter;
import com.qualeno.helper.utils.text.TextSpanUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.live.Main.model.CalendarDetailEntity;
import com.qualeno.live.Main.model.DetailEntity;
import com.qualeno.live.Main.model.DigestEntity;
import com.qualeno.live.R;
import com.qualeno.live.Util.ReminderUtils;
import com.zaltenia.marketlibrary.ui.calendar.CalendarChartView;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CalendarHeaderView implements ItemView {
    /**
     * bindReminder sets both the glyph and the colour of this icon on each call, so each of its
     * three outcomes fully replaces the last one.
     */
    @BindView(R.id.remind)
    IconView remind;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.flag)
    WscnImageView flag;
    @BindView(R.id.country)
    TextView country;
    /**
     * The three importance icons work as a rating scale that bindImportance colours according to
     * the digest's importance.
     */
    @BindView(R.id.importance1)
    IconView importance1;
    @BindView(R.id.importance2)
    IconView importance2;
    @BindView(R.id.importance3)
    IconView importance3;
    @BindView(R.id.content)
    TextView content;
    /**
     * leftValue gets its text from bindValues and its colour from bindActualColor; centerValue and
     * rightValue show the previous and forecast values.
     */
    @BindView(R.id.left_value)
    TextView leftValue;
    @BindView(R.id.center_value)
    TextView centerValue;
    @BindView(R.id.right_value)
    TextView rightValue;
    @BindView(R.id.bottom_parent)
    LinearLayout bottomParent;
    @BindView(R.id.bottom_line)
    VirtualLineView bottomLine;
    @BindView(R.id.contentTv)
    TextView contentTv;
    /**
     * The chart view gets its appearance in the constructor and its data in bindData.
     */
    @BindView(R.id.calendarChartView)
    CalendarChartView chartView;
    private View rootView;
    private Context context;
    /**
     * Created once per instance and reused by every bindTime call on this view.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.CHINA);

    /**
     * Inflation passes attachToRoot as false, so the caller must add getView() to a parent itself.
     * ButterKnife.bind has to run before bottomLine and chartView are touched, because until then
     * those fields are null. The bottom line is always hidden here. The chart style is read from
     * the night-mode preference only in this constructor, so a later mode switch needs a new
     * instance.
     */
    public CalendarHeaderView(ViewGroup parent) {
        this.context = parent.getContext();
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_view_detail_header, parent, false);
        ButterKnife.bind(this, rootView);
        bottomLine.setVisibility(View.GONE);
        if (PreferenceUtils.isNightMode()) {
            chartView.setMarketAppearance(R.style.CalendarChart_Night);
        } else {
            chartView.setMarketAppearance(R.style.CalendarChart_Day);
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Binds the digest, then the detail text, then the chart data. Neither digest nor detail is
     * checked for null, so a missing part throws NullPointerException.
     */
    public void bindData(CalendarDetailEntity data) {
        bindDigest(data.digest);
        bindDetail(data.detail);
        chartView.setTrendData(data.getChartViewList());
    }

    /**
     * Builds one paragraph from up to four optional sections in a fixed order: next release time
     * (only when next_fab_time is nonzero), publishing organisation, release frequency and
     * statistical method. Each absent section is skipped. Each section appends its label, records
     * the length as start, then appends the value, so the bold and colour spans cover only the
     * value. For example, if the builder holds 20 characters and the label is 6 long, start is 26
     * and a 4-character value is spanned from 26 to 30.
     */
    private void bindDetail(DetailEntity entity) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (entity.next_fab_time != 0) {
            String nextReleaseTime = ResourceUtils.getString(R.string.live_next_release_time);
            spannableStringBuilder.append(nextReleaseTime);
            int start = spannableStringBuilder.length();
            String nextReleaseTimeDate = TimeFormatter.format(entity.next_fab_time, "");
            spannableStringBuilder.append(nextReleaseTimeDate)
                    .append("");
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, start + nextReleaseTimeDate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.day_mode_text_color)), start, start + nextReleaseTimeDate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(entity.public_organization)) {
            String publishAgency = ResourceUtils.getString(R.string.live_data_publishing_agency);
            spannableStringBuilder.append(publishAgency);
            int start = spannableStringBuilder.length();
            spannableStringBuilder.append(entity.public_organization)
                    .append("");
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, start + entity.public_organization.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.day_mode_text_color)), start, start + entity.public_organization.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(entity.release_frequency)) {

            String publishFrequency = ResourceUtils.getString(R.string.live_release_frequency);
            spannableStringBuilder.append(publishFrequency);
            int start = spannableStringBuilder.length();
            spannableStringBuilder.append(entity.release_frequency)
                    .append("");
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, start + entity.release_frequency.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.day_mode_text_color)), start, start + entity.release_frequency.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        if (!TextUtils.isEmpty(entity.statistical_method)) {
            String statisticalMethod = ResourceUtils.getString(R.string.live_statistical_methods);
            spannableStringBuilder.append(statisticalMethod);
            int start = spannableStringBuilder.length();
            spannableStringBuilder.append(entity.statistical_method)
                    .append("");
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, start + entity.statistical_method.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.day_mode_text_color)), start, start + entity.statistical_method.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The cast requires trim to return a SpannableStringBuilder; any other CharSequence type
        // would throw ClassCastException here.
        spannableStringBuilder = (SpannableStringBuilder) TextFormatter.trim((CharSequence) spannableStringBuilder);
        // When every section was skipped nothing is set, so contentTv keeps the text it held
        // before. Otherwise the shown text is the trimmed builder without its final character.
        if (!TextUtils.isEmpty(spannableStringBuilder)) {
            CharSequence sub = spannableStringBuilder.subSequence(0, spannableStringBuilder.length() - 1);
            contentTv.setText(sub);
        }

    }

    /**
     * Each binder writes its own views, except leftValue, whose text comes from bindValues and
     * whose colour comes from bindActualColor.
     */
    private void bindDigest(DigestEntity entity) {
        bindTime(entity);
        bindCountryFlag(entity);
        updateBottomVisibility(entity);
        bindValues(entity);
        bindImportance(entity);
        bindActualColor(entity, leftValue);
        bindReminder(entity);
    }

    /**
     * Status 0 (no timestamp) and status 2 (well past the timestamp) show the disabled reminder
     * glyph without looking at stored reminders. Only status 1 looks up the entry id in
     * ReminderUtils and shows a filled or empty glyph to match.
     */
    private void bindReminder(DigestEntity digestEntity) {
        int status = getStatus(digestEntity);
        if (status == 0 || status == 2) {
            remind.setText(context.getString(R.string.icon_forbide_add_reminder));
            remind.setTextColor(ContextCompat.getColor(context, R.color.day_mode_time_author));
        } else {
            boolean isReminded = ReminderUtils.isReminded(String.valueOf(digestEntity.id));
            if (isReminded) {
                remind.setText(context.getString(R.string.icon_add_reminder_solid));
                remind.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0));
            } else {
                remind.setText(context.getString(R.string.icon_add_reminder_empty));
                remind.setTextColor(ContextCompat.getColor(context, R.color.day_mode_time_author));
            }
        }
    }

    /**
     * Builds the actual-value line as the label followed directly by the value, and makes the
     * value 1.25 times larger and bold. indexOf returns the first match, so the spans start where
     * the value text first occurs in the combined string.
     */
    private void bindValues(DigestEntity entity) {
        String value = emptyIfNull(entity.actual);
        String fullString = TextUtils.concat(ResourceUtils.getString(R.string.live_present_value), value).toString();
        int index = fullString.indexOf(value);
        SpannableStringBuilder spannable = new SpannableStringBuilder(fullString);
        spannable.setSpan(new RelativeSizeSpan(1.25F), index, index + value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), index, index + value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        leftValue.setText(spannable);

        setValueText(entity.previous, ResourceUtils.getString(R.string.live_front_value), centerValue);
        setValueText(entity.forecast, ResourceUtils.getString(R.string.live_expect), rightValue);
    }

    /**
     * Uses the same layout as the actual value, but puts four spaces between title and value and
     * tints the title through TextSpanUtils.colorText. The parameter named actual carries
     * whichever value is passed in, previous or forecast. The value span is again located with
     * indexOf on the whole string.
     */
    private void setValueText(String actual, String title, TextView view) {
        String value = emptyIfNull(actual);
        String fullString = TextUtils.concat(title, "    ", value).toString();
        Spannable spannable = TextSpanUtils.colorText(fullString, title, ContextCompat.getColor(context, R.color.day_mode_time_author));
        int index = fullString.indexOf(value);
        spannable.setSpan(new RelativeSizeSpan(1.25F), index, index + value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), index, index + value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannable);
    }

    /**
     * The flag URL is first resolved through ImageUrlUtils against the target view, then loaded
     * into it. Country and title are copied straight from the digest.
     */
    private void bindCountryFlag(DigestEntity entity) {
        ImageLoader.loadImage(ImageUrlUtils.getImageUrl(entity.flagURL, flag), flag, 0);
        country.setText(entity.country);
        content.setText(entity.title);
    }

    /**
     * timestamp is treated as seconds and multiplied by 1000 for the formatter. The not-sure
     * status text replaces the time when the timestamp is not positive or accurate_flag is 0.
     * Formatting runs before these checks, so it happens even for timestamps that are then
     * rejected.
     */
    private void bindTime(DigestEntity entity) {
        String timeText = dateFormat.format(entity.timestamp * 1000);
        if (entity.timestamp <= 0 || TextUtils.equals(timeText, "") || entity.accurate_flag == 0) {
            time.setText(ResourceUtils.getString(R.string.calendar_status_not_sure));
        } else {
            time.setText(timeText);
        }
    }

    /**
     * Acts only when calendar_type equals the compared literal; for any other type bottomParent
     * keeps its current visibility. In that case the value row is hidden when actual, previous and
     * forecast are all null or empty, and shown when any one of them has text.
     */
    private void updateBottomVisibility(DigestEntity entity) {
        if (TextUtils.equals(entity.calendar_type, "")) {
            if (TextUtils.isEmpty(entity.actual) && TextUtils.isEmpty(entity.previous) && TextUtils.isEmpty(entity.forecast)) {
                bottomParent.setVisibility(View.GONE);
            } else {
                bottomParent.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Importance 1 or 2 colours the first one or two icons with day_mode_color_ffd700 and sets the
     * rest to day_mode_color_e6e6e6; importance 3 colours all three day_mode_color_e62e2e. Any
     * other value leaves the icons with their earlier colours, which carries over when the view is
     * rebound.
     */
    private void bindImportance(DigestEntity entity) {
        if (entity.importance == 1) {
            importance1.setTextColor(ContextCompat.getColor(context, R.color.day_mode_color_ffd700));
            importance2.setTextColor(ContextCompat.getColor(context, R.color.day_mode_color_e6e6e6));
            importance3.setTextColor(ContextCompat.getColor(context, R.color.day_mode_color_e6e6e6));
        } else if (entity.importance == 2) {
            importance1.setTextColor(ContextCompat.getColor(context, R.color.day_mode_color_ffd700));
            importance2.setTextColor(ContextCompat.getColor(context, R.color.day_mode_color_ffd700));
            importance3.setTextColor(ContextCompat.getColor(context, R.color.day_mode_color_e6e6e6));
        } else if (entity.importance == 3) {
            importance1.setTextColor(ContextCompat.getColor(context, R.color.day_mode_color_e62e2e));
            importance2.setTextColor(ContextCompat.getColor(context, R.color.day_mode_color_e62e2e));
            importance3.setTextColor(ContextCompat.getColor(context, R.color.day_mode_color_e62e2e));
        }
    }

    /**
     * TextUtils.isEmpty covers null as well as empty input, so this never returns null; that is
     * what lets callers call length and indexOf on the result.
     */
    private String emptyIfNull(String text) {
        if (TextUtils.isEmpty(text) || text.equals("")) {
            return "";
        } else {
            return text;
        }
    }

    /**
     * The actual value is coloured day_mode_text_color_1482f0 when it is empty or exactly equal to
     * the forecast text, and color_ff7800 otherwise. The test is plain string equality, so "1.0"
     * and "1.00" count as different.
     */
    private void bindActualColor(DigestEntity entity, TextView view) {
        if (TextUtils.isEmpty(entity.actual)) {
            view.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0));
        } else {
            if (TextUtils.equals(entity.actual, entity.forecast)) {
                view.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0));
            } else {
                view.setTextColor(ContextCompat.getColor(context, R.color.color_ff7800));
            }
        }
    }

    // 0: no timestamp, 2: more than five minutes past the timestamp, 1: otherwise
    private int getStatus(DigestEntity entity) {
        if (entity.timestamp <= 0) {
            return 0;
        }
        // Elapsed time is the current time in seconds minus the timestamp, divided by 60. For
        // example, 400 seconds after the timestamp is over 6 minutes, giving status 2, while 200
        // seconds is under 4 minutes, giving status 1. Future timestamps give a negative
        // difference and also status 1.
        return (System.currentTimeMillis() / 1000 - entity.timestamp) / 60 > 5 ? 2 : 1;
    }
}
