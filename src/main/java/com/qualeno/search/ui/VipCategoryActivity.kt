/*
 * Shows a search bar above tabbed pages built from banner categories that the presenter fetches.
 * doInitData starts the fetch, and results come in through showBanners. showBanners stores the
 * banners in the shared VipCategoryData, together with an entry built from the intent-filled
 * fields. It then maps one fragment route per banner and builds one fragment per banner for the
 * pager. UPDATE_BANNER events from LiveDataBus reach update, which refreshes the current page only
 * when its asset_tags argument differs from VipCategoryData's tag for that index. onDestroy clears
 * the shared data and unregisters from the bus.
 */
package com.qualeno.search.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.pelviza.router.Router
import com.pelviza.router.fragment.SubFragmentRouters
import com.pelviza.router.model.FragmentRouterModel
import com.obvilin.observer.LiveDataBus
import com.obvilin.observer.UpdateListener
import com.qualeno.baseui.adapter.BaseFragmentAdapter
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.base.BaseRecycleFragment
import com.qualeno.global.factory.ClassFactory
import com.qualeno.helper.utils.event.EventKeys
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.search.R
import com.qualeno.search.entity.VipCategoryBannerEntity
import com.qualeno.search.entity.VipCategoryData
import com.qualeno.search.presenter.VipCategoryBannerPresenter as VipCategoryPresenter
import com.qualeno.search.view.VipCategoryBannerView as VipCategoryView
import kotlinx.android.synthetic.main.search_activity_vip_category.*

@SubFragmentRouters(fragmentType = 2, filedName = "fragments", widgetIdName = "viewPager")
class VipCategoryActivity: BaseActivity<VipCategoryView, VipCategoryPresenter>(), UpdateListener, VipCategoryView {
    // These five fields are filled by VipCategoryActivity$$Parameter.loadParameter and copied into
    // the entry passed to VipCategoryData.store.
    @JvmField
    var selectRouterKey: String? = null
    @JvmField
    var selectPath: String? = null
    @JvmField
    var name: String? = null
    @JvmField
    var key: String? = null
    @JvmField
    var underlying_child_count: Int = 0

    override fun doGetPresenter(): VipCategoryPresenter = createPresenter()

    override fun doGetContentViewId(): Int = R.layout.search_activity_vip_category

    protected fun createPresenter(): VipCategoryPresenter = VipCategoryPresenter()

    override fun doInitSubViews(view: View?) {
        super.doInitSubViews(view)
        // Registering here lets update receive UPDATE_BANNER, and onDestroy undoes it.
        LiveDataBus.getInstance().register(this, EventKeys.UPDATE_BANNER)
        // Removing the touch and focus handlers leaves the click listener below as the query box's
        // only handler.
        edt_query.setOnTouchListener(null)
        edt_query.onFocusChangeListener = null
        edt_query.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        EventTracker.track(v!!.context, "tag-search")
                        UrlRouter.open("wscn://qualeno.com/search?q=keyword", this@VipCategoryActivity)
                    }
                }
        )
        cancel?.setOnClickListener {
            finish()
        }
    }

    override fun doInitData() {
        // The safe call on the nullable cast skips the banner fetch when there is no presenter.
        super.doInitData()
        (mPresenter as VipCategoryPresenter?)?.fetchBanners()
    }

    // The entry is stored even when banners is null, in which case no routes, titles or fragments
    // are made.
    override fun showBanners(banners: List<VipCategoryBannerEntity>?) {
        var entry = VipCategoryBannerEntity().apply {
            routerKey = selectRouterKey
            path = selectPath
            name = this@VipCategoryActivity.name
            underlying_child_count = this@VipCategoryActivity.underlying_child_count
            key = this@VipCategoryActivity.key
        }
        VipCategoryData.store(banners,entry)
        var titles = arrayListOf<String>()
        var fragments = arrayListOf<Fragment>()
        // The array size is 0 for null banners, so the lambda's banners!! runs only with a list;
        // e.g. keys a and b give routes ending in fragment/a and fragment/b.
        val actions = Array<FragmentRouterModel>(banners?.size ?: 0, { pos ->
            FragmentRouterModel.Builder().nextFragmentRouter("wscn://qualeno.com/search/vip/category/fragment/${banners!![pos].key}").build()
        })
        Router.map("wscn://qualeno.com/search/vip/category/action", VipCategoryActivity::class.java, *(actions))
        // Titles and fragments are appended at the same index, so tab i's title matches page i.
        banners?.forEachIndexed { index, itemBanner ->
            titles.add(itemBanner.name)
            val fragment: Fragment = ClassFactory.getFragment("memberGoldFragment")
            val args = Bundle().apply {
                putString("routerKey",itemBanner.key)
                // This uses the stored entry at the same index and falls back to an empty string,
                // and update later compares its tag against this argument.
                val i = VipCategoryData.entryAt(index)
                val k = i?.entity?.key ?: ""
                putString("asset_tags", k)
            }
            fragment.arguments = args
            fragments.add(fragment)
        }
        var adapter = BaseFragmentAdapter<Fragment>(supportFragmentManager)
        adapter.configData(titles, fragments)
        viewPager.adapter = adapter
        // The tabs take their titles from the adapter, so they are linked after the adapter is
        // set.
        tabLayout.setupWithViewPager(viewPager)
    }

    override fun update(what: Int, vararg args: Any?) {
        if (what == EventKeys.UPDATE_BANNER) {
            // The filter animation ends on every banner update, even when no page refreshes.
            filter_layout?.endAnim()
            var fragment: BaseRecycleFragment<*, *, *>? = null
            val pagerAdapter = viewPager?.adapter
            // Pages are inspected only under a BaseFragmentAdapter; otherwise fragment stays null
            // and the new Bundle is discarded.
            if (pagerAdapter is com.qualeno.baseui.adapter.BaseFragmentAdapter<*>) {
                fragment = pagerAdapter.getItem(viewPager.currentItem) as? BaseRecycleFragment<*, *, *>
            }
            val data = fragment?.arguments ?: Bundle()
            val prev = data.getString("asset_tags","")
            val tag =  VipCategoryData.tagAt(viewPager.currentItem)
            // E.g. a stored "" against a tag "x" differ, so "x" is written back and the page
            // auto-refreshes; equal values, including both null, skip the refresh.
            if (!TextUtils.equals(prev, tag)){
                data.putString("asset_tags", tag)
                fragment?.arguments = data
                fragment?.autoRefresh()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // VipCategoryData is shared through the class, so clearing it keeps this screen's banners
        // from reaching later users.
        VipCategoryData.clear()
        LiveDataBus.getInstance().unregister(this)
    }
}
