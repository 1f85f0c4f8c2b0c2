/*
 * Renders a mixed column stream in which each entry's resource type picks the row holder.
 * getItemType returns that type for rows with data, and createItemViewHolder maps it to a holder:
 * 10 article, 11 live, 12 recycler, 13 follow header, 15 load-more, and any other value a middle
 * holder.
 */
package com.qualeno.follow.adapter;

import android.view.ViewGroup;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.follow.adapter.viewholder.ColumnArticleViewHolder;
import com.qualeno.follow.adapter.viewholder.ColumnFollowHeaderViewHolder;
import com.qualeno.follow.adapter.viewholder.ColumnLiveViewHolder;
import com.qualeno.follow.adapter.viewholder.ColumnRecyclerViewHolder;
import com.qualeno.follow.holder.ColumnLoadMoreViewHolder;
import com.qualeno.follow.holder.MiddleViewHolder;
import com.qualeno.follow.model.ColumnEntity;

public class ColumnsAdapter extends HeaderFooterAdapter<ColumnEntity, BaseRecycleViewHolder<ColumnEntity>> {

    public ColumnsAdapter() {
        // Load-more is marked finished at construction, so this adapter starts with no pending
        // next page.
        setLoadMoreFinished(true);
    }

    @Override
    public void bindItem(BaseRecycleViewHolder<ColumnEntity> columnEntityBaseRecycleViewHolder, int i) {
        columnEntityBaseRecycleViewHolder.bind(getRawItem(i));
    }

    @Override
    public BaseRecycleViewHolder<ColumnEntity> createItemViewHolder(ViewGroup viewGroup, int i) {
        switch (i) {
            case 10:
                return new ColumnArticleViewHolder(viewGroup.getContext());
            case 12:
                return new ColumnRecyclerViewHolder(viewGroup.getContext());
            case 11:
                return new ColumnLiveViewHolder(viewGroup.getContext());
            case 13:
                return new ColumnFollowHeaderViewHolder(viewGroup.getContext());
            case 15:
                return new ColumnLoadMoreViewHolder(viewGroup.getContext());
            default:
                return new MiddleViewHolder(viewGroup.getContext());
        }
    }

    @Override
    public int getItemType(int i) {
        // For example, an entity whose getResourceType is 11 gets a ColumnLiveViewHolder, while a
        // null item at position 3 gets type 10 and therefore an article holder.
        ColumnEntity columnEntity = getRawItem(i);
        if (columnEntity != null) {
            return columnEntity.getResourceType();
        }
        // positions without data past the first one fall back to the article type
        if (i > 0) {
            return 10;
        }
        // Only position 0 without data reaches the base adapter's type; createItemViewHolder then
        // picks a holder from whatever value that returns.
        return super.getItemType(i);
    }
}
