/*
 * Shows one calendar entry in a list row, filling a type label, time, content block, country and
 * flag from the entry's loaded detail. bind stores the entity in data; if its holderBindEntity is
 * still null, bind registers observer on the entity's liveData and asks CalendarDetailLoader to
 * load, and observer fills the views once that detail is set. onViewRecycled removes observer from
 * whatever entity data holds at that time. A row click opens the entry's landing URI, or else a
 * route chosen by calendar_type.
 */
package com.qualeno.news.finance.viewholder

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.pelviza.router.inject
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.imageloader.ImageLoader
import com.qualeno.news.finance.R
import com.qualeno.news.finance.calendar.CalendarDetailLoader
import com.qualeno.news.finance.util.CalendarFormatter
import com.qualeno.news.finance.model.CalendarIvankaEntity
import kotlinx.android.synthetic.main.finance_item_calendar_ipo_detail.view.*

class CalendarHomeViewHolder(context: Context?) : BaseRecycleViewHolder<CalendarIvankaEntity>(context) {
    init {
        itemView?.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun getLayoutId(): Int {
        return R.layout.finance_item_calendar_ipo_detail
    }

    override fun bind(entity: CalendarIvankaEntity?) {
        // data must be set before binding, because bindViews, observer and clickListener all read
        // data rather than the argument.
        data = entity
        if (entity?.holderBindEntity == null) {
            // Details not loaded yet: wait for them and request a load
            entity?.liveData?.observeForever(observer)
            CalendarDetailLoader.loadDetail(entity)
        } else {
            bindViews()
        }
    }

    private fun bindViews() {
        data?.apply {
            holderBindEntity?.run {
                itemView?.calendarType?.text = CalendarFormatter.getTypeLabel(calendar_type)
                itemView?.time_tv?.text = time
                // content_ll receives the whole detail plus the subtitle from ivanka, which may be
                // null.
                itemView?.content_ll?.bindData(this, data?.ivanka?.subtitle)
                itemView?.country_tv?.text = country
                // If the flag URI is null or empty, no load call is made and flag_iv is left
                // unchanged.
                if (!TextUtils.isEmpty(this.flagUri?.toString())) {
                    val url: String = this.flagUri.toString()
                    ImageLoader.load(ImageUrlUtils.resolveUrl(url, itemView?.flag_iv), itemView.flag_iv, 0)
                }
                // The listener is attached only on this path, so it is set only after the detail
                // has loaded.
                itemView?.setOnClickListener(clickListener)
            }
        }
    }

    // One lazily created instance, so the removeObserver call in onViewRecycled passes the same
    // object that bind registered.
    private val observer by lazy {
        object : Observer<CalendarIvankaEntity> {
            override fun onChanged(t: CalendarIvankaEntity?) {
                // The emitted value is ignored; data is read again and views are filled only once
                // its detail is present.
                if (data?.holderBindEntity != null) {
                    bindViews()
                }
            }
        }
    }

    private val clickListener by lazy {
        View.OnClickListener { view ->
            data?.run {
                // A non-empty landing_uri takes priority over the type-based routes.
                if (ivanka != null && !TextUtils.isEmpty(ivanka?.landing_uri)) {
                    UrlRouter.openUrl(ivanka?.landing_uri, view.context)
                } else {
                    // Here calendar_type is matched exactly, so "FM" picks the second route, and
                    // any other value, including null, falls to the last route. Each branch casts
                    // the view's context to FragmentActivity.
                    if (TextUtils.equals(calendar_type, "FI")) {
                        (view.context as FragmentActivity).inject(UrlRouter.routeUrl("wscn://qualeno.com/fragment/xingu", view.context))
                    } else if (TextUtils.equals(calendar_type, "FM")) {
                        (view.context as FragmentActivity).inject(UrlRouter.routeUrl("wscn://qualeno.com/fragment/huodong", view.context))
                    } else if (TextUtils.equals(calendar_type, "FR")) {
                        (view.context as FragmentActivity).inject(UrlRouter.routeUrl("wscn://qualeno.com/fragment/chaibao", view.context))
                    } else {
                        (view.context as FragmentActivity).inject(UrlRouter.routeUrl("wscn://qualeno.com/fragment/honghuan", view.context))
                    }
                }
            }
        }
    }

    override fun onViewRecycled() {
        super.onViewRecycled()
        // Detaches observer so the entity's liveData no longer calls back into this holder once it
        // is recycled.
        data?.liveData?.removeObserver(observer)
    }
}
