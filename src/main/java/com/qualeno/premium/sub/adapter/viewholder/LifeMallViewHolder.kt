/*
 * Renders one life-mall product row, with an image, the product name and a price, and makes the
 * row open the product's uri when tapped. bind reads every field through safe calls, so a null
 * item still reaches each step. It passes the nested product to showPrice, which builds the price
 * text. When the product is null, showPrice returns without setting the price view, so that view
 * keeps whatever text it already had.
 */
package com.qualeno.premium.sub.adapter.viewholder

import android.content.Context
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.global.model.purchased.CommodityEntity
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.format.PriceFormatter
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.imageloader.ImageLoader
import com.qualeno.premium.R
import com.qualeno.premium.sub.model.LifeRealEntity
import kotlinx.android.synthetic.main.paid_recycler_item_life_mall.view.*

class LifeMallViewHolder(ctx: Context) : BaseRecycleViewHolder<LifeRealEntity>(ctx) {
    override fun getLayoutId(): Int {
        return R.layout.paid_recycler_item_life_mall
    }

    override fun bind(b: LifeRealEntity?) {
        // The target width is 100dp converted to pixels, and 0 is passed as the height.
        val url = ImageUrlUtils.resize(b?.image_uri2, DensityUtils.dp(100f), 0)
        ImageLoader.loadRounded(url, itemView.imageIv, R.mipmap.wscn_default_placeholder, DensityUtils.dp(5f))
        itemView.titleTv.text = b?.physical_product?.name
        showPrice(b?.physical_product)
        itemView.setOnClickListener {
            UrlRouter.open(b?.physical_product?.uri, context)
        }
    }


    // The prefix comes from the icon_cny string resource, and PriceFormatter formats the lowest
    // spec price.
    private fun showPrice(entity: CommodityEntity?) {
        if (entity == null) return
        val cnySymbol = context.getString(R.string.icon_cny)
        // With more than one spec, the premium_rise text follows the price after a space, because
        // the shown price is only the cheapest option. With one spec, an empty list or null specs,
        // only the prefixed price is shown.
        if (entity.specs != null && entity.specs.size > 1) {
            itemView.payPriceTv.text = cnySymbol + PriceFormatter.format(entity.minSpecPrice) + " " + ResourceUtils.getString(R.string.premium_rise)
        } else {
            itemView.payPriceTv.text = cnySymbol + PriceFormatter.format(entity.minSpecPrice)
        }
    }

}
