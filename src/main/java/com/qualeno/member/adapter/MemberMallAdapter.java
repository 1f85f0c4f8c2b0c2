/*
 * Lists integral mall entries, each drawn by a ShopMallItemView found in the row layout. Binding
 * hands the entry to that view and sets a row click that routes the entry's jump_uri through
 * UrlRouter with the holder's context.
 */
package com.qualeno.member.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.member.R;
import com.qualeno.member.model.integral.IntegralEntity;
import com.qualeno.member.view.ShopMallItemView;

public class MemberMallAdapter extends HeaderFooterAdapter {

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMallItem((MemberMallHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createMallHolder(parent, viewType);
    }

    static class MemberMallHolder extends BaseRecycleViewHolder<IntegralEntity> {
        private ShopMallItemView mallItemView;

        public MemberMallHolder(Context context) {
            super(context);
            // Looked up once per holder; if the layout lacks R.id.mallItem, later calls on
            // mallItemView fail on a null reference.
            mallItemView = itemView.findViewById(R.id.mallItem);
        }

        @Override
        public int getLayoutId() {
            return R.layout.member_item_mall_integral;
        }

        private void openJumpUri(IntegralEntity entity, View v) {
            UrlRouter.route(entity.jump_uri, context);
        }

        @Override
        public void bind(final IntegralEntity mallEntity) {
            // The lambda captures this entry, so each rebind replaces the listener to keep clicks
            // pointing at the current item.
            itemView.setOnClickListener(v -> openJumpUri(mallEntity, v));
            mallItemView.setData(mallEntity);
        }
    }

    public void bindMallItem(MemberMallHolder holder, int position) {
        // Items must be IntegralEntity, or the cast throws ClassCastException.
        holder.bind((IntegralEntity) getRawItem(position));
    }

    public MemberMallHolder createMallHolder(ViewGroup parent, int viewType) {
        return new MemberMallHolder(parent.getContext());
    }
}
