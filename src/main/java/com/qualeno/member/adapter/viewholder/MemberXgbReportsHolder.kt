/*
 * Binds a report section header row with a title, an "only chosen" check toggle, a horizontal
 * strip of tag categories and a search entry. One report entity owned by the holder collects the
 * filter state (vipTyp, only_chosen and the selected tag). It is posted on LiveDataBus under
 * XGB_REPORT_FILTER_CHANGED whenever the toggle or a tag changes. The same object survives rebinds
 * of this holder, and only onViewRecycled clears its only_chosen flag and the check mark.
 */
package com.qualeno.member.adapter.viewholder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.obvilin.observer.LiveDataBus
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.adapter.RVLinearLayoutManager
import com.qualeno.global.config.VipHelper
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.helper.utils.event.EventKeys
import com.qualeno.member.R
import com.qualeno.member.adapter.XgbCategoryAdapter
import com.qualeno.member.model.xgb.XgbReportEntity
import com.qualeno.member.model.xgb.XgbTagEntity
import kotlinx.android.synthetic.main.member_recycler_item_xgb_reports.view.*

class MemberXgbReportsHolder(context: Context) : BaseRecycleViewHolder<XgbReportEntity>(context) {

    private fun placeholder() {
    }

    // Filter state that is posted to listeners. It is reused rather than recreated on each bind,
    // so only_chosen carries over between binds unless recycling resets it.
    private var report: XgbReportEntity = XgbReportEntity()


    override fun getLayoutId(): Int = R.layout.member_recycler_item_xgb_reports

    // Clears the toggle so a recycled holder never shows or posts a stale only-chosen filter.
    override fun onViewRecycled() {
        itemView.check_tv?.isChecked = false
        report.only_chosen = 0
    }

    override fun bind(content: XgbReportEntity) {
        report.vipTyp = content.vipTyp
        itemView.reportsTitleTv.text = content.title

        if (content.categoryItems.isNullOrEmpty()) {
            itemView.titleRightAll.visibility = View.GONE
        } else {
            itemView.titleRightAll.visibility = View.VISIBLE
            itemView.titleRightAll.setOnClickListener {
                // The toggle works only for a logged-in user. checkLoginAndNavigate handles the
                // logged-out case, and nothing is posted then.
                if (AccountManager.getInstance().checkLoginAndNavigate(it.context, true, null)) {
                    // Flips between 1 and 0: 0 becomes 1 on the first tap and goes back to 0 on
                    // the next.
                    report.only_chosen = if (report.only_chosen == 1) 0 else 1
                    placeholder()
                    itemView.check_tv.isChecked = report.only_chosen == 1
                    postReportUpdate()
                }
            }

            if (report.only_chosen == 1 && !AccountManager.getInstance().isLoggedIn) {
                //不允许
                report.only_chosen = 0
            }

            itemView.check_tv.isChecked = report.only_chosen == 1
        }

        val categoryAdapter = XgbCategoryAdapter(report.vipTyp)

        itemView.categories.layoutManager = RVLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        itemView.categories.adapter = categoryAdapter

        categoryAdapter.setData(content.tagItems)
        categoryAdapter.setClickListener(object : HeaderFooterAdapter.OnViewClickListener<XgbTagEntity> {
            override fun onViewClick(view: View?, data: XgbTagEntity?, position: Int) {
                // A fresh list on each click means at most one tag is sent. It holds the clicked
                // tag if its select flag is set, and is empty otherwise.
                report.tagItems = ArrayList()
                if ((data as XgbTagEntity).select) {
                    report.tagItems.add(data)
                }
                postReportUpdate()
            }
        })

        placeholder()

        itemView.searchReports.text = ResourceUtils.getString(R.string.icon_search) + " " + ResourceUtils.getString(R.string.member_search_reports) + VipHelper.getVipTitle(content.vipTyp)
        itemView.searchReports.visibility = View.VISIBLE
        itemView.check_tv.visibility = itemView.titleRightAll.visibility
        // Disabled so the check mark changes only through taps on titleRightAll.
        itemView.check_tv.isEnabled = false
        itemView.searchReports.setOnClickListener {
            // Both the search route and the tracked event name embed vipTyp.
            UrlRouter.open("app://router.example/search/${content.vipTyp}", it.context)
            EventTracker.track(it.context, "${content.vipTyp}articlesearch")
        }
    }

    private fun postReportUpdate() {
        LiveDataBus.getInstance().postUpdate(EventKeys.XGB_REPORT_FILTER_CHANGED, report)
    }

}
