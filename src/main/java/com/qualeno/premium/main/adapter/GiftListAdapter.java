/*
 * Lists gifts with an image, title, price and selection mark, and lets the user pick one.
 * onBindItem binds each GiftEntity through GiftItemViewHolder, then installs a click listener that
 * runs onItemClick. onItemClick rewrites the select flag on every gift in the data, so the clicked
 * row's mark shows on its next bind. The holder reads the first SPU of a gift to build its price
 * text.
 */
package com.qualeno.premium.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.global.preferences.PeriodFormatter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.format.PriceFormatter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.main.model.gift.GiftEntity;
import com.qualeno.premium.main.model.gift.SpuEntity;

public class GiftListAdapter extends HeaderFooterAdapter<GiftEntity, RecyclerView.ViewHolder> {
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        onBindItem((GiftItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }



    public void onBindItem(final GiftItemViewHolder holder, int position) {
        GiftEntity giftEntity = getRawItem(position);
        holder.bind(giftEntity);
        // This replaces the listener that bind() installs on itemView, so clicking a row in this
        // adapter selects it instead of opening the gift's uri.
        holder.itemView.setOnClickListener(view -> onItemClick(holder,view));
    }

    // Only the clicked gift stays selected
    private void onItemClick(GiftItemViewHolder holder, View view){
        // Data indices exclude headers, so the header count is added before comparing with the
        // adapter position. For example, with one header, a click at position 3 selects data index
        // 2. If the holder has no position (-1), every gift is deselected.
        for (int i = 0; i < getDataCount(); i++) {
            GiftEntity item = getRawItem(i);
            item.setSelect(getHeaderCount() + i == holder.getAdapterPosition());
        }
        clearData();
    }

    public GiftItemViewHolder createHolder(ViewGroup parent, int viewType) {
        return new GiftItemViewHolder(parent.getContext());
    }

    static class GiftItemViewHolder extends BaseRecycleViewHolder<GiftEntity> {

        @BindView(R2.id.imageIv)
        WscnImageView imageIv;

        @BindView(R2.id.titleTv)
        TextView titleTv;

        @BindView(R2.id.payPriceTv)
        TextView payPriceTv;

        @BindView(R2.id.checkbox)
        ImageView checkBox;


        GiftItemViewHolder(Context context) {
            super(context);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public int getLayoutId() {
            return R.layout.paid_recycler_item_gift;
        }

        @Override
        public void bind(GiftEntity gift) {
            ImageLoader.display(ImageUrlUtils.getImageUrl(gift.image_uri,imageIv), imageIv, R.mipmap.wscn_default_placeholder);
            titleTv.setText(gift.title);
            payPriceTv.setTextColor(ContextCompat.getColor(context, R.color.paid_yellow));
            itemView.setOnClickListener(view -> openGift(gift,view));
            // Only the first SPU is priced; with no SPUs the price text is left unchanged.
            if (!gift.spus.isEmpty()) {
              showPrice(gift.spus.get(0));
            }
            // INVISIBLE rather than GONE keeps the checkbox's space in the layout.
            if (!gift.isSelect()){
                checkBox.setVisibility(View.INVISIBLE);
            }else {
                checkBox.setVisibility(View.VISIBLE);
            }
        }

        private void openGift(GiftEntity gift, View view){
            UrlRouter.open(gift.uri,context);

        }

        private void showPrice(SpuEntity spuEntity) {
            if (spuEntity==null){
                return;
            }
            // The price reads as the currency icon string, then the formatted price, then "/" and
            // the period label. The period is left off when its label equals the
            // permanent-purchase string.
            String buyType = PeriodFormatter.format(spuEntity.period);
            String money = context.getString(R.string.icon_cny);
            StringBuilder builder = new StringBuilder();
            builder.append(PriceFormatter.format(spuEntity.price));
            if (!TextUtils.equals(buyType, ResourceUtils.getString(R.string.premium_permanent))) {
                builder.append("/");
                builder.append(buyType);
            }
            payPriceTv.setText(money + builder.toString());
        }
    }

}
