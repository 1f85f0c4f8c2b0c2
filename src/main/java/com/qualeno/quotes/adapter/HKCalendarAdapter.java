/*
 * Lists calendar entries under one sticky header, building both header and rows with the view mode
 * given to the constructor. Each row casts its raw item to a calendar entity and binds it. The
 * header is always bound with an empty string, so it carries no data for any position.
 */
package com.qualeno.quotes.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.quotes.adapter.viewholder.QuotesHKCalendarHeaderVH;
import com.qualeno.quotes.adapter.viewholder.QuotesHKCalendarVH;
import com.qualeno.quotes.model.QuotesHKCalendarEntity;

public class HKCalendarAdapter extends HeaderFooterAdapter implements com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter {
    private final int viewMode;

    public HKCalendarAdapter(int viewMode) {
        this.viewMode = viewMode;
    }

    public QuotesHKCalendarHeaderVH createCalendarHeaderHolder(ViewGroup parent, int viewType) {
        return new QuotesHKCalendarHeaderVH(parent.getContext(), viewMode);
    }

    public void bindCalendarHeader(QuotesHKCalendarHeaderVH holder, int position) {
        holder.bindData("");
    }

    @Override
    public long getHeaderId(int position) {
        // Every non-negative position shares header id 1, so the sticky-header library keeps one
        // header pinned over the whole list; negative positions get -1.
        if (position < 0) {
            return -1;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return createCalendarHeaderHolder(parent, viewType);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCalendarHeader((QuotesHKCalendarHeaderVH) holder, position);
    }


    public QuotesHKCalendarVH createCalendarHolder(ViewGroup parent, int viewType) {
        return new QuotesHKCalendarVH(parent.getContext(), viewMode);
    }

    public void bindCalendar(QuotesHKCalendarVH holder, int position) {
        // The cast expects every raw item to be a calendar entity; any other type throws
        // ClassCastException.
        QuotesHKCalendarEntity calendarEntity = (QuotesHKCalendarEntity) getRawItem(position);
        holder.bindData(calendarEntity);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createCalendarHolder(parent, viewType);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindCalendar((QuotesHKCalendarVH) holder, position);
    }
}
