/*
 * Shows a list of company earnings reports, one row per CalendarReportEntity: release time,
 * country flag, company line, expected and actual EPS, and the percentage surprise between them.
 * The adapter builds one holder type for every view type and hands the raw item at each position
 * to the holder's bind, which fills the row in a fixed order. Every value column goes through
 * formatValue and is built as a spannable. The label part is passed to TextSpanUtils with the
 * day_mode_time_author color, and the value part is enlarged by 1.25 and made bold.
 */
package com.qualeno.live.subview.adapter.calendarviewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.helper.utils.text.TextSpanUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.live.R;
import com.qualeno.live.R2;
import com.qualeno.news.finance.model.CalendarReportEntity;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CalendarHomeReportAdapter extends HeaderFooterAdapter {

    public CalendarHomeReportAdapter() {
        removeItem(1);
        setLoadMoreFinished(true);
    }

    /**
     * The eight view fields are filled by the generated binding during construction, so they are
     * set from then until unbind.
     */
    static final class CalendarHomeReportViewHolder extends BaseRecycleViewHolder<CalendarReportEntity> {
        @BindView(R2.id.time) TextView time;
        @BindView(R2.id.flag)WscnImageView flag;
        @BindView(R2.id.country) TextView country;
        @BindView(R2.id.content)TextView content;
        @BindView(R2.id.left_value) TextView leftValue;
        @BindView(R2.id.center_value) TextView centerValue;
        @BindView(R2.id.right_value)TextView rightValue;
        @BindView(R2.id.bottom_parent) LinearLayout bottomParent;

        /**
         * Created once per holder and reused on every bind; no time zone is set, so times come out
         * in the device's default zone.
         */
        private SimpleDateFormat dateFormat;

        CalendarHomeReportViewHolder(Context context) {
            super(context);
            // Binding has to run before any field is read; it searches the base holder's
            // contentLayout for the annotated ids.
            ButterKnife.bind(this, contentLayout);
            dateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        }

        @Override
        public int getLayoutId() {
            return R.layout.calendar_recycler_item_report_home;
        }

        @Override
        public void bind(CalendarReportEntity data) {
            updateTime(data.public_date);
            bindDetails(data);

            // The left and center columns show the raw EPS strings after formatValue, while the
            // right column below is derived from the same two strings.
            bindColoredValue(data.eps_estimate, ResourceUtils.getString(R.string.live_expected_eps), leftValue);

            bindColoredValue(data.reported_eps, ResourceUtils.getString(R.string.live_actual_eps), centerValue);

            String rangeValue = "";
            // The neutral text color stays in place whenever parsing fails or expected is zero.
            int valueColor = ContextCompat.getColor(context, R.color.day_mode_text_color);
            try {
                // A null or non-numeric EPS string throws here; the catch below swallows it and
                // rangeValue stays empty.
                float expected = Float.parseFloat(data.eps_estimate);
                float actual = Float.parseFloat(data.reported_eps);
                // The surprise is a relative difference from the expected value, divided by the
                // magnitude of the expected value. For example, expected 2.00 and actual 2.50 give
                // +25.00%. If expected is zero there is no relative surprise, so the row keeps "--".
                if (expected == 0) {
                    throw new ArithmeticException("expected EPS is zero");
                }
                float value = (actual - expected) / Math.abs(expected) * 100;
                rangeValue += actual > expected ? "+" : "-";
                if (actual == expected) {
                    valueColor = ContextCompat.getColor(context, R.color.day_mode_text_color);
                } else if (actual < expected) {
                    valueColor = ContextCompat.getColor(context, R.color.day_mode_text_color_22c730);
                } else{
                    valueColor = ContextCompat.getColor(context, R.color.day_mode_text_color_ff5858);
                }
                // Appends the absolute percentage with two decimals; for example expected 2.00 and
                // actual 1.80 give (1.80 - 2.00) / 2.00 * 100 = -10, shown as "-10.00%".
                rangeValue += StringFormatUtils.format("%.2f", Math.abs(value)) + "%";
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A built value such as "+25.00%" is not a number, so formatValue returns it
            // unchanged; an empty rangeValue becomes "--".
            rangeValue = formatValue(rangeValue);
            CharSequence sequence = TextUtils.concat(ResourceUtils.getString(R.string.live_range_eps), "    ", rangeValue);

            Spannable rangeSpannable = TextSpanUtils.getColorSpannable(sequence.toString(),
                    ResourceUtils.getString(R.string.live_range_eps),
                    ContextCompat.getColor(context, R.color.day_mode_time_author));
            // start locates rangeValue in the combined label and value text, so the size and bold
            // spans cover only the value.
            int start = sequence.toString().indexOf(rangeValue);
            rangeSpannable.setSpan(new RelativeSizeSpan(1.25f), start, start + rangeValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            rangeSpannable.setSpan(new StyleSpan(Typeface.BOLD), start, start + rangeValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            rightValue.setTextColor(valueColor);
            rightValue.setText(rangeSpannable);
        }

        private void updateTime(long timestamp) {
            // public_date is in seconds and is scaled to milliseconds for the formatter; 0 or a
            // negative timestamp still formats but is then replaced by the not-sure text.
            String timeStr = dateFormat.format(timestamp * 1000);
            // "12:02" is treated as an unconfirmed release time
            if (timestamp >0 && !TextUtils.equals(timeStr, "12:02")) {
                time.setText(timeStr);
            } else {
                time.setText(ResourceUtils.getString(R.string.calendar_status_not_sure));
            }
        }

        private void bindColoredValue(String value, String prefix, TextView textView) {

            // Normalising before concatenation makes the indexOf below search for the text that is
            // actually displayed.
            value = formatValue(value);
            CharSequence sequence = TextUtils.concat(prefix, "    ", value);

            Spannable expectSpannable = TextSpanUtils.getColorSpannable(sequence.toString(), prefix,
                    ContextCompat.getColor(context, R.color.day_mode_time_author));
            int start = sequence.toString().indexOf(value);
            expectSpannable.setSpan(new RelativeSizeSpan(1.25f), start, start + value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            expectSpannable.setSpan(new StyleSpan(Typeface.BOLD), start, start + value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(expectSpannable);
        }

        /**
         * An empty value or "&nbsp;" becomes "--". A number is rounded to two decimals, so "1.5"
         * gives "1.50". Any other text is returned unchanged.
         */
        private String formatValue(String value) {
            if (TextUtils.isEmpty(value) || value.equals("&nbsp;")) {
                value = "--";
            }else {
                try {
                    // Float.parseFloat also accepts surrounding whitespace and exponent forms, so
                    // " 1e2" becomes "100.00".
                    value = StringFormatUtils.format("%.2f", Float.parseFloat(value));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            return value;
        }

        private void bindDetails(CalendarReportEntity entity) {
            ImageLoader.load(ImageUrlUtils.getImageUri(entity.flag_uri, flag), flag, 0);

            country.setText(entity.country);

            // Fills a fixed template with the company name, the code in parentheses and the
            // observation date.
            String contentText = StringFormatUtils.format("%s(%s)     公布%s财报",
                    entity.company_name, entity.code, entity.observation_date);

            content.setText(contentText);
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder in this class returns only this holder type.
        bindViewHolder((CalendarHomeReportViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createReportViewHolder(parent, viewType);
    }

    public void bindViewHolder(CalendarHomeReportViewHolder holder, int position) {
        // The item at this position must be a CalendarReportEntity; any other type fails this
        // cast.
        CalendarReportEntity entity = (CalendarReportEntity) getRawItem(position);
        holder.bind(entity);
    }

    public CalendarHomeReportViewHolder createReportViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, and the holder takes its context from the parent RecyclerView.
        return new CalendarHomeReportViewHolder(parent.getContext());
    }
}
