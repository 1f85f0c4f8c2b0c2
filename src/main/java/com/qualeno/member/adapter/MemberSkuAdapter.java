/*
 * Shows purchasable membership SKUs, held as OrderProductEntity items, as selectable price cards.
 * The adapter creates and binds only the vertical holder, copies its isRenewal flag into the
 * holder before each bind, and forwards card clicks to dispatchViewClick. Each holder shows
 * renewal_price instead of price when isRenewal is set. It renders a struck-through original-price
 * or discount line and an optional tag image. The tag image is reloaded only when the tag string
 * differs from the one stored on the ImageView.
 */
package com.qualeno.member.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.format.PriceFormatter;
import com.qualeno.helper.utils.text.TextSpanUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.member.R;
import com.qualeno.order.model.OrderProductEntity;

public class MemberSkuAdapter extends HeaderFooterAdapter {
    private static final int TYPE_V = 3;
    private static final int TYPE_H = 5;

    /**
     * Read by each holder at creation and copied again on every bind, so a change shows on the
     * next bind of each row.
     */
    public boolean isRenewal;

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder only ever returns SkuVViewHolder.
        bindSkuVHolder((SkuVViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup view, int type) {
        return createSkuVHolder(view, type);
    }

    public MemberSkuAdapter(boolean isH, boolean isRenewal) {
        super();
        // Only the renewal flag is kept; it decides which price every card shows.
        this.isRenewal = isRenewal;
    }

    public MemberSkuAdapter() {
        super();
        removeItem(3);
        setLoadMoreFinished(true);
    }


    public void bindSkuVHolder(SkuVViewHolder holder, int position) {
        // Items at item positions must be OrderProductEntity, or this cast throws.
        OrderProductEntity entity = (OrderProductEntity) getRawItem(position);
        // Set before bind because bind reads it to choose between renewal_price and price.
        holder.isRenewal = isRenewal;
        holder.bind(entity);
        // A fresh listener is set on every bind; it hands the clicked view and this holder to
        // dispatchViewClick.
        holder.itemView.setOnClickListener(v -> onSkuClick(holder, v));

    }

    private void onSkuClick(SkuVViewHolder holder, View v) {
        dispatchViewClick(v, holder);
    }


    public SkuVViewHolder createSkuVHolder(ViewGroup viewGroup, int type) {
        // The view type is not consulted, so every row gets the vertical layout.
        return new SkuVViewHolder(viewGroup.getContext(), isRenewal);
    }

    /**
     * Vertical SKU card. Selection is shown through the card background. Renewal mode also shows
     * renewTagBg.
     */
    static final class SkuVViewHolder extends BaseRecycleViewHolder<OrderProductEntity> {
        @BindView(R.id.periodTv)
        TextView periodTv;
        @BindView(R.id.priceTv)
        IconView priceTv;
        @BindView(R.id.originPriceTv)
        IconView originPriceTv;
        @BindView(R.id.contentTv)
        TextView contentTv;
        @BindView(R.id.itemLayout)
        View itemLayout;
        @BindView(R.id.tagIv)
        WscnImageView tagIv;
        @BindView(R.id.renewTagBg)
        View renewTagBg;

        private boolean isRenewal;

        SkuVViewHolder(Context context, boolean isRenewal) {
            super(context);
            // itemView comes from the superclass constructor, so binding has to follow
            // super(context).
            ButterKnife.bind(this, itemView);
            this.isRenewal = isRenewal;
        }

        @Override
        public int getLayoutId() {
            return R.layout.member_recycler_item_sku_v;
        }

        @Override
        public void bind(OrderProductEntity entity) {
            itemLayout.setBackgroundResource(entity.isSelected() ? R.drawable.member_shape_price_select : R.drawable.member_shape_price_unselect);
            String cny = ResourceUtils.getString(R.string.icon_cny);
            // The price text is the cny string followed by the formatted price; 17 is passed to
            // setPrefixSizeText together with the cny prefix.
            String priceText = cny + PriceFormatter.formatPrice(isRenewal ? entity.renewal_price : entity.price);
            TextSpanUtils.setPrefixSizeText(priceText, priceTv, cny, 17);
            periodTv.setText(entity.title);
            String discountText = entity.discount_text;
            // In renewal mode with a positive list price, the discount line is replaced by the
            // original-price label, cny and that price. With a price of 0 or less, discount_text
            // is kept; if it is empty, the line is hidden.
            if (isRenewal && entity.price > 0) {
                discountText = ResourceUtils.getString(R.string.base_original_price) + cny + PriceFormatter.formatPrice(entity.price);
            }
            renewTagBg.setVisibility(isRenewal ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(discountText)) {
                originPriceTv.setText(discountText);
                // Strike-through is added to the paint's existing flags and is not removed in the
                // else branch, which empties and hides the view instead.
                originPriceTv.getPaint().setFlags(originPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                originPriceTv.setVisibility(View.VISIBLE);
            } else {
                // The text is cleared as well as hidden, so a recycled card cannot show the
                // previous item's line.
                originPriceTv.setText("");
                originPriceTv.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(entity.introduction)) {
                contentTv.setText(entity.introduction);
                contentTv.setVisibility(View.VISIBLE);
            } else {
                contentTv.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(entity.tag)) {
                tagIv.setVisibility(View.VISIBLE);
                // The view tag remembers which tag string was last loaded, and a null tag means
                // nothing has been loaded yet. Rebinding the same item therefore skips the network
                // load.
                if (tagIv.getTag() == null || !TextUtils.equals(entity.tag, tagIv.getTag().toString())) {
                    tagIv.setTag(entity.tag);
                    String url = ImageUrlUtils.getSizedUrl(entity.tag, tagIv);
                    ImageLoader.loadImage(url, tagIv, 0);
                    // The bitmap is fetched separately only to learn the image's size for
                    // adjustTagWidth.
                    ImageLoader.loadBitmap(url, this::adjustTagWidth);
                }
            } else {
                // The view tag is kept while hidden, so showing the same tag string again later
                // does not reload it.
                tagIv.setVisibility(View.GONE);
            }
        }

        private void adjustTagWidth(Bitmap bitmap) {
            // The checks reject a null bitmap and zero sizes, which would otherwise divide by zero
            // below.
            if (bitmap != null && bitmap.getHeight() > 0 && bitmap.getWidth() > 0) {
                // The cast requires tagIv's parent in the layout to be a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tagIv.getLayoutParams();
                // The width keeps the image's aspect ratio at the current height; for example, a
                // height of 40 with a 120x60 bitmap gives 40*120/60 = 80. Multiplying before
                // dividing limits integer truncation.
                layoutParams.width = layoutParams.height * bitmap.getWidth() / bitmap.getHeight();
                tagIv.setLayoutParams(layoutParams);
            }
        }


    }

    /**
     * Horizontal SKU card with the same price and discount rules. Selection changes both the price
     * colour and the background, and the original-price line is emptied but never hidden.
     */
    static final class SkuHViewHolder extends BaseRecycleViewHolder<OrderProductEntity> {
        @BindView(R.id.priceTv)
        TextView priceTv;
        @BindView(R.id.periodTv)
        TextView periodTv;
        @BindView(R.id.originPriceTv)
        TextView originPriceTv;
        @BindView(R.id.itemLayout)
        View itemLayout;
        @BindView(R.id.tagIv)
        WscnImageView tagIv;

        private boolean isRenewal;

        SkuHViewHolder(Context context, boolean isRenewal) {
            super(context);
            ButterKnife.bind(this, itemView);
            this.isRenewal = isRenewal;
        }

        @Override
        public int getLayoutId() {
            return R.layout.member_recycler_item_sku_h;
        }

        @Override
        public void bind(OrderProductEntity entity) {
            String cny = ResourceUtils.getString(R.string.icon_cny);
            String priceText = cny + PriceFormatter.formatPrice(isRenewal ? entity.renewal_price : entity.price);
            TextSpanUtils.setPrefixSizeText(priceText, priceTv, cny, 18);
            // Selected cards use white price text and others the c78e49 colour resource; both
            // branches set it, so recycled cards do not keep a stale colour.
            priceTv.setTextColor(ContextCompat.getColor(context, entity.isSelected() ? R.color.white : R.color.day_mode_color_c78e49));
            periodTv.setText(entity.title);
            String discountText = entity.discount_text;
            if (isRenewal && entity.price > 0) {
                discountText = ResourceUtils.getString(R.string.base_original_price) + cny + PriceFormatter.formatPrice(entity.price);
            }
            if (!TextUtils.isEmpty(discountText)) {
                originPriceTv.setText(discountText);
                originPriceTv.getPaint().setFlags(originPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                originPriceTv.setText("");
            }
            itemLayout.setBackgroundResource(entity.isSelected() ? R.drawable.shape_sku_normal_h : R.drawable.shape_sku_normal_h_un);
            if (!TextUtils.isEmpty(entity.tag)) {
                tagIv.setVisibility(View.VISIBLE);
                if (tagIv.getTag() == null || !TextUtils.equals(entity.tag, tagIv.getTag().toString())) {
                    tagIv.setTag(entity.tag);
                    // Unlike the vertical card, no bitmap is fetched, so the tag keeps its layout
                    // width.
                    ImageLoader.loadImage(ImageUrlUtils.getSizedUrl(entity.tag, tagIv), tagIv, 0);
                }
            } else {
                tagIv.setVisibility(View.GONE);
            }
        }
    }


}
