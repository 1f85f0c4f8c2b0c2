/*
 * Shows each member-rights entry as a tile with a title, an icon and a red badge counting new
 * content for the entry's channel type. bindRightsHolder runs bind, then setTitleStyle, then
 * setImageMinWidth on every bind. bind resets the badge and starts an RpcCall job for the count,
 * using the last visit time stored in preferences under "privilege_tips". A click opens the
 * entry's uri, clears the badge and stores the current time in seconds. That stored time becomes
 * the next request's last_visit_time.
 */
package com.qualeno.member.adapter.rights

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pawegio.kandroid.visible
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.PreferenceUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.global.api.PathRequest
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.member.R
import com.qualeno.member.model.MemberRightsEntity
import com.qualeno.rpc.coroutine.RpcCall
import kotlinx.coroutines.Job
import org.json.JSONObject
import java.util.concurrent.CancellationException

/**
 * Both constructor values are applied to the title on every bind, after bind has set the text.
 */
class MemberRightsItemAdapter(val titleColorRes: Int = R.color.day_mode_text_color, val titleTextSize: Float = 13f) : HeaderFooterAdapter<MemberRightsEntity, RecyclerView.ViewHolder>() {

    /**
     * Minimum width for each icon's container; a value of 0 or less leaves the container's width
     * untouched.
     */
    var itemWidth = 0


    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createRightsHolder(parent,viewType)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        bindRightsHolder(holder as MemberRightsViewHolder,position)
    }

    fun createRightsHolder(parent: ViewGroup, viewType: Int): MemberRightsViewHolder {
        return MemberRightsViewHolder(parent.context)
    }

    fun bindRightsHolder(holder: MemberRightsViewHolder, position: Int) {
        // The raw item is cast straight to MemberRightsEntity.
        val rightsEntity = getRawItem(position) as MemberRightsEntity
        holder.bind(rightsEntity)
        holder.setTitleStyle(titleColorRes, titleTextSize)
        holder.setImageMinWidth(itemWidth)
    }

    class MemberRightsViewHolder(context: Context):BaseRecycleViewHolder<MemberRightsEntity>(context) {

        override
        fun bind(content: MemberRightsEntity) {
            // The background is reset to transparent on each bind, so a reused view carries no
            // earlier background.
            itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
            val title = itemView.findViewById<CustomTextView>(R.id.rightsTitle)
            val image = itemView.findViewById<WscnImageView>(R.id.rightsImage)

            title!!.text = content.title

            // The icon path is resolved against the target image view before loading.
            val path = ImageUrlUtils.resolve(content.icon, image)
            ImageLoader.display(path, image, 0)

            // The listener captures this bind's entity. The badge is hidden at once, and the visit
            // time is saved only when channel_type is non-null.
            itemView.setOnClickListener {
                UrlRouter.open(content.uri, context)
                updateDot(0)
                EventTracker.track(context, "gold-function", content.title)
                content.channel_type?.run {
                    saveLastVisitTime(this, System.currentTimeMillis() / 1000)
                }
            }
            val rightsHint = itemView.findViewById<TextView>(R.id.rightsDot)
            // The badge is hidden before the request, so a recycled holder never shows the
            // previous entry's count while waiting.
            rightsHint.visible = false
            content.channel_type?.let {
                // The job is kept in tipsJob so onViewRecycled can cancel it; each bind with a
                // channel type replaces the stored reference.
                tipsJob = RpcCall.launch {
                    // If no visit was ever saved, last_visit_time is 0.
                    val response = RpcCall.call<String>(PathRequest("content/vip/privilege/tips?last_visit_time=" + readLastVisitTime(it) + "&channel_type=" + it))
                    response.data?.run {
                        val tipsJson = JSONObject(this)
                        // The response is an object keyed by channel type; a missing key or field
                        // gives a count of 0, which keeps the badge hidden.
                        val jsonObject = tipsJson.optJSONObject(it)
                        val count = jsonObject?.optInt("new_content_count") ?: 0
                        updateDot(count)
                    }
                }

                tipsJob?.start()
            }

        }

        fun setTitleStyle(colorRes: Int, textSize: Float) {
            val title = itemView.findViewById<CustomTextView>(R.id.rightsTitle)
            title.setTextColor(ContextCompat.getColor(context, colorRes))
            title.textSize = textSize
        }

        // Shows the badge with the number of new items, capped at 20.
        private fun updateDot(count: Int) {
            val hint = itemView.findViewById<TextView>(R.id.rightsDot)
            // For example, count 5 gives the round dot at 12dp showing "5", count 15 gives the tag
            // shape at 24dp showing "15", and count 35 shows "20" on the tag.
            hint.setBackgroundResource(if (count < 10) R.drawable.global_shape_red_dot else R.drawable.global_shape_red_dot_tag)
            val textLayoutParams = hint.getLayoutParams();
            textLayoutParams.width = DensityUtils.dpToPx(if (count < 10) 12f else 24f);
            hint.setLayoutParams(textLayoutParams);
            hint.text = if (count > 20) "20" else count.toString()
            hint.visible = count > 0

        }

        private var tipsJob: Job? = null

        override fun onViewRecycled() {
            super.onViewRecycled()
            // Only a job still running is cancelled; a finished or missing job is left alone.
            if (tipsJob?.isActive == true) {
                tipsJob?.cancel(CancellationException("onDetachView"))
            }

        }
        private fun readLastVisitTime(tabName: String): Long {
            // Visit times are stored per channel type in the "privilege_tips" group and default to
            // 0.
            return PreferenceUtils.getLong("privilege_tips", tabName, 0)
        }

         fun saveLastVisitTime(tabName: String, timeStamp: Long) {
            PreferenceUtils.putLong("privilege_tips", tabName, timeStamp)
         }

        public override
        fun getLayoutId(): Int {
            return R.layout.member_recycler_item_member_fragment_rights
        }

        fun setImageMinWidth(minWidth: Int) {
            if (minWidth <= 0) {
                return
            }
            val image = itemView.findViewById<WscnImageView>(R.id.rightsImage)
            // The width is set on the image's parent, which must be a ViewGroup or the cast
            // throws.
            val container = image.parent as ViewGroup
            container.minimumWidth = minWidth
        }
    }
}
