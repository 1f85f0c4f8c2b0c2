/*
 * Binds one live-text message entity to a right-aligned chat row, using the same flow as the
 * left-side holder but a different layout. bindData sets the avatar, name and role badge from the
 * entity's user, then passes the entity to the LiveTextMsgView. applyUserType turns the parsed
 * SpeakerRole into a host badge, an assistant badge, or no badge.
 */
package com.qualeno.liveroom.livetext.holder

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.global.preferences.DefaultAvatar
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.liveroom.R
import com.qualeno.liveroom.livetext.model.SpeakerRole
import com.qualeno.liveroom.livetext.model.SpeakerRoleParser
import com.qualeno.liveroom.livetext.model.StreamerStreamEntity
import com.qualeno.liveroom.livetext.widget.LiveTextMsgView

class LiveTextRightViewHolder(context: Context?) : BaseRecycleViewHolder<StreamerStreamEntity>(context) {

    init {
        itemView?.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun getLayoutId(): Int {
        return R.layout.live_room_recycler_item_live_text_right_msg
    }


    /**
     * Keeps the entity in data before binding. If the entity is null nothing is updated. If only
     * the user is null, the avatar, name and badge keep their earlier content while the message is
     * still bound.
     */
    override fun bindData(data: StreamerStreamEntity?) {
        this.data = data
        data?.user?.let { user ->
            if (TextUtils.isEmpty(user.image)) {
                // An empty or null image string skips loading and shows the default avatar
                // directly.
                itemView?.findViewById<WscnImageView>(R.id.avatar)?.setImageResource(DefaultAvatar.getDrawableRes())
            } else {
                // The request asks for a 40dp by 40dp image in pixels; the default avatar doubles
                // as the placeholder passed to ImageLoader.
                val imageUrl = ImageUrlUtils.getResizedUrl(user.image, DensityUtils.dpToPx(40f), DensityUtils.dpToPx(40f))

                ImageLoader.load(imageUrl, itemView?.findViewById(R.id.avatar) as WscnImageView?, DefaultAvatar.getDrawableRes())
            }
            itemView?.findViewById<CustomTextView>(R.id.user_name)?.text = user.displayName

            applyUserType(user.userType)
        }

        // The entity's initData runs first, so the message view is handed the entity only after
        // that call.
        data?.let { streamInfo ->
            streamInfo.initData()
            itemView.findViewById<LiveTextMsgView>(R.id.msg_item)?.bindStreamer(streamInfo)
        }
    }

    private fun applyUserType(userType: String?) {
        when (SpeakerRoleParser.fromUserType(userType)) {
            SpeakerRole.HOST -> {
                itemView?.findViewById<CustomTextView>(R.id.user_type)?.apply {
                    visibility = View.VISIBLE
                    text = ResourceUtils.getString(R.string.live_text_user_type_host)
                    setBackgroundResource(R.drawable.shape_live_text_host_user_type)
                }
            }

            SpeakerRole.ASSISTANT -> {
                itemView?.findViewById<CustomTextView>(R.id.user_type)?.apply {
                    visibility = View.VISIBLE
                    text = ResourceUtils.getString(R.string.live_text_user_type_assistant)
                    setBackgroundResource(R.drawable.shape_live_text_assistanct_user_type)
                }
            }

            else -> {
                // Roles other than HOST and ASSISTANT set the badge to GONE, so every branch
                // decides visibility explicitly.
                itemView?.findViewById<CustomTextView>(R.id.user_type)?.visibility = View.GONE
            }
        }
    }

}
