/*
 * Adapter that shows a list of CalendarViewEntity rows, each with an icon, a title and content
 * text. The header/footer base class calls bindItem and createItemViewHolder. These pass through
 * bindRealViewHolder and createRealViewHolder to bindHolder and createHolder, and every row uses
 * the same holder type. bindHolder gets the row's entity from getRawItem by position, and the
 * holder's bind copies its three fields into the views.
 */
package com.qualeno.live.Main.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.live.Main.model.CalendarViewEntity;
import com.qualeno.live.R;

public class CalendarDetailAdapter extends HeaderFooterAdapter {
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int index) {
        // index is passed on unchanged as realPosition, which bindHolder hands to getRawItem.
        bindRealViewHolder(holder, index);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createRealViewHolder(parent, viewType);
    }

    public void bindRealViewHolder(RecyclerView.ViewHolder holder, int realPosition) {
        bindHolder((CalendarDetailViewHolder) holder, realPosition);
    }

    public RecyclerView.ViewHolder createRealViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void bindHolder(CalendarDetailViewHolder holder, int realPosition) {
        // The cast assumes the raw item at this position is a CalendarViewEntity; any other type
        // throws ClassCastException here.
        CalendarViewEntity entity = (CalendarViewEntity) getRawItem(realPosition);
        holder.bind(entity);
    }

    public CalendarDetailViewHolder createHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets the calendar_recycler_item_detail layout.
        return new CalendarDetailViewHolder(parent.getContext());
    }

    static class CalendarDetailViewHolder extends BaseRecycleViewHolder<CalendarViewEntity> {
        @BindView(R.id.iconView)
        IconView iconView;
        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.contentTv)
        TextView contentTv;

        public CalendarDetailViewHolder(Context context) {
            super(context);
            // This must follow super(context) so that itemView is already set; it fills iconView,
            // titleTv and contentTv from itemView.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public int getLayoutId() {
            return R.layout.calendar_recycler_item_detail;
        }

        @Override
        public void bind(CalendarViewEntity entity) {
            // The icon is a string and is shown through IconView.setText; changeData supplies it
            // from string resources.
            contentTv.setText(entity.content);
            titleTv.setText(entity.title);
            iconView.setText(entity.icon);
        }
    }

}
