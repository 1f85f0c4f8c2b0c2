/*
 * Shows a paged list of commission topics using CommissionListPresenter and CommissionAdapter. The
 * first load, pull-to-refresh and the view manager's click handler all call fetchList(true), while
 * load-more calls fetchList(false).
 */
package com.qualeno.premium.main.activity

import android.view.View
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.base.BaseRecycleActivity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.premium.R
import com.qualeno.premium.main.adapter.CommissionAdapter
import com.qualeno.premium.main.cart.CommissionListPresenter
import com.qualeno.premium.main.model.TopicDetailEntity
import com.qualeno.baseui.base.ListDataView

/**
 * 佣金获取的栏目
 */
class CommissionActivity : BaseRecycleActivity<TopicDetailEntity, ListDataView<TopicDetailEntity>, CommissionListPresenter>() {
    override fun doInitData() {
        super.doInitData()
        titleBar.setTitle(ResourceUtils.getString(R.string.premium_commission_topic))
        (mPresenter as CommissionListPresenter).fetchList(true)
        // Tapping the view managed by viewManager repeats the same fetchList(true) call used for
        // the first load and for refresh.
        viewManager.setClickListener(View.OnClickListener {
            (mPresenter as CommissionListPresenter).fetchList(true)
        })
    }

    protected fun createPresenter(): CommissionListPresenter {
        return CommissionListPresenter()
    }

    override fun onRefresh() {
        (mPresenter as CommissionListPresenter).fetchList(true)
    }

    /**
     * The page number is ignored; only the false argument sets load-more apart from refresh.
     */
    override fun onLoadMore(page: Int) {
        (mPresenter as CommissionListPresenter).fetchList(false)
    }

    override fun doGetPresenter(): WeakHolder<*> {
        return createPresenter()
    }

    override fun doInitAdapter(): HeaderFooterAdapter<*, *> {
        return createAdapter()
    }

    open fun createAdapter(): CommissionAdapter {
        return CommissionAdapter()
    }
}
