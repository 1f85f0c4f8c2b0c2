/*
 * List fragment for one VIP type that loads pages through MemberClubPresenter into a
 * MemberSearchAdapter. It listens on LiveDataBus for event 6100, MEMBER_STATUS_CHANGED and
 * XGB_REPORT_UPDATED. The first two clear the list and the presenter's report, then reload from
 * the start. A report update whose type matches is handed to the presenter with its cursor reset.
 * Refresh and retry load the first page; load-more asks the presenter for the next one.
 */
package com.qualeno.member.fragment

import android.text.TextUtils
import android.view.View
import com.pelviza.router.fragment.IFragmentRouter
import com.obvilin.observer.LiveDataBus
import com.obvilin.observer.UpdateListener
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.base.BaseRecycleFragment
import com.qualeno.global.preferences.HeaderScrollListener
import com.qualeno.helper.utils.event.EventKeys
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.member.adapter.MemberSearchAdapter
import com.qualeno.member.model.shit.BaseGroupEntity
import com.qualeno.member.model.xgb.XgbReportEntity
import com.qualeno.member.presenter.MemberClubPresenter
import com.qualeno.member.view2.MemberClubView

open class MemberClubFragment : BaseRecycleFragment<BaseGroupEntity, MemberClubView, MemberClubPresenter>(), IFragmentRouter,
    UpdateListener,
    MemberClubView {

    /**
     * mainScroll is usable here because property initializers run when the fragment is
     * constructed, before doInitData.
     */
    override fun doInitData() {
        super.doInitData()
        mPresenter.loadData(true)
        LiveDataBus.getInstance().register(this, EventKeys.XGB_REPORT_UPDATED, EventKeys.MEMBER_STATUS_CHANGED, 6100)
        adapter.setLoading(true)
        EventTracker.onEvent(context, "vip-channel", mPresenter.getVipType())
        recycleView.addOnScrollListener(mainScroll)
    }

    private val mainScroll = HeaderScrollListener()

    /**
     * Throws if the fragment was created without arguments.
     */
    override fun doGetPresenter(): MemberClubPresenter {
        return MemberClubPresenter(arguments!!)
    }

    override fun doInitAdapter(): HeaderFooterAdapter<*, *> {
        return MemberSearchAdapter()
    }

    override fun onRefresh() {
        mPresenter.loadData(true)
        // Resets the header scroll tracking so it starts over along with the reloaded list.
        mainScroll.reset()
    }

    override fun onLoadMore(page: Int) {
        mPresenter.loadData(false)
    }

    override fun getFragmentRouter(): String {
        val vipType = arguments?.getString("vip_type", "")
        return "app://finance.example/member/$vipType"
    }

    override fun update(id: Int, vararg args: Any?) {
        // Clearing the report and the shown data first keeps stale content from showing while
        // onRefresh reloads.
        if (id == 6100 || id == EventKeys.MEMBER_STATUS_CHANGED) {
            mPresenter.setXgbReport(null as XgbReportEntity?)
            setData(null, false)
            onRefresh()
        } else if (id == EventKeys.XGB_REPORT_UPDATED) {
            // args[0] must be an XgbReportEntity; an empty args array or another type throws.
            val data = args[0] as XgbReportEntity
            // Reports for other VIP types are ignored; a match also resets the cursor to "" so
            // paging restarts.
            if (TextUtils.equals(data.vipTyp, mPresenter.getVipType())) {
                mPresenter.setXgbReport(data)
                mPresenter.setCursor("")
            }
        }
    }

    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view)
        viewManager.setRetryListener { mPresenter.loadData(true) }
    }
}
