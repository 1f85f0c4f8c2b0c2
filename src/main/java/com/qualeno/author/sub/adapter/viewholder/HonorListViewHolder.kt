/*
 * Fills an honor list row from a HonorEntity with its title and description text. The icon is
 * loaded at a 40dp square size, or a placeholder background is shown when there is no icon. A null
 * entity leaves the row as it was.
 */
package com.qualeno.author.sub.adapter.viewholder

import android.content.Context
import android.text.TextUtils

import com.qualeno.author.R
import com.qualeno.author.main.model.HonorEntity
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView

class HonorListViewHolder(ctx: Context?) : BaseRecycleViewHolder<HonorEntity>(ctx) {
    override fun bind(entity: HonorEntity?) {
        entity?.apply {
            itemView.findViewById<CustomTextView>(R.id.title)?.let {
                // A null title becomes an empty string, so the old text of a recycled row is
                // overwritten.
                it.text = title ?: ""
            }

            itemView.findViewById<CustomTextView>(R.id.desc)?.let {
                it.text = desc ?: ""
            }

            // TextUtils.isEmpty counts both a null icon and an empty icon as missing.
            if (!TextUtils.isEmpty(icon)) {
                // resizeUrl receives 40dp, converted to pixels, as both width and height.
                val url = ImageUrlUtils.resizeUrl(icon, DensityUtils.dp2px(40f), DensityUtils.dp2px(40f))
                ImageLoader.loadImage(url, itemView?.findViewById<WscnImageView>(R.id.img),
                        0)
            } else {
                // This sets the background and clears any image loaded earlier into a recycled view.
                itemView?.findViewById<WscnImageView>(R.id.img)?.let {
                    it.setImageDrawable(null)
                    it.setBackgroundResource(R.mipmap.wscn_default_placeholder)
                }
            }


        }
    }

    override fun getLayoutId(): Int {
        return R.layout.author_recycler_item_honor_list
    }
}
