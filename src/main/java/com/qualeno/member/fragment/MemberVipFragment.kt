/*
 * Gold privilege list backed by MemberVipPresenter and MemberStreamAdapter2. It loads the first
 * page at init and on refresh, and the next page on load-more. While alive it listens on
 * LiveDataBus for event 6100 and MEMBER_STATUS_CHANGED. Either one reloads the list, and onDestroy
 * unregisters it.
 */
package com.qualeno.member.fragment

import com.pelviza.router.fragment.IFragmentRouter
import com.obvilin.observer.LiveDataBus
import com.obvilin.observer.UpdateListener
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.base.BaseRecycleFragment
import com.qualeno.helper.utils.event.EventKeys
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.member.adapter.MemberStreamAdapter2
import com.qualeno.member.model.shit.BaseGroupEntity
import com.qualeno.member.presenter.MemberVipPresenter
import com.qualeno.member.view2.MemberVipView

class MemberVipFragment : BaseRecycleFragment<BaseGroupEntity, MemberVipView, MemberVipPresenter>(), IFragmentRouter,
    UpdateListener,
    MemberVipView {

    override fun doInitData() {
        super.doInitData()
        mPresenter.loadData(true)
        EventTracker.onEvent(context, "vip-channel", "gold")
        LiveDataBus.getInstance().register(this, 6100, EventKeys.MEMBER_STATUS_CHANGED)
    }

    override fun onDestroy() {
        super.onDestroy()
        LiveDataBus.getInstance().unregister(this)
    }

    override fun onRefresh() {
        mPresenter.loadData(true)
    }

    override fun onLoadMore(page: Int) {
        mPresenter.loadData(false)
    }

    override fun doGetPresenter(): MemberVipPresenter {
        return MemberVipPresenter(arguments)
    }

    override fun doInitAdapter(): HeaderFooterAdapter<*, *> {
        return MemberStreamAdapter2()
    }


    /**
     * fragment_index 2 gives "...&index=2"; a missing key or missing arguments both give index=-1.
     */
    override fun getFragmentRouter(): String {
        return "https://finance.example/gold/privilege?channel_type=gold-global&index=${arguments?.getInt(
            "fragment_index",
            -1
        ) ?: -1}"
    }

    /**
     * Other event ids are ignored; p1 is not read.
     */
    override fun update(id: Int, vararg p1: Any?) {
        if (id == 6100 || id == EventKeys.MEMBER_STATUS_CHANGED) {
            onRefresh()
        }
    }
}
