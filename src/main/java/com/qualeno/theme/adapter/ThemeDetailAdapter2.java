/*
 * Adapter for theme detail rows that picks each row's view holder from the row entity's news type.
 * getItemType reads getNewsType from the raw item, and createItemViewHolder turns that value into
 * a holder: 16 gives a live holder, 17 gives a theme-list holder, and every other value gives an
 * article holder. bindItem passes the raw item to that holder's bind.
 */
package com.qualeno.theme.adapter;

import android.view.ViewGroup;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.theme.adapter.viewholder.FollowArticleViewHolder;
import com.qualeno.theme.adapter.viewholder.RecommendLiveViewHolder;
import com.qualeno.theme.adapter.viewholder.RecommendThemeListViewHolder;
import com.qualeno.theme.entity.detail.ThemeDetailEntity;

public class ThemeDetailAdapter2 extends HeaderFooterAdapter<ThemeDetailEntity, BaseRecycleViewHolder<ThemeDetailEntity>> {

    @Override
    public void bindItem(BaseRecycleViewHolder<ThemeDetailEntity> holder, int position) {
        holder.bind(getRawItem(position));
    }

    @Override
    public BaseRecycleViewHolder<ThemeDetailEntity> createItemViewHolder(ViewGroup parent, int viewType) {
        // Types 15 and 1, and any value not listed, all produce FollowArticleViewHolder, so only
        // 16 and 17 change the layout.
        switch (viewType){
            case 16:
                return new RecommendLiveViewHolder(parent.getContext());
            case 17:
                return new RecommendThemeListViewHolder(parent.getContext());
            case 15:
                return new FollowArticleViewHolder(parent.getContext());
            case 1:
                return new FollowArticleViewHolder(parent.getContext());
            default:
                return  new FollowArticleViewHolder(parent.getContext());
        }
    }

    @Override
    public int getItemType(final int position) {
        // Any exception falls back to the base class's item type, including the
        // NullPointerException a null item would raise here. createItemViewHolder then maps that
        // fallback like any other value.
        try {
            return getRawItem(position).getNewsType();
        }catch (Exception e){
            e.printStackTrace();
            return super.getItemType(position);
        }
    }

}
