/*
 * Shows content configuration entries as plain title rows. Each bind sets the title from the raw
 * item and a click listener that hands the view and holder to dispatchViewClick, and every view
 * type maps to the same holder.
 */
package com.qualeno.member.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.member.R;
import com.qualeno.member.R2;
import com.qualeno.member.model.ContentConfigEntity;

public class MemberContentAdapter extends HeaderFooterAdapter {

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindThemeItem((MemberThemeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createThemeHolder(parent, viewType);
    }

    static final class MemberThemeViewHolder extends BaseRecycleViewHolder<ContentConfigEntity> {
        @BindView(R2.id.titleTv)
        TextView titleTv;

        MemberThemeViewHolder(Context context) {
            super(context);
            ButterKnife.bind(this, itemContentView);
        }

        @Override
        public int getLayoutId() {
            return R.layout.member_recycler_item_theme;
        }

        @Override
        public void bind(ContentConfigEntity data) {
            titleTv.setText(data.name);
        }
    }

    public MemberContentAdapter(){
        setLoadMoreFinished(true);
        removeItem(10);
    }

    public void bindThemeItem(final MemberThemeViewHolder holder, int position) {
        // The raw item must be a ContentConfigEntity, or the cast throws.
        holder.bind((ContentConfigEntity) getRawItem(position));
        // Replaced on each bind, so a recycled row reports clicks with its current holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchViewClick(v, holder);
            }
        });
    }

    /**
     * viewType is ignored, so one layout serves every row.
     */
    public MemberThemeViewHolder createThemeHolder(ViewGroup parent, int viewType) {
        return new MemberThemeViewHolder(parent.getContext());
    }
}
