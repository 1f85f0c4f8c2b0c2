/*
 * Shows calendar data rows (CalendarFDEntity) in a RecyclerView and opens a detail page when a
 * qualifying row is tapped. The adapter creates one CalendarHomeViewHolder per row. Both bind
 * entry points go to the typed bindItem, which hands the raw item to the holder's bind and
 * attaches a click listener. The holder fills time, flag, country and title, then three labeled
 * values (actual, previous, forecast) with the value part enlarged and bold. It also hides the
 * value row when all three are empty and colors the actual value by comparing it to the forecast.
 */
package com.qualeno.live.subview.adapter.calendarviewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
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
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.text.TextSpanUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.live.R;
import com.qualeno.live.R2;
import com.qualeno.news.finance.model.CalendarFDEntity;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CalendarHomeAdapter extends HeaderFooterAdapter {

    /**
     * Both calls configure the base HeaderFooterAdapter once per instance, before any row can be
     * bound.
     */
    public CalendarHomeAdapter() {
        removeItem(1);
        setLoadMoreFinished(true);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindItem((CalendarHomeViewHolder) holder, position);
    }

    /**
     * The listener is set again on every bind, so a recycled holder does not keep the listener of
     * its previous row. The lambda captures the position seen at bind time as a fallback.
     */
    public void bindItem(final CalendarHomeViewHolder holder, final int position) {
        holder.bind((CalendarFDEntity) getRawItem(position));
        holder.itemView.setOnClickListener(view -> handleItemClick(holder, position, view));
    }

    /**
     * Reads the row again at click time, because getAdapterPosition reflects inserts or removals
     * made since binding. -1 (RecyclerView.NO_POSITION) falls back to the bound position. The
     * click does nothing unless previous is non-empty and calendar_type is exactly "FD"; then the
     * item's uri is opened with wscn_ticker passed in a Bundle.
     */
    private void handleItemClick(final CalendarHomeViewHolder holder, final int position, final View view) {
        int adapterPosition = holder.getAdapterPosition();
        CalendarFDEntity item = (CalendarFDEntity) getRawItem(adapterPosition == -1 ? position : adapterPosition);
        if (null != item) {
            if (TextUtils.isEmpty(item.previous) || !TextUtils.equals("FD", item.calendar_type)) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("wscn_ticker", item.wscn_ticker);
            UrlRouter.openWithExtras(item.uri, view.getContext(), bundle);
        }
    }

    /**
     * Replaces the base binding so each holder is cast to CalendarHomeViewHolder; the cast relies
     * on createItemViewHolder producing only that type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CalendarHomeAdapter.CalendarHomeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * viewType is ignored, so every row gets the same holder and layout.
     */
    public CalendarHomeViewHolder createHolder(ViewGroup parent, int viewType) {
        return new CalendarHomeViewHolder(parent.getContext());
    }

    /**
     * Holds the views of one calendar row and fills them from a CalendarFDEntity; the fields are
     * public so the binding class can assign them.
     */
    public static class CalendarHomeViewHolder extends BaseRecycleViewHolder<CalendarFDEntity> {
        @BindView(R2.id.time)
        public TextView time;

        @BindView(R2.id.flag)
        public WscnImageView flag;

        @BindView(R2.id.country)
        public TextView country;

        @BindView(R2.id.content)
        public TextView content;

        @BindView(R2.id.left_value)
        public TextView leftValue;

        @BindView(R2.id.center_value)
        public TextView centerValue;

        @BindView(R2.id.right_value)
        public TextView rightValue;

        @BindView(R2.id.bottom_parent)
        public LinearLayout bottomParent;

        /**
         * Each holder owns its formatter, since SimpleDateFormat keeps mutable state and is not
         * thread-safe. The time zone is the device default; Locale.CHINA only sets the locale.
         */
        protected SimpleDateFormat dateFormat;
        /**
         * The item passed to the latest bind, kept for subclasses; null until the first bind.
         */
        protected CalendarFDEntity entity;

        public CalendarHomeViewHolder(Context context) {
            super(context);
            // Looks up every @BindView field under itemView through the matching binding class,
            // which throws if any id is missing.
            ButterKnife.bind(this, itemView);
            dateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        }

        @Override
        public int getLayoutId() {
            return R.layout.calendar_recycler_item_calendar_home_page;
        }

        @Override
        public void bind(CalendarFDEntity item) {
            entity = item;
            bindTime(entity);
            bindHeader(entity);
            updateBottomVisibility(entity);
            bindValues(entity);
            setValueColor(entity, leftValue);
        }

        /**
         * public_date is taken as seconds and scaled to milliseconds. A value of 0 or less, or a
         * formatted time of exactly 12:02, shows the not-sure string instead; for example,
         * public_date 0 gives the not-sure text.
         */
        protected void bindTime(CalendarFDEntity entity) {
            String formatTime = dateFormat.format(entity.public_date * 1000);
            if ((entity.public_date > 0) && !TextUtils.equals(formatTime, "12:02")) {
                time.setText(formatTime);
            } else {
                time.setText(ResourceUtils.getString(R.string.calendar_status_not_sure));
            }
        }

        protected void bindHeader(CalendarFDEntity headerEntity) {
            String url = ImageUrlUtils.buildUrl(headerEntity.flag_uri, flag);
            ImageLoader.load(url, flag, 0);
            country.setText(headerEntity.country);
            content.setText(headerEntity.title);
        }

        /**
         * The value row is hidden only when actual, previous and forecast are all null or empty.
         * One non-empty value keeps it visible, and the others then show "--".
         */
        private void updateBottomVisibility(CalendarFDEntity bottomEntity) {
            if (TextUtils.isEmpty(bottomEntity.actual) && TextUtils.isEmpty(bottomEntity.previous) && TextUtils.isEmpty(bottomEntity.forecast)) {
                bottomParent.setVisibility(View.GONE);
            } else {
                bottomParent.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Builds "label    value" for the actual value, with the value part enlarged 1.25 times
         * and bold. The value is located by its first occurrence in the combined text. When actual
         * is null the text is the label, four spaces and "--", and both spans cover that "--".
         */
        private void bindValues(CalendarFDEntity valueEntity) {
            String actual = formatValue(valueEntity.actual);

            String textLive = TextUtils.concat(ResourceUtils.getString(R.string.live_present_value), "    ", actual).toString();
            int liveIndex = textLive.indexOf(actual);
            SpannableStringBuilder styledLive = new SpannableStringBuilder(textLive);
            styledLive.setSpan(new RelativeSizeSpan(1.25F), liveIndex, liveIndex + actual.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledLive.setSpan(new StyleSpan(Typeface.BOLD), liveIndex, liveIndex + actual.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            leftValue.setText(styledLive);

            // Previous and forecast go through setSpannedValue, which also tints the label; the
            // actual label above gets no tint.
            setSpannedValue(valueEntity.previous, ResourceUtils.getString(R.string.live_front_value), centerValue);
            setSpannedValue(valueEntity.forecast, ResourceUtils.getString(R.string.live_expect_text), rightValue);
        }

        /**
         * An empty actual and an actual equal to the forecast both use the first color; any other
         * actual uses the second. The comparison is on raw strings, so actual "1.0" against
         * forecast "1.00" takes the second color.
         */
        private void setValueColor(CalendarFDEntity colorEntity, TextView leftValue) {
            if (TextUtils.isEmpty(colorEntity.actual)) {
                leftValue.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0));
            } else if (TextUtils.equals(colorEntity.actual, colorEntity.forecast)) {
                leftValue.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0));
            } else {
                leftValue.setTextColor(ContextCompat.getColor(context, R.color.color_ff7800));
            }
        }

        /**
         * Null, empty and the literal "&nbsp;" all become "--"; any other text is returned
         * unchanged, with no number formatting.
         */
        private String formatValue(String value) {
            if (TextUtils.isEmpty(value) || value.equals("&nbsp;")) {
                return "--";
            }
            return value;
        }

        /**
         * Uses the same text layout as the actual value, and additionally colors the label
         * searchStr via TextSpanUtils.highlight. The size and bold spans are added to the
         * Spannable that highlight returns.
         */
        private void setSpannedValue(final String source, final String searchStr, TextView targetTextView) {
            String forecast = formatValue(source);

            String text = TextUtils.concat(searchStr, "    ", forecast).toString();
            Spannable spannedText = TextSpanUtils.highlight(text, searchStr, ContextCompat.getColor(this.context, R.color.day_mode_time_author));
            int fireIndex = text.indexOf(forecast);
            spannedText.setSpan(new RelativeSizeSpan(1.25F), fireIndex, fireIndex + forecast.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannedText.setSpan(new StyleSpan(Typeface.BOLD), fireIndex, fireIndex + forecast.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            targetTextView.setText(spannedText);
        }
    }
}
