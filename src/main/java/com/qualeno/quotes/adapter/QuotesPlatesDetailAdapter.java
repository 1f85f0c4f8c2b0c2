/*
 * Lists the stocks of one plate under a single sticky sort header. ItemVH binds each item, and
 * tapping a row opens that stock through MarketRouter by its product code. The header shows which
 * sort arrow is active. The adapter keeps the last header holder it created, so setSortAscending
 * can repaint the header directly as well as store the flag that onBindHeaderViewHolder reads
 * later.
 */
package com.qualeno.quotes.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.quotes.MarketRouter;
import com.qualeno.quotes.R;
import com.qualeno.quotes.fund2.QuotesColorUtils;
import com.qualeno.quotes.model.stock.QuotesStockEntity;

public class QuotesPlatesDetailAdapter extends HeaderFooterAdapter<QuotesStockEntity, QuotesPlatesDetailAdapter.ItemVH> implements StickyRecyclerHeadersAdapter<QuotesPlatesDetailAdapter.StickyHeaderVH> {
    /**
     * Only the most recently created header holder is kept. It is null until the sticky header is
     * first created.
     */
    private StickyHeaderVH headerHolder;
    /**
     * Starts as true, so the first header bind shows the ascending arrow colors.
     */
    private boolean sortAscending = true;

    @Override
    public void bindItem(ItemVH holder, int position) {
        QuotesStockEntity entity = getRawItem(position);
        holder.bind(entity);
        // The listener is set on every bind and captures this position's entity, so a recycled row
        // opens its current stock.
        holder.itemView.setOnClickListener(view -> {
            MarketRouter.open(holder.itemView.getContext(), entity.prodCode,"mdc");
        });
    }

    @Override
    public ItemVH createItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemVH(parent.getContext());
    }

    @Override
    public StickyHeaderVH onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        headerHolder = new StickyHeaderVH(parent.getContext());
        return headerHolder;
    }

    @Override
    public void onBindHeaderViewHolder(StickyHeaderVH holder, int position) {
        holder.bind(sortAscending);
    }

    public void setSortAscending(boolean sortAscending) {
        this.sortAscending = sortAscending;
        // If no header exists yet, only the flag is stored and the header picks it up when it is
        // first bound.
        if (headerHolder != null) headerHolder.bind(this.sortAscending);
    }

    @Override
    public long getHeaderId(int position) {
        // Every non-negative position shares header id 1, so all items sit under one sticky
        // header; a negative position gets -1.
        return position >= 0 ? 1 : -1;
    }


    public static class StickyHeaderVH extends BaseRecycleViewHolder {

        StickyHeaderVH(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.quotes_normal_middle;
        }

        @Override
        public void bind(Object data) {
            // data is unboxed as a Boolean: any other type throws ClassCastException and null
            // throws NullPointerException.
            boolean asc = (boolean) data;
            if (asc) {
                // When ascending, the up arrow takes the down color and the down arrow takes the
                // up color; descending swaps them.
                skeletonHelper.setTextColorRes(R.id.head_right_arrow_up, R.color.icon_sort_down_color);
                skeletonHelper.setTextColorRes(R.id.head_right_arrow_down, R.color.icon_sort_up_color);
            } else {
                skeletonHelper.setTextColorRes(R.id.head_right_arrow_up, R.color.icon_sort_up_color);
                skeletonHelper.setTextColorRes(R.id.head_right_arrow_down, R.color.icon_sort_down_color);
            }

        }
    }

    public static class ItemVH extends BaseRecycleViewHolder<QuotesStockEntity> {
        private TextView leftView, symbolView, middleView, rightView, rangeView, updateTimeView, usExPxView;
        private RelativeLayout usExchangeLayout;

        ItemVH(Context context) {
            super(context);
            leftView = itemView.findViewById(R.id.item_left);
            symbolView = itemView.findViewById(R.id.item_symbol);
            middleView = itemView.findViewById(R.id.item_middle);
            rightView = itemView.findViewById(R.id.item_right);
            rangeView = itemView.findViewById(R.id.item_range);
            updateTimeView = itemView.findViewById(R.id.tv_quotes_normal_item_updateTime);
            usExchangeLayout = itemView.findViewById(R.id.rl_us_ex);
            usExPxView = itemView.findViewById(R.id.tv_us_ex_px);
        }

        @Override
        public int getLayoutId() {
            return R.layout.quotes_sub_item;
        }

        @Override
        public void bind(QuotesStockEntity entity) {
            // The extra columns of the shared sub-item layout are hidden on every bind, so these
            // rows show only the name, code, price and change rate.
            updateTimeView.setVisibility(View.GONE);
            rangeView.setVisibility(View.GONE);
            usExchangeLayout.setVisibility(View.GONE);
            usExPxView.setVisibility(View.GONE);
            leftView.setText(entity.prodName);
            symbolView.setText(entity.prodCode);
            middleView.setText(QuotesColorUtils.formatSignedNumber(entity.lastPx, 2, false));
            // The formatted change rate is followed by a literal percent sign, which %% escapes in
            // the format string.
            rightView.setText(String.format("%s%%", QuotesColorUtils.formatSignedNumber(entity.pxChangeRate, 2, true)));
            // The rounded background is set first, then setBackgroundByChange colors it from the
            // change rate.
            rightView.setBackground(context.getResources().getDrawable(R.drawable.quotes_item_round_rec_bg));
            QuotesColorUtils.setBackgroundByChange(rightView, entity.pxChangeRate);
        }
    }
}
