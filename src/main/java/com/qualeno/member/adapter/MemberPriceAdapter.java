/*
 * Lists products in price rows with title, description, price and original price views bound
 * through ButterKnife. The adapter's bind and create hooks forward to bindPriceItem and
 * createPriceHolder, which cast the raw item and build one holder type for every view type.
 */
package com.qualeno.member.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.model.purchased.ProductEntity;
import com.qualeno.member.R;
import com.qualeno.member.R2;

public class MemberPriceAdapter extends HeaderFooterAdapter {

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPriceItem((MemberPriceHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createPriceHolder(parent, viewType);
    }

    static class MemberPriceHolder extends BaseRecycleViewHolder<ProductEntity> {
        /**
         * R2 ids keep the annotation values constant; ButterKnife.bind in the constructor fills
         * these four fields.
         */
        @BindView(R2.id.priceTitle)
        TextView priceTitle;
        @BindView(R2.id.priceDesc)
        TextView priceDesc;
        @BindView(R2.id.pricePrice)
        IconView pricePrice;
        @BindView(R2.id.priceOriginPrice)
        IconView priceOriginPrice;

        public MemberPriceHolder(Context context) {
            super(context);
            // Binds against itemView, so all four IDs must be found under the holder's root view.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public int getLayoutId() {
            return R.layout.member_recycler_item_price;
        }

        @Override
        public void bind(ProductEntity data) {

        }
    }

    public void bindPriceItem(MemberPriceHolder holder, int position) {
        // The cast throws if the raw item at this position is not a ProductEntity.
        holder.bind((ProductEntity) getRawItem(position));
    }

    public MemberPriceHolder createPriceHolder(ViewGroup parent, int viewType) {
        return new MemberPriceHolder(parent.getContext());
    }
}
