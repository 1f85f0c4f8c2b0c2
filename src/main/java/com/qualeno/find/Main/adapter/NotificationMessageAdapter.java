/*
 * Shows notification messages in a RecyclerView, grouped under sticky date headers. The base
 * adapter's create and bind hooks only cast the holder and delegate to the public create and bind
 * methods here. Each message row shows the push time, an optional subtitle and the content, and
 * opens the message's uri when tapped. Each header shows the date and weekday of an item's push
 * time. getHeaderId turns the item's calendar day into an id, so items from the same day return
 * equal ids.
 */
package com.qualeno.find.Main.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sticky.header.StickyDataProvider;
import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.find.AppResources.DrawableRes;
import com.qualeno.find.AppResources.LayoutRes;
import com.qualeno.find.AppResources.StringRes;
import com.qualeno.find.Main.model.NotificationMessageEntity;
import com.qualeno.find.R2;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.UrlRouter;

public class NotificationMessageAdapter extends BaseRecyclerAdapter implements StickyDataProvider {

    @Override
    public RecyclerView.ViewHolder onCreateStickyHeader(ViewGroup parent, int position) {
        return createStickyHeaderViewHolder(parent, position);
    }

    @Override
    public void onBindStickyHeader(RecyclerView.ViewHolder holder, int position) {
        bindStickyHeader((StickyHeaderViewHolder) holder, position);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindMessage((NotificationMessageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int position) {
        return createMessageViewHolder(parent, position);
    }

    /**
     * The click listener fetches the item again when tapped instead of reusing the entity bound
     * here. If the position has no item at that moment, the tap does nothing.
     */
    public void bindMessage(NotificationMessageViewHolder holder, final int position) {
        holder.bind((NotificationMessageEntity) getItemOrNull(position));
        holder.itemView.setOnClickListener(view -> {
            NotificationMessageEntity entity = (NotificationMessageEntity) getItemOrNull(position);
            if (entity != null) {
                UrlRouter.open(entity.uri);
            }
        });
    }

    public NotificationMessageViewHolder createMessageViewHolder(ViewGroup parent, int position) {
        return new NotificationMessageViewHolder(parent.getContext());
    }

    public StickyHeaderViewHolder createStickyHeaderViewHolder(ViewGroup parent, int position) {
        return new StickyHeaderViewHolder(parent.getContext());
    }


    /**
     * The null check guards the cast. Any exception thrown by the cast or by formatting is printed
     * and swallowed, so the header keeps whatever text it showed before.
     */
    public void bindStickyHeader(StickyHeaderViewHolder header, int position) {
        try {
            if (getItemOrNull(position) != null) {
                header.bind(((NotificationMessageEntity) getItemOrNull(position)).push_time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public long getHeaderId(int i) {
        // A missing item, or any exception while formatting below, yields -1, so all such rows
        // share one header id.
        if (getItemOrNull(i) == null) {
            return -1;
        }
        long updatedAt = -1;
        try {
            // The id is the hashCode of the day text, widened to long. For example, pushes at
            // 09:00 and 21:30 on the same day both format to the same yyyy-MM-dd string and so get
            // the same id.
            updatedAt = TimeFormatter.format((((NotificationMessageEntity) getItemOrNull(i)).push_time), "yyyy-MM-dd").hashCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updatedAt;
    }

    /**
     * ButterKnife.bind runs after super(context), which supplies rootView, so the three TextView
     * fields are set only once the constructor returns.
     */
    static class NotificationMessageViewHolder extends BaseViewHolder<NotificationMessageEntity> {

        @BindView(R2.id.timeTv)
        TextView timeTv;
        @BindView(R2.id.titleTv)
        TextView titleTv;
        @BindView(R2.id.contentTv)
        TextView contentTv;


        NotificationMessageViewHolder(Context context) {
            super(context);
            ButterKnife.bind(this, rootView);

        }

        @Override
        public int getLayoutId() {
            return LayoutRes.find_recycle_item_notification_message;
        }


        @Override
        public void bind(NotificationMessageEntity entity) {
            // Rows show only the hour and minute, because the day is shown by the sticky header
            // above them.
            timeTv.setText(TimeFormatter.format(entity.push_time, "HH:mm"));
            contentTv.setText(entity.content);
            // An empty or null sub_title hides the title view. The else branch must set VISIBLE
            // again because a recycled holder may still be GONE from an earlier item.
            if (TextUtils.isEmpty(entity.sub_title)) {
                titleTv.setVisibility(View.GONE);
            } else {
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(entity.sub_title);
            }
            // push_type selects the time label's background. Two known values get their own
            // drawable. Any other value, including null (TextUtils.equals returns false for it),
            // falls back to the third.
            if (TextUtils.equals(entity.push_type, "wscn_article")) {
                timeTv.setBackgroundResource(DrawableRes.bg_notify_msg_wscn);
            } else if (TextUtils.equals(entity.push_type, "wscn_livenews")) {
                timeTv.setBackgroundResource(DrawableRes.bg_notify_msg_quotes);
            } else {
                timeTv.setBackgroundResource(DrawableRes.bg_notify_msg_else);
            }
        }


    }

    /**
     * Binds a Long timestamp. The constructor casts the whole item view to TextView, so the header
     * layout's root must be a TextView.
     */
    public static class StickyHeaderViewHolder extends BaseViewHolder<Long> {
        private TextView dateTv;

        StickyHeaderViewHolder(Context context) {
            super(context);
            dateTv = (TextView) view;
        }

        @Override
        public int getLayoutId() {
            return LayoutRes.find_recycle_item_notification_message_sticky_header;
        }

        @Override
        public void bind(Long time) {
            // The text is the date in the pattern taken from string resources, then the week label
            // string, then the weekday name from TimeFormatter.
            dateTv.setText(TimeFormatter.format(time, ResourceUtils.getString(StringRes.find_date_format_yyyymmdd_text))
                    + ResourceUtils.getString(StringRes.find_week_text) + TimeFormatter.weekDay(time));
        }
    }


}
