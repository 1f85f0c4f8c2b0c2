/*
 * Renders one physical-product list row. It binds its views from the layout once the content view
 * exists. On each bind it loads the product image, sets the name and a formatted price, and routes
 * taps to the product's URI. The price is the minimum spec price, converted from hundredths to two
 * decimals behind a currency symbol, with a suffix when the product has more than one spec.
 */
package com.qualeno.premium.sub.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.sub.model.LifeRealEntity;

public class LifeRealItemHolder extends BaseRecycleViewHolder<LifeRealEntity> {

    @BindView(R2.id.textContent)
    TextView textContent;
    @BindView(R2.id.imageView)
    WscnImageView imageView;
    @BindView(R2.id.priceTv)
    TextView priceTv;
    @BindView(R2.id.originPriceTv)
    TextView originPriceTv;

    public LifeRealItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.paid_recycle_item_life;
    }

    @Override
    protected void onContentViewCreated(View itemView) {
        super.onContentViewCreated(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(LifeRealEntity lifeRealEntity) {
        String imgUrl2 = lifeRealEntity.image_uri2;
        // Prefers image_uri2; only when it is null or empty is image_uri1 used.
        String imgUrl = TextUtils.isEmpty(imgUrl2) ? lifeRealEntity.image_uri1 : imgUrl2;
        // Asks for a version 720 wide, passing 0 for the other dimension.
        String uri = ImageUrlUtils.getResizedUrl(imgUrl, 720, 0);
        ImageLoader.loadImage(uri, imageView, 0);
        // The listener is set again on every bind, so a recycled row always opens the product it
        // currently shows.
        itemView.setOnClickListener((View v) -> onItemClick(lifeRealEntity, v));
        textContent.setText(lifeRealEntity.physical_product.name);
//  价格计算方式,有规格多个规格,单规格,无单位
        String unit = context.getString(R.string.icon_cny);
        // The price arrives in hundredths and is divided by 100f, e.g. 12990 becomes "129.90",
        // giving the currency symbol followed by 129.90.
        String price = StringFormatUtils.format("%.2f", lifeRealEntity.physical_product.getMinSpecPrice() / 100f);
        StringBuilder priceText = new StringBuilder(unit);
        priceText.append(price);
        // A null spec list or a single spec adds nothing; two or more specs append the
        // premium_rise string after the price.
        if (lifeRealEntity.physical_product.specs != null && lifeRealEntity.physical_product.specs.size() > 1) {
            priceText.append(ResourceUtils.getString(R.string.premium_rise));
        }
        priceTv.setText(priceText);
    }

//  跳转
    private static void onItemClick(LifeRealEntity entry, View v) {
        // Static, so the listener captures only the entity and view; tapping opens the physical
        // product's own URI through UrlRouter.
        UrlRouter.open(entry.physical_product.uri);
    }
}
