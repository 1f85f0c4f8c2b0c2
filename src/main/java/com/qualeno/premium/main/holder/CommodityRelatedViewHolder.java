/*
 * Row that shows a list of TopicDetailEntity items in a nested horizontal RecyclerView. Each
 * bindData builds a fresh horizontal layout manager and RelatedAdapter and hands the list to the
 * adapter. The adapter creates one PurchasedItemViewHolder per item and forwards each item to it.
 * Each item view is sized to two fifths of the screen width, so about two and a half items fit
 * across.
 */
package com.qualeno.premium.main.holder;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.baseui.adapter.RVLinearLayoutManager;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.premium.R2;
import com.qualeno.premium.ResourceIds;
import com.qualeno.premium.main.model.TopicDetailEntity;

import java.util.List;

public class CommodityRelatedViewHolder extends BaseViewHolder<List<TopicDetailEntity>> {

    @BindView(R2.id.recycleView)
    RecyclerView recycleView;
    private RelatedAdapter adapter;

    public CommodityRelatedViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
    }


    @Override
    public int getLayoutId() {
        return ResourceIds.layout.paid_recycle_item_physical_related;
    }

    @Override
    public void bindData(List<TopicDetailEntity> list) {
        // The layout manager and adapter are replaced on every bind, so nothing from a previous
        // list carries over to the new one.
        recycleView.setLayoutManager(new RVLinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new RelatedAdapter();
        recycleView.setAdapter(adapter);
        adapter.setData(list);
        recycleView.setVisibility(View.VISIBLE);
    }

    /**
     * Adapter for the nested list; it delegates item creation and binding to
     * PurchasedItemViewHolder.
     */
    public static class RelatedAdapter extends BaseRecyclerAdapter<TopicDetailEntity,PurchasedItemViewHolder> {

        @Override
        public void onBindItemViewHolder(PurchasedItemViewHolder viewHolder, int position) {
            viewHolder.bindData(getItem(position));
        }

        @Override
        public PurchasedItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return new PurchasedItemViewHolder(parent.getContext());
        }
    }

    public static class PurchasedItemViewHolder extends BaseViewHolder<TopicDetailEntity> {

        public PurchasedItemViewHolder(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return ResourceIds.layout.paid_recycle_item_purchased_premium;
        }

        @Override
        public void bindData(TopicDetailEntity item) {
            // Width is screen width times 2 divided by 5 in integer math. For example, a 1080 px
            // screen gives a 432 px item.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = DensityUtils.getScreenWidth()*2/5;
            itemView.setLayoutParams(layoutParams);
        }
    }
}
