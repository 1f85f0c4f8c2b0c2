/*
 * Supplies ForexCalendarVH holders to the row logic inherited from CalendarBaseAdapter.
 * createItemViewHolder delegates to createHolder, so both return the same kind of holder.
 */
package com.qualeno.live.subview.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.live.subview.adapter.holder.CalendarRecycleViewHolder;
import com.qualeno.news.finance.model.CalendarFDEntity;

public class ForexCalendarAdapter extends CalendarBaseAdapter {

    @Override
    public CalendarRecycleViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ForexCalendarVH(parent.getContext());
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter. Its two overrides pass
     * straight to CalendarRecycleViewHolder, so time, flag and country render exactly as in the
     * base holder.
     */
    class ForexCalendarVH extends CalendarRecycleViewHolder{

        public ForexCalendarVH(Context context) {
            super(context);
        }

        @Override
        protected void bindTime(CalendarFDEntity entity) {
            super.bindTime(entity);
        }

        @Override
        protected void bindFlagAndCountry(CalendarFDEntity entity) {
            super.bindFlagAndCountry(entity);
        }
    }
}
