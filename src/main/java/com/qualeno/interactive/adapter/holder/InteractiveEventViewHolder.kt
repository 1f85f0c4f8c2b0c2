/*
 * Fills an article card with a click-through link, title, source-and-time line and a resized
 * image. All of the work happens in bind, using the context passed to the constructor for routing.
 */
package com.qualeno.interactive.adapter.holder

import android.content.Context
import android.text.TextUtils
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.imageloader.ImageLoader
import com.qualeno.interactive.R
import com.qualeno.interactive.model.InteractiveRelatedArticleEntity
import kotlinx.android.synthetic.main.interactive_recycler_item_event.view.*

class InteractiveEventViewHolder(val holderContext: Context?) : BaseRecycleViewHolder<InteractiveRelatedArticleEntity>(holderContext) {

    override fun getLayoutId(): Int {
        return R.layout.interactive_recycler_item_event
    }

    override fun bind(entity: InteractiveRelatedArticleEntity?) {
        // When the entity is null, the row keeps whatever a recycled view showed before, including
        // its old click target.
        if (entity != null) {
            // A non-empty vip_uri takes precedence over uri.
            itemView?.setOnClickListener { UrlRouter.open(if (TextUtils.isEmpty(entity.vip_uri)) entity.uri else entity.vip_uri, holderContext) }
            itemView?.title?.text = entity.title
            // source_name is preferred, then author_name, then "". For example, an empty
            // source_name with author_name "src" gives "src".
            val item_source = if (TextUtils.isEmpty(entity.source_name)) entity.author_name
                    ?: "" else entity.source_name ?: ""
            // The trailing space separates the source from the formatted time only when a source
            // exists.
            val item_author = if (TextUtils.isEmpty(item_source)) "" else "$item_source "
            itemView?.source?.text = item_author + TimeFormatter.format(entity.created_at)
            val imageUri = ImageUrlUtils.resize(entity.image_uri, DensityUtils.dp2px(110f), 0)
            ImageLoader.loadImage(imageUri, itemView?.image, 0)
        }
    }

}
