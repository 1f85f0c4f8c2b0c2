/*
 * Lists meeting rows (CalendarMeetingEntity) in a RecyclerView. Each row shows flag, country, a
 * title made of name, code and meeting type, a time, and an address. The adapter makes one
 * CalendarHomeMeetingViewHolder per row and passes the item at each position to its bind. An
 * address whose scheme contains "http" becomes a tappable, colored, non-underlined label that
 * opens the address through UrlRouter; any other address is shown as plain text.
 */
package com.qualeno.live.subview.adapter.calendarviewholder;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.widget.expand.ExpandMovementMethod;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.helper.utils.text.NoUnderLineSpan;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.live.R;
import com.qualeno.live.R2;
import com.qualeno.news.finance.model.CalendarMeetingEntity;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CalendarHomeMeetingAdapter extends HeaderFooterAdapter {
    public CalendarHomeMeetingAdapter() {
        removeItem(1);
        setLoadMoreFinished(true);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CalendarHomeMeetingAdapter.CalendarHomeMeetingViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindItem((CalendarHomeMeetingViewHolder) holder, position);
    }

    public void bindItem(final CalendarHomeMeetingViewHolder holder, final int position) {
        holder.bind((CalendarMeetingEntity) getRawItem(position));
    }

    /**
     * viewType is ignored; the casts in both bindItem paths rely on this single holder type.
     */
    public CalendarHomeMeetingViewHolder createHolder(ViewGroup parent, int viewType) {
        return new CalendarHomeMeetingViewHolder(parent.getContext());
    }

    static final class CalendarHomeMeetingViewHolder extends BaseRecycleViewHolder<CalendarMeetingEntity> {
        @BindView(R2.id.time)
        TextView time;
        @BindView(R2.id.flag)
        WscnImageView flag;
        @BindView(R2.id.country)
        TextView country;
        @BindView(R2.id.content)
        TextView content;
        @BindView(R2.id.meetingAddressTv)
        TextView meetingAddressTv;
        /**
         * Per-holder formatter, since SimpleDateFormat is not thread-safe.
         */
        private SimpleDateFormat dateFormat;

        CalendarHomeMeetingViewHolder(Context context) {
            super(context);
            // Looks up the @BindView fields under contentLayout; a missing id throws.
            ButterKnife.bind(this, contentLayout);
            dateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        }

        @Override
        public int getLayoutId() {
            return R.layout.calendar_recycler_item_meeting_home;
        }

        @Override
        public void bind(CalendarMeetingEntity datum) {
            //顶部展示
            bindHeader(datum);

            //有些时间不精准，需要手动设置为待定
            setTime(datum.meeting_date);
            // Any failure while parsing or building the address is logged and skipped, and the
            // address view is left empty.
            meetingAddressTv.setText(null);
            try {
                // A null meeting_address makes Uri.parse throw a NullPointerException. The catch
                // below absorbs it and leaves the view empty.
                Uri uri = Uri.parse(datum.meeting_address);
                String schene = uri.getScheme();
                // The check uses contains, not equals, so both "http" and "https" match. An
                // address with no scheme, such as "Room 5", goes to the plain-text branch.
                if ((!TextUtils.isEmpty(schene) && schene.contains("http"))) {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    // The visible text is the network-address string resource, not the URL itself;
                    // the URL is used only when the label is clicked.
                    builder.append(ResourceUtils.getString(R.string.live_meeting_address_net));

                    ClickableSpan netAddressSpan = new ClickableSpan() {

                        @Override
                        public void onClick(View widget) {
                            // datum is captured from this bind, so each span opens the address of
                            // the row it was built for.
                            UrlRouter.open(datum.meeting_address, context);
                        }
                    };
                    // All three spans cover the whole label; the click and color spans are
                    // inclusive at both ends.
                    builder.setSpan(netAddressSpan, 0, builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0));
                    builder.setSpan(colorSpan, 0, builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    builder.setSpan(new NoUnderLineSpan(), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    meetingAddressTv.setText(builder);
                    // A TextView passes touches to a ClickableSpan only when its movement method
                    // handles them, so this must be set for the label to respond.
                    meetingAddressTv.setMovementMethod(ExpandMovementMethod.getInstance());
                } else {
                    meetingAddressTv.setText(datum.meeting_address);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Item clicks are consumed without any action
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        /**
         * The value is in seconds and is scaled to milliseconds. A value of 0 or less, or a
         * formatted time of exactly 12:02, shows the not-sure string; meeting_date 0 is one such
         * case.
         */
        private void setTime(long timestamp) {
            String formatTime = dateFormat.format(timestamp * 1000);
            if ((timestamp > 0) && !TextUtils.equals(formatTime, "12:02")) {
                time.setText(formatTime);
            } else {
                time.setText(ResourceUtils.getString(R.string.calendar_status_not_sure));
            }
        }

        private void bindHeader(CalendarMeetingEntity datum) {
            String url = ImageUrlUtils.buildUrl(datum.flag_uri, flag);
            ImageLoader.load(url, flag, 0);

            country.setText(datum.country);

            // Three spaces separate "name(code)" from the meeting type, as in "Name(123)   Type".
            String contentS = StringFormatUtils.format("%s(%s)   %s", datum.company_name, datum.code, datum.meeting_type);
            content.setText(contentS);
        }

    }
}
