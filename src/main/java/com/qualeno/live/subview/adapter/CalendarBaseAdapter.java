/*
 * Shows CalendarFDEntity rows in a RecyclerView through HeaderFooterAdapter. The generic bindItem
 * and createItemViewHolder overrides cast and hand off to typed versions. Each bound row gets its
 * data, a divider styled by comparing its country with the next entry's, a click handler and a
 * remind view shown or hidden by hideRemind. Clicking an entry whose calendar_type is "FD" routes
 * to its uri with the ticker in a Bundle and logs a "calendar_detail" event.
 */
package com.qualeno.live.subview.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.live.R;
import com.qualeno.live.subview.adapter.holder.CalendarRecycleViewHolder;
import com.qualeno.news.finance.model.CalendarFDEntity;

/**
 * @Description : 基础日历列表
 */
public class CalendarBaseAdapter extends HeaderFooterAdapter {


    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int index) {
        // The cast holds because createItemViewHolder only ever builds CalendarRecycleViewHolder
        // instances.
        bindItem((CalendarRecycleViewHolder) holder,index);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    /**
     * Read on every bind; when true the remind view is set GONE, otherwise VISIBLE.
     */
    private boolean hideRemind = false;

    public CalendarBaseAdapter() {
        removeItem(1);
        setLoadMoreFinished(true);
    }

    public void bindItem(CalendarRecycleViewHolder holder, final int position) {
        CalendarFDEntity fdEntity = (CalendarFDEntity) getRawItem(position);
        holder.bindData(fdEntity);
        updateBottomLine(holder, position, fdEntity);
        // The lambda captures the bind-time position, but onItemClick prefers the holder's current
        // adapter position, so a row that shifted after later inserts or removals still opens its
        // own entry.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, position, v));
        // Both branches set visibility because recycled holders would otherwise keep the state of
        // the row they showed before.
        if (hideRemind) {
            holder.remind.setVisibility(View.GONE);
        } else {
            holder.remind.setVisibility(View.VISIBLE);
        }
    }

    private void onItemClick(CalendarRecycleViewHolder holder, int position, View view) {
        int index = position;
        // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the position is unknown;
        // the captured position is then used instead.
        if (holder.getAdapterPosition() != -1) {
            index = holder.getAdapterPosition();
        }
        CalendarFDEntity fdEntity = (CalendarFDEntity) getRawItem(index);
        // A null entry or any type other than "FD" makes the click do nothing.
        if (fdEntity != null && TextUtils.equals("FD", fdEntity.calendar_type)) {
            Bundle bundle = new Bundle();
            bundle.putString("wscn_ticker", fdEntity.wscn_ticker);
            UrlRouter.open(fdEntity.uri, view.getContext(), bundle);
            EventTracker.trackEvent(view.getContext(), "calendar_detail");
        }
    }


    /**
     * Worked example with countries [US, US, CN]: row 0 gets the divider colour with gap 0, row 1
     * gets e6e6e6 with a 3dp dash gap because the country changes, and row 2 also gets the dashed
     * style because it is last.
     */
    protected void updateBottomLine(CalendarRecycleViewHolder holder, int i, CalendarFDEntity event) {
        Context context = holder.bottom_line.getContext();
        // Guards getRawItem(i + 1) so the last data row never reads past the end.
        if (getDataCount() > (i + 1)) {
            CalendarFDEntity each = (CalendarFDEntity) getRawItem(i+1);
            if (TextUtils.equals(event.country, each.country)) {
                @ColorInt
                int color = ContextCompat.getColor(context, R.color.day_mode_divider_color);
                holder.bottom_line.setColor(color);
                // Resetting the gap to 0 clears a 3dp gap left by an earlier binding of this
                // recycled holder.
                holder.bottom_line.setDashGap(0);
            } else {
                @ColorInt
                int color = ContextCompat.getColor(context, R.color.day_mode_color_e6e6e6);
                holder.bottom_line.setColor(color);
                holder.bottom_line.setDashGap(DensityUtils.dp2px(3.0F));
            }
        } else {
            @ColorInt
            int color = ContextCompat.getColor(context, R.color.day_mode_color_e6e6e6);
            holder.bottom_line.setColor(color);
            holder.bottom_line.setDashGap(DensityUtils.dp2px(3.0F));
        }
    }


    /**
     * viewType is ignored; every data row uses the same holder.
     */
    public CalendarRecycleViewHolder createHolder(ViewGroup parent, int viewType) {
        return new CalendarRecycleViewHolder(parent.getContext());
    }
}
