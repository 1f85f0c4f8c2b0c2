/*
 * Binds NotificationEntity items to rows that show the entry's date and a count message, and
 * forwards row clicks to the adapter's item-click handling.
 */
package com.qualeno.find.Main.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.find.AppResources;
import com.qualeno.find.Main.model.NotificationEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.date.TimeFormatter;

public class NotificationAdapter extends BaseRecyclerAdapter {
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindNotification((NotificationViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int type) {
        return createNotificationHolder(parent, type);
    }

    public void bindNotification(NotificationViewHolder holder, int position) {
        // getItem(position) is cast to NotificationEntity, so the adapter's data must contain only
        // that type.
        holder.bindData((NotificationEntity) getItem(position));
        // Set again on every bind, so a click on a recycled row carries its current holder to
        // onItemClick.
        holder.itemView.setOnClickListener(view -> onItemClick(view, holder));
    }

    public NotificationViewHolder createNotificationHolder(ViewGroup parent, int type) {
        return new NotificationViewHolder(parent.getContext());
    }

    public static class NotificationViewHolder extends BaseViewHolder<NotificationEntity> {
        @BindView(AppResources.identifier.timeTv)
        TextView timeTv;
        @BindView(AppResources.identifier.countTv)
        TextView countTv;

        public NotificationViewHolder(Context context) {
            super(context);
            ButterKnife.bind(this, mRootView);
        }

        @Override
        public int getLayoutId() {
            return AppResources.LayoutRes.find_recycle_item_notification;
        }

        @Override
        public void bindData(NotificationEntity obj) {
            // Only the date part of the timestamp is shown, in yyyy-MM-dd form.
            timeTv.setText(TimeFormatter.formatDate(obj.timestamp, "yyyy-MM-dd"));
            // The count is inserted as a string into the find_push_ignore_message_tip format, so
            // that resource must hold one string placeholder such as %s.
            countTv.setText(String.format(ResourceUtils.getString(AppResources.StringRes.find_push_ignore_message_tip), String.valueOf(obj.count)));
        }
    }
}
