/*
 * Renders a card of streamer privilege activities in a list. bind rebuilds up to three rows in a
 * container, each made by the nested PrivilegeItemHolder. It then picks the title art from
 * memberLevel and crops a background bitmap to the row count. setStreamKey must run before bind
 * for the title to follow the stream's level. Each row's button takes a reserve or view-detail
 * look based on its start time, and a tap opens the entity's jump URI and tracks an event.
 */
package com.qualeno.member.adapter.viewholder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.custom.ItemView
import com.qualeno.baseui.widget.OverlayImageView
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.BitmapUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.member.R
import com.qualeno.member.adapter.MemberStreamerAdapter2
import com.qualeno.member.model.MemberStreamerEntity
import com.qualeno.member.model.MemberStreamerListEntity
import com.qualeno.member.model.VipType

class MemberStreamerViewHolder(context: Context):BaseRecycleViewHolder<MemberStreamerListEntity>(context){
    /**
     * Empty until setStreamKey runs; an empty value makes bind show the VIP title.
     */
    var memberLevel = ""

    /** The stream's key (its VIP type) that MemberStreamAdapter2 hands on: the level the title follows. */
    fun setStreamKey(streamKey: String) {
        memberLevel = streamKey
    }
    override fun getLayoutId(): Int {
        return R.layout.member_view_daily_privilege_layout
    }

    override fun bind(content: MemberStreamerListEntity) {
        val group = itemView.findViewById<LinearLayout>(R.id.privilegeContainer)
        // Clears rows from a previous bind, since the holder is reused and rows would otherwise
        // pile up.
        group.removeAllViews()
        content.items.forEach {
            // Caps the rows at three, so a list of five items shows only its first three.
            if (itemView.findViewById<LinearLayout>(R.id.privilegeContainer).childCount < 3){
                val itemHolder = PrivilegeItemHolder(itemView.findViewById(R.id.privilegeContainer))
                itemView.findViewById<LinearLayout>(R.id.privilegeContainer).addView(itemHolder.getView())
                itemHolder.bind(it)
            }
        }
        // Club art and text go with any non-empty level other than GOLD; an empty level or GOLD
        // gets the VIP art.
        if (!TextUtils.isEmpty(memberLevel) && VipType.GOLD != VipType.fromValue(memberLevel)){
            itemView.findViewById<ImageView>(R.id.titleActivities).setImageResource(R.drawable.privilege_title_activities_club)
            itemView.findViewById<TextView>(R.id.titleActivitiesText).setText(ResourceUtils.getResString(R.string.member_streamer_rights_club))
        }else{
            itemView.findViewById<ImageView>(R.id.titleActivities).setImageResource(R.drawable.privilege_title_activities)
            itemView.findViewById<TextView>(R.id.titleActivitiesText).setText(ResourceUtils.getResString(R.string.member_streamer_rights_vip))
        }
        // Crop the background to the share of rows actually shown
        val height = (itemView.findViewById<LinearLayout>(R.id.privilegeContainer).childCount +1)/4.0f
        val bg = BitmapFactory.decodeResource(mContext.resources,R.drawable.member_streamer_activities_bg)
        val bgHeight = (bg.height * height).toInt()
        val bgNew = Bitmap.createBitmap(bg,0,0,bg.width,bgHeight,null,false)
        // Rounds the cropped image's corners by 10 dp before it is shown.
        val bitmap = BitmapUtils.applyCornerRadius(bgNew,bg.width,bgHeight,DensityUtils.dpToPx(10f))
        itemView.findViewById<OverlayImageView>(R.id.activitiesBg).setImageBitmap(bitmap)
    }

    /**
     * Builds one privilege row inflated against the container without attaching it; the caller
     * adds getView() to the parent.
     */
    class PrivilegeItemHolder(parent: ViewGroup):ItemView{
        private val mainView= LayoutInflater.from(parent.context).inflate(R.layout.member_view_daily_privilege_item,parent,false)
        override fun getView(): View = mainView
        fun bind(entity: MemberStreamerEntity){
            mainView.findViewById<TextView>(R.id.privilegeTitle).setText(entity.title)
            // INVISIBLE rather than GONE, so a row without a roadshow title keeps its height.
            if (TextUtils.isEmpty(entity.roadshow_title)){
                mainView.findViewById<TextView>(R.id.privilegeDesc).visibility =View.INVISIBLE
            }else{
                mainView.findViewById<TextView>(R.id.privilegeDesc).visibility = View.VISIBLE
                mainView.findViewById<TextView>(R.id.privilegeDesc).setText(entity.roadshow_title)
            }
            // A row counts as reserved when the flag is set or its start_time, in seconds, is not
            // after now. A start_time of 1000 with the clock at 2000 s counts as reserved.
            val reserved = if (entity.reserved){
                true
            }else{
                entity.start_time <= System.currentTimeMillis()/1000
            }
            mainView.findViewById<TextView>(R.id.viewDetail).setText(
                if (reserved){
                    ResourceUtils.getResString(R.string.member_streamer_view_detail)
                }else{
                    ResourceUtils.getResString(R.string.member_streamer_reserve)
                }
            )
            // mutate() gives this row its own drawable state, so the stroke and color set below
            // leave other users of the resource unchanged.
            val drawable = ContextCompat.getDrawable(mainView.context,R.drawable.member_streamer_detail_bg)?.mutate() as GradientDrawable
            mainView.findViewById<TextView>(R.id.viewDetail).let {
                if (reserved){
                    drawable.setStroke(DensityUtils.dpToPx(1f),Color.WHITE)
                    drawable.setColor(Color.TRANSPARENT)
                }else{
                    drawable.setStroke(0,Color.TRANSPARENT)
                    drawable.setColor(Color.parseColor("#fcd03e"))
                }
                it.background = drawable
            }
            mainView.findViewById<TextView>(R.id.viewDetail).setTextColor(
                ContextCompat.getColor(mainView.context,if (reserved) R.color.white else R.color.color_333333)
            )
            mainView.findViewById<TextView>(R.id.viewDetail).setOnClickListener {
                UrlRouter.openUrl(entity.jump_uri,mainView.context)
                // The event name joins the adapter's stream key with "_activity", and the row
                // title is passed as the value.
                EventTracker.trackEvent(it.context,MemberStreamerAdapter2.resolveStreamKey()+"_activity",entity.title)
            }
        }
    }
}
