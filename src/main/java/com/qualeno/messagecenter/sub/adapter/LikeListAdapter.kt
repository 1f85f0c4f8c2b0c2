package com.qualeno.messagecenter.sub.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.text.HtmlTextUtils
import com.qualeno.imageloader.WscnImageView
import com.qualeno.messagecenter.R
import com.qualeno.messagecenter.sub.model.like.LikeEntity

class LikeListAdapter : HeaderFooterAdapter<LikeEntity, LikeListAdapter.LikeListHolder>() {
    private var unreadCount: Int = 0

    fun getUnreadCount(): Int {
        return unreadCount
    }

    fun setUnreadCount(unreadCount: Int) {
        this.unreadCount = unreadCount
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, type: Int): LikeListHolder {
        return LikeListHolder(parent.context)
    }

    override fun bindItem(holder: LikeListHolder, position: Int) {
        val entity = getRawItem(position) as LikeEntity
        holder.bind(entity)
        holder.itemView.findViewById<View>(R.id.newLine)
            .visibility = if (position == unreadCount - 1) (View.VISIBLE) else (View.GONE)
        holder.itemView.findViewById<View>(R.id.topLine)
            .visibility = if (position == 0 && unreadCount > 0) (View.VISIBLE) else (View.GONE)
        holder.itemView.setOnClickListener { dispatchViewClick(it, holder) }
    }


    class LikeListHolder(context: Context) :
        BaseRecycleViewHolder<LikeEntity>(context) {
        override fun getLayoutId(): Int {
            return R.layout.msg_center_recycler_item_like
        }

        override fun bind(entity: LikeEntity) {
            if (null != entity.user_info) {
                val img = entity.user_info!!.avatar
                val url: String = ImageUrlUtils.resizeUrl(
                    img, itemView.findViewById(R.id.userAvatar)
                )
                com.qualeno.imageloader.ImageLoader.loadAvatar(
                    url,
                    itemView.findViewById(R.id.userAvatar),
                    0,
                    0
                )
                itemView.findViewById<CustomTextView>(R.id.userName).text =
                    entity.user_info!!.display_name
            } else {
                com.qualeno.imageloader.ImageLoader.loadImage(
                    R.drawable.user_default,
                    itemView.findViewById(R.id.userAvatar),
                    0
                )
                itemView.findViewById<CustomTextView>(R.id.userName).text = ""
            }
            itemView.findViewById<CustomTextView>(R.id.likeContent).visibility = View.GONE
            itemView.findViewById<WscnImageView>(R.id.likeImg).visibility = View.INVISIBLE
            itemView.setOnClickListener { }
            val commentEntity  = entity.comment
            if (null != commentEntity) {
                val imgEntity  = commentEntity.image
                if (null != imgEntity  && !TextUtils.isEmpty(imgEntity .uri)) {
                    val url: String = ImageUrlUtils.resizeUrl(
                        imgEntity.uri, itemView.findViewById(R.id.likeImg)
                    )
                    com.qualeno.imageloader.ImageLoader.loadImage(
                        url,
                        itemView.findViewById(R.id.likeImg),
                        0
                    )
                    itemView.findViewById<WscnImageView>(R.id.likeImg).visibility = (View.VISIBLE)
                } else {
                    itemView.findViewById<CustomTextView>(R.id.likeContent).text =
                        HtmlTextUtils.formatHtml(commentEntity.content)
                    itemView.findViewById<CustomTextView>(R.id.likeContent).visibility = (View.VISIBLE)
                }
            }

            itemView.findViewById<CustomTextView>(R.id.like).text = "赞了你的评论"
            itemView.findViewById<CustomTextView>(R.id.time).text = TimeFormatter.format(entity.created_at)
        }
    }
}
