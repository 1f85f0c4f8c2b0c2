/*
 * Lists physical products as recycler cards with an image, a title and a price; tapping a card
 * opens the product's uri. The adapter casts each stored item to TabPhysicalProductEntity and each
 * holder to LifeMallViewHolder, so only that item type may be stored in it. Holders are built with
 * the parent's context, bind their views when constructed and refill them on every bindData call.
 */
package com.qualeno.premium.sub.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.model.purchased.CommodityEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.router.NavigationRouter;
import com.qualeno.helper.utils.display.DensityUtils;
import com.qualeno.helper.utils.text.StringFormatter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.sub.model.paytab.child.TabPhysicalProductEntity;

public class LifeMallAdapter extends BaseRecyclerAdapter {

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((LifeMallViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public void bindItem(LifeMallViewHolder holder, int position) {
        holder.bindData((TabPhysicalProductEntity) getItem(position));
    }

    public LifeMallViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the same holder.
        return new LifeMallViewHolder(parent.getContext());
    }

    static class LifeMallViewHolder extends BaseViewHolder<TabPhysicalProductEntity> {


        @BindView(R2.id.imageIv)
        WscnImageView imageIv;
        @BindView(R2.id.cardLayout)
        CardView cardLayout;
        @BindView(R2.id.titleTv)
        TextView titleTv;
        @BindView(R2.id.payPriceTv)
        IconView payPriceTv;


        LifeMallViewHolder(Context context) {
            super(context);
            ButterKnife.bind(this, itemView);
            // Fixes the image to a square, 1:1 shape.
            imageIv.setAspectRatio(1.0f);

        }

        @Override
        public int getLayoutId() {
            return R.layout.paid_recycler_item_recommend;
        }

        @Override
        public void bindData(TabPhysicalProductEntity model) {
            // Converts the 3 dp radius to pixels on every bind.
            cardLayout.setRadius(DensityUtils.dpToPx(3.0f));
            // image_uri1 is preferred; an empty or null value falls back to image_uri2.
            String imgUrl = TextUtils.isEmpty(model.image_uri1) ? model.image_uri2 : model.image_uri1;
            // The URL is resized for imageIv before loading, and the placeholder shows until the
            // image arrives.
            imgUrl = ImageUrlUtils.getResizedUrl(imgUrl, imageIv);
            ImageLoader.loadImage(imgUrl, imageIv, R.mipmap.wscn_default_placeholder);
            titleTv.setText(model.physical_product.name);
            updatePrice(model.physical_product);
            // The lambda captures this bind's model, so a reused holder opens the item it
            // currently shows.
            itemView.setOnClickListener(v -> NavigationRouter.navigate(model.physical_product.uri, context));
        }

        /**
         * Shows the lowest spec price: a getMinSpecPrice of 12900 becomes the icon text plus
         * "129.00". With more than one spec, the rise text follows. A null model leaves the
         * previous price text in place.
         */
        private void updatePrice(CommodityEntity model) {
            if (model == null)
                return;
            String prefix = context.getString(R.string.icon_cny);
            StringBuilder priceBuilder = new StringBuilder();
            priceBuilder.append(prefix).append(StringFormatter.format("%.2f", model.getMinSpecPrice() / (float) 100));
            if (model.specs != null && model.specs.size() > 1) {
                priceBuilder.append(ResourceUtils.getString(R.string.premium_rise));
            }
            payPriceTv.setText(priceBuilder);
        }

    }
}
