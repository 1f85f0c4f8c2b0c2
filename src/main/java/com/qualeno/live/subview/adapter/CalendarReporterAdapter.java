/*
 * Shows CalendarReportEntity rows in a RecyclerView through HeaderFooterAdapter by casting the
 * generic holder and handing off to typed bind and create methods. Each bind fills the row, picks
 * a divider style by comparing this entry's country with the next one, and sets remind visibility
 * from hideRemind. Rows have no click handling.
 */
package com.qualeno.live.subview.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.live.R;
import com.qualeno.live.subview.adapter.holder.CalendarReporterViewHolder;
import com.qualeno.news.finance.model.CalendarReportEntity;

public class CalendarReporterAdapter extends HeaderFooterAdapter {


    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int index) {
        // Safe cast because createHolder only builds CalendarReporterViewHolder.
        bindItem((CalendarReporterViewHolder) holder,index);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    /**
     * Read on every bind; both visibility states are set so that recycled rows reset.
     */
    private boolean hideRemind = false;

    public void bindItem(CalendarReporterViewHolder holder, int position) {
        holder.bind((CalendarReportEntity) getRawItem(position));
        updateBottomLine(holder, position);
        if (hideRemind) {
            holder.getRemindView().setVisibility(View.GONE);
        } else {
            holder.getRemindView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rule: the next entry has the same country gives the divider colour with gap 0; a different
     * country, or no next entry, gives e6e6e6 with a 3dp dash gap. Example: countries [JP, US]
     * make row 0 dashed and row 1 dashed because it is last.
     */
    private void updateBottomLine(CalendarReporterViewHolder holder, int i) {
        Context context = holder.getBottomLine().getContext();
        CalendarReportEntity event = (CalendarReportEntity) getRawItem(i);
        // Guards getRawItem(i + 1) against reading past the last data row.
        if (getDataCount() > (i + 1)) {
            CalendarReportEntity each = (CalendarReportEntity) getRawItem(i+1);
            if (TextUtils.equals(event.country, each.country)) {
                @ColorInt
                int color = ContextCompat.getColor(context, R.color.day_mode_divider_color);
                holder.getBottomLine().setColor(color);
                holder.getBottomLine().setDashGap(0);
            } else {
                @ColorInt
                int color = ContextCompat.getColor(context, R.color.day_mode_color_e6e6e6);
                holder.getBottomLine().setColor(color);
                holder.getBottomLine().setDashGap(DensityUtils.dp2px(3.0F));
            }
        } else {
            @ColorInt
            int color = ContextCompat.getColor(context, R.color.day_mode_color_e6e6e6);
            holder.getBottomLine().setColor(color);
            holder.getBottomLine().setDashGap(DensityUtils.dp2px(3.0F));
        }
    }


    public CalendarReporterViewHolder createHolder(ViewGroup parent, int viewType) {
        return new CalendarReporterViewHolder(parent.getContext());
    }
}
