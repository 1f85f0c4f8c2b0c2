/*
 * Lists IPO rows (CalendarIpoEntity) in a RecyclerView. Each row shows time, flag, country, a
 * "name(code)" title and three labeled numbers: price range, shares and market value. The adapter
 * builds one CalendarHomeIpoViewHolder per row and binds it by position, with no click handling.
 * The holder rounds each number to two decimals, or shows "--" when it is empty or not a number,
 * and places each label on its own line above an enlarged bold value.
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
import com.qualeno.news.finance.model.CalendarIpoEntity;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CalendarHomeIpoAdapter extends HeaderFooterAdapter {
    public CalendarHomeIpoAdapter() {
        removeItem(1);
        setLoadMoreFinished(true);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CalendarHomeIpoAdapter.CalendarHomeIpoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindItem((CalendarHomeIpoViewHolder) holder, position);
    }

    /**
     * Sets no click listener; these rows only display data.
     */
    public void bindItem(final CalendarHomeIpoViewHolder holder, final int position) {
        holder.bind((CalendarIpoEntity) getRawItem(position));
    }

    /**
     * viewType is ignored; the casts in both bindItem paths rely on this single holder type.
     */
    public CalendarHomeIpoViewHolder createHolder(ViewGroup parent, int viewType) {
        return new CalendarHomeIpoViewHolder(parent.getContext());
    }


    static final class CalendarHomeIpoViewHolder extends BaseRecycleViewHolder<CalendarIpoEntity> {
        @BindView(R2.id.time)
        TextView time;
        @BindView(R2.id.flag)
        WscnImageView flag;
        @BindView(R2.id.country)
        TextView country;
        @BindView(R2.id.content)
        TextView content;
        @BindView(R2.id.left_value)
        TextView leftValue;
        @BindView(R2.id.center_value)
        TextView centerValue;
        @BindView(R2.id.right_value)
        TextView rightValue;
        @BindView(R2.id.bottom_parent)
        LinearLayout bottomParent;

        /**
         * One formatter per holder, because SimpleDateFormat is not thread-safe and so is not
         * shared.
         */
        private SimpleDateFormat dateFormat;

        CalendarHomeIpoViewHolder(Context context) {
            super(context);
            // Binds the @BindView fields under contentLayout rather than itemView; every id must
            // be found there or binding throws.
            ButterKnife.bind(this, contentLayout);
            dateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        }

        @Override
        public int getLayoutId() {
            return R.layout.calendar_recycler_item_ipo_home;
        }

        @Override
        public void bind(CalendarIpoEntity datum) {
            setTime(datum.public_date);
            bindHeader(datum);

            //价格区间
            String priceRange;
            // When floor and upper are equal, the floor alone is formatted and shown. Otherwise
            // both bounds are formatted, as
            // in "10.00 - 12.50".
            if (TextUtils.equals(datum.price_floor, datum.price_upper)) {
                // Equal strings include both being null or both empty, which yields "--". By
                // contrast, "10" and "10.0" are different strings and so go to the else branch,
                // giving "10.00 - 10.00".
                priceRange = formatValue(datum.price_floor);
            } else {
                priceRange = StringFormatUtils.format("%s - %s", formatValue(datum.price_floor), formatValue(datum.price_upper));
            }
            // The text is label, newline, range: the label is tinted, and the range, found by its
            // first occurrence, is enlarged and bold.
            String price = TextUtils.concat(ResourceUtils.getString(R.string.live_price_range), "\n", priceRange).toString();
            Spannable spannedPirce = TextSpanUtils.highlight(price, ResourceUtils.getString(R.string.live_price_range), ContextCompat.getColor(this.context, R.color.day_mode_time_author));
            // priceRange is always a formatted value here, never null.
            int indexPrice = price.indexOf(priceRange);
            spannedPirce.setSpan(new RelativeSizeSpan(1.25f), indexPrice, indexPrice + priceRange.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannedPirce.setSpan(new StyleSpan(Typeface.BOLD), indexPrice, indexPrice + priceRange.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            leftValue.setText(spannedPirce);

            //拟发行股份
            setSpannedValue(datum.shares, ResourceUtils.getString(R.string.live_number_of_million_shares), centerValue);

            //预算市值
            setSpannedValue(datum.market_value, ResourceUtils.getString(R.string.live_budgetary_million), rightValue);
        }

        /**
         * timestamp is in seconds and is scaled to milliseconds for the formatter. A value of 0 or
         * less, or a formatted time of exactly 12:02, shows the not-sure string.
         */
        private void setTime(long timestamp) {
            String formatTime = dateFormat.format(timestamp * 1000);
            if ((timestamp > 0) && !TextUtils.equals(formatTime, "12:02")) {
                time.setText(formatTime);
            } else {
                time.setText(ResourceUtils.getString(R.string.calendar_status_not_sure));
            }
        }

        /**
         * Builds label, newline, then the formatted value. The label is tinted by
         * TextSpanUtils.highlight, and the value, located with indexOf, is made 1.25 times larger
         * and bold on the returned Spannable. For source "abc" the value part is "--".
         */
        private void setSpannedValue(final String source, final String searchStr, TextView targetTextView) {
            String forecast = formatValue(source);
            String text = TextUtils.concat(searchStr, "\n", forecast).toString();
            Spannable spannedText = TextSpanUtils.highlight(text, searchStr, ContextCompat.getColor(this.context, R.color.day_mode_time_author));
            int fireIndex = text.indexOf(forecast);
            spannedText.setSpan(new RelativeSizeSpan(1.25F), fireIndex, fireIndex + forecast.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannedText.setSpan(new StyleSpan(Typeface.BOLD), fireIndex, fireIndex + forecast.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            targetTextView.setText(spannedText);
        }

        /**
         * Numbers are rounded to two decimals, as in "3.456" becoming "3.46". Empty input,
         * "&nbsp;" and any text that is not a number all become "--".
         */
        private String formatValue(String value) {
            if (TextUtils.isEmpty(value) || value.equals("&nbsp;")) {
                return "--";
            }
            try {
                // Float.parseFloat ignores surrounding spaces, so " 3.5 " gives "3.50", while
                // "1,000" fails and falls to the catch.
                return StringFormatUtils.format("%.2f", Float.parseFloat(value));
            } catch (NumberFormatException exception) {
                // The parse failure is only printed; binding carries on and shows "--".
                exception.printStackTrace();
                return "--";
            }
        }

        private void bindHeader(CalendarIpoEntity datum) {
            String url = ImageUrlUtils.buildUrl(datum.flag_uri, flag);
            ImageLoader.load(url, flag, 0);

            country.setText(datum.country);

            // The title is the name followed by the code in parentheses; for example, "Name" and
            // "123" give "Name(123)".
            String contentS = StringFormatUtils.format("%s(%s)", datum.company_name, datum.code);
            content.setText(contentS);
        }

    }
}
