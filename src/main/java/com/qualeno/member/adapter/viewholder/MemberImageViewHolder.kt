package com.qualeno.member.adapter.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.member.R
import com.qualeno.member.model.shit.MemberImageEntity

class MemberImageViewHolder(context: Context) : BaseRecycleViewHolder<MemberImageEntity>(context) {
    private var image: WscnImageView? = null

    override fun onContentViewCreated(itemView: View) {
        super.onContentViewCreated(itemView)
        image = itemView.findViewById<View>(R.id.img) as WscnImageView?
    }

    override fun getLayoutId():Int{
        return R.layout.member_recycler_item_image_member
    }

    override fun bind(content: MemberImageEntity) {
        // Marks this holder so it is not recycled.
        setIsRecyclable(false)
        image!!.apply {
            // Used when either dimension is zero.
            var ration = 4.727f
            if (content.width != 0 && content.height != 0) {
                // Multiplying by 1f avoids integer division: width 5 and height 2 give 2.5, not 2.
                // Width 800 and height 200 give 4.0.
                ration = content.width * 1f / content.height
            }
            setAspectRatio(ration)
        }

        ImageLoader.load(content.image_uri, image,0)
        itemView.setOnClickListener {
            UrlRouter.open(content.uri, context)
            // Tracks the tap only when traceId is non-empty.
            if (!TextUtils.isEmpty(content.traceId)) {
                EventTracker.track(it.context, content.traceId)
            }
        }

    }

}
