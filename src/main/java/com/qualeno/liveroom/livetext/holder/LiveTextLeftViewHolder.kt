/*
 * Binds one live-text message entity to a left-aligned chat row. bindData fills the avatar,
 * display name and role badge from the entity's user, then hands the whole entity to the
 * LiveTextMsgView for the message body. applyUserType maps the raw user type through
 * SpeakerRoleParser to a styled badge, or hides the badge. The user part and the message part are
 * guarded separately, so an entity without a user still gets its message bound.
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

class LiveTextLeftViewHolder(context: Context?) : BaseRecycleViewHolder<StreamerStreamEntity>(context) {

    init {
        itemView?.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun getLayoutId(): Int {
        return R.layout.live_room_recycler_item_live_text_left_msg
    }

    /**
     * The entity is stored before any view is touched. A null entity leaves every view unchanged.
     * A null user leaves the avatar, name and badge showing whatever they held before.
     */
    override fun bindData(data: StreamerStreamEntity?) {
        this.data = data
        data?.user?.let { user ->
            if (TextUtils.isEmpty(user.image)) {
                itemView?.findViewById<WscnImageView>(R.id.avatar)?.setImageResource(DefaultAvatar.getDrawableRes())
            } else {
                // The image URL is resized to a 40dp square converted to pixels, and the default
                // avatar drawable is passed as the fallback.
                val imageUrl = ImageUrlUtils.getResizedUrl(user.image, DensityUtils.dpToPx(40f), DensityUtils.dpToPx(40f))

                ImageLoader.load(imageUrl, itemView?.findViewById(R.id.avatar) as WscnImageView?, DefaultAvatar.getDrawableRes())
            }
            itemView?.findViewById<CustomTextView>(R.id.user_name)?.text = user.displayName

            applyUserType(user.userType)
        }

        // initData is called on the entity on every bind, and always before bindStreamer receives
        // it.
        data?.let { streamInfo ->
            streamInfo.initData()
            itemView?.findViewById<LiveTextMsgView>(R.id.msg_item)?.bindStreamer(streamInfo)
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
                // Any role other than HOST or ASSISTANT hides the badge, so each of the three
                // outcomes sets the badge's visibility.
                itemView?.findViewById<CustomTextView>(R.id.user_type)?.visibility = View.GONE
            }
        }
    }
}
