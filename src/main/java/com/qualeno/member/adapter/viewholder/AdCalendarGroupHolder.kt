/*
 * Shows an ad as a titled, horizontally scrolling list of calendar entries. bind creates the
 * adapter and layout manager once per holder. It then binds the ad if it is already loaded, or
 * requests it with this holder as the callback. bindIvankaAd maps the ad entity to calendar
 * entries with CalendarMapper. A non-empty result sets the title, feeds the adapter and shows the
 * item; a null or empty result hides the whole item.
 */
package com.qualeno.member.adapter.viewholder

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.advertisement.loader.AdLoader
import com.qualeno.advertisement.model.ad.IvankaAdListEntity
import com.qualeno.advertisement.request.IvankaAdCallback
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.RVLinearLayoutManager
import com.qualeno.member.R
import com.qualeno.member.model.shit.ResourceAdListEntity
import com.qualeno.news.finance.adapter.CalendarHomeAdapter
import com.qualeno.news.finance.util.CalendarMapper

class AdCalendarGroupHolder(context: Context) : BaseRecycleViewHolder<ResourceAdListEntity>(context), IvankaAdCallback {
    override fun getLayoutId(): Int {
        return R.layout.member_items_ad_calendar_group_holder
    }

    /**
     * Created on the first bind and reused on later binds of the same holder, so the RecyclerView
     * keeps one adapter instance.
     */
    private var calendarAdapter: CalendarHomeAdapter? = null
    override fun bind(entity: ResourceAdListEntity?) {
        entity?.items?.let { ads ->
            val ivankaAdEntity = ads.firstOrNull()
            ivankaAdEntity?.let {
                if (calendarAdapter == null) {
                    calendarAdapter = CalendarHomeAdapter()
                    itemView.findViewById<RecyclerView>(R.id.adRecycler).adapter = calendarAdapter
                    itemView.findViewById<RecyclerView>(R.id.adRecycler).layoutManager = RVLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                }
                // A null list entity and a list entity with a null ad entity both end in a load
                // request by the item's id.
                ivankaAdEntity.ivankaAdListEntity?.let {
                    if (it.ivankaAdEntity != null) bindIvankaAd(ivankaAdEntity.ivankaAdListEntity)
                    else AdLoader.loadAd(this@AdCalendarGroupHolder, ivankaAdEntity.id)
                } ?: AdLoader.loadAd(this@AdCalendarGroupHolder, ivankaAdEntity.id)
            }

        }
    }

    override fun bindIvankaAd(entity: IvankaAdListEntity?) {
        // Called both directly and from the loader; the adapter is created in bind before either
        // path runs.
        val calendarEntities = CalendarMapper.toCalendarEntities(entity?.ivankaAdEntity)
        // Either a null mapping or an empty list counts as nothing to show, and the item is set to
        // GONE rather than INVISIBLE, so it takes up no space.
        if (calendarEntities != null && calendarEntities.isNotEmpty()) {
            itemView.findViewById<TextView>(R.id.adTitle).text = entity?.ivankaAdEntity?.title
            calendarAdapter?.setData(calendarEntities)
            itemView?.visibility = View.VISIBLE
        } else {
            itemView?.visibility = View.GONE
        }
    }
}
