/*
 * Shows a recommended-theme feed whose header, a RecommendHeaderView, lists the themes the user
 * follows, loaded through ThemeDetailLoader. The fragment registers with LiveDataBus under id 6100
 * once data setup starts, and each update reloads from the first page. Data arrives in two forms:
 * detail entries go through setData into the fragment's own adapter, while recommended themes
 * replace the recycler's adapter with a new RecommendAdapter. setData therefore reattaches the
 * original adapter before passing the list on.
 */
package com.qualeno.theme.fragment

import android.view.View
import android.view.ViewGroup
import com.obvilin.observer.LiveDataBus
import com.obvilin.observer.UpdateListener
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.base.BaseRecycleFragment
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.theme.adapter.RecommendAdapter
import com.qualeno.theme.adapter.ThemeDetailAdapter2
import com.qualeno.theme.entity.RecommendThemeListEntity
import com.qualeno.theme.entity.ThemeListEntity
import com.qualeno.theme.entity.detail.ThemeDetailEntity
import com.qualeno.theme.presenter.ThemeDetailLoader
import com.qualeno.theme.view.ThemeDetailListView
import com.qualeno.theme.widget.RecommendHeaderView

class RecommendThemeFragment : BaseRecycleFragment<ThemeDetailEntity, ThemeDetailListView, ThemeDetailLoader>(), ThemeDetailListView, UpdateListener {

    override fun doGetPresenter(): WeakHolder<*> {
        return createPresenter()
    }

    override fun doInitAdapter(): HeaderFooterAdapter<*, *> {
        return ThemeDetailAdapter2()
    }

    private var headerView:RecommendHeaderView?=null

    override fun onLoadMore(page: Int) {
        (mPresenter as ThemeDetailLoader).loadData(false)
    }

    override fun onRefresh() {
        (mPresenter as ThemeDetailLoader).loadData(true)
    }

    protected fun createPresenter():ThemeDetailLoader{
        return ThemeDetailLoader()
    }

    override fun doInitSubViews(view: View?) {
        super.doInitSubViews(view)
        // The header is added to the fragment's own adapter here; showRecommendThemes may add the
        // same header view to a RecommendAdapter as well.
        recycleView.setEmptyTv("暂无关注")
        recycleView.setWrapEmptyView()
        headerView = RecommendHeaderView(recycleView as ViewGroup)
        adapter.addHeader(headerView!!.getView())

    }

    override fun doInitData() {
        super.doInitData()
        //注册观察者
        LiveDataBus.getInstance().register(this, 6100)
        ( mPresenter as ThemeDetailLoader).refresh()
    }
    /**
     * Any event under the registered id, whatever its args, triggers a full reload with true.
     */
    override fun update(id: Int, vararg args: Any?) {
        (mPresenter as ThemeDetailLoader).loadData(true)
    }
    override fun setData(results: MutableList<ThemeDetailEntity>?, isCache: Boolean) {
        // The adapter is reattached first because showRecommendThemes may have swapped in a
        // RecommendAdapter.
        recycleView.adapter = adapter
        adapter.notifyDataSetChanged()
        super.setData(results, isCache)
    }

    override fun onDestroy() {
        super.onDestroy()
        //注销观察者
        LiveDataBus.getInstance().unregister(this)
    }

    override fun showThemes(entity: ThemeListEntity?) {
        if (entity != null) {
            headerView?.setThemes(entity)
        }
    }

    override fun showRecommendThemes(entity: RecommendThemeListEntity?) {
        if (entity != null) {
            // A new adapter is built for each call, replacing whatever the recycler showed before;
            // the header appears only when the entity reports one.
            val recommendAdapter = RecommendAdapter()
            if (entity.hasHeadView()) {
                headerView?.setThemes(entity.userFollow)
                recommendAdapter.addHeader(headerView?.getView())
            }
            recycleView.adapter = recommendAdapter
            recommendAdapter.setData(entity.themeList)
            recommendAdapter.notifyDataSetChanged()

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
