/*
 * Shows the gold membership area as tabbed pages whose set comes from a content config request.
 * loadContentConfig asks for the gold channel config. On the main thread, buildTabs turns each
 * item into a page chosen by commodity_type, always ends up with a 精选 page, then installs a new
 * pager adapter and wires the tab layout. onRefresh reloads the config while no pages exist and
 * otherwise refreshes only the visible page.
 */
package com.qualeno.member.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.pelviza.router.fragment.FragmentRouter
import com.pelviza.router.fragment.SubFragmentRouters
import com.obvilin.library.TabLayout
import com.qualeno.baseui.adapter.BaseFragmentAdapter
import com.qualeno.baseui.base.BaseRecycleFragment
import com.qualeno.baseui.base.BaseRefreshFragment
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.baseui.widget.pulltorefresh.OnRefreshListener
import com.qualeno.global.factory.ClassFactory
import com.qualeno.member.R
import com.qualeno.member.api.ContentConfigApi
import com.qualeno.member.model.ContentConfigEntity
import com.qualeno.member.model.ContentConfigListEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

@FragmentRouter(url = "wscn://qualeno.com/member/gold")
@SubFragmentRouters(filedName = "fragments", widgetIdName = "viewPager", fragmentType = 2)
class MemberGoldTabFragment : BaseRefreshFragment<Any, WeakHolder<Any>>(){

    override fun doGetContentViewId() = R.layout.member_fragment_recommend_viewpager

    /**
     * Positions here match the pager positions and the titles passed to the adapter; onRefresh
     * indexes it with the pager's current item.
     */
    private val fragments = ArrayList<Fragment>()

    /**
     * Holds only the latest config request, so an older response cannot rebuild the tabs after a
     * newer request has started.
     */
    private var configDisposable: Disposable? = null

    override fun doInitData() {
        // Tab colours are set before the config arrives; context!! requires the fragment to be
        // attached at this point.
        super.doInitData()
        (findCachedView(R.id.tabLayout) as TabLayout).setSelectedTabIndicatorColor(ContextCompat.getColor(context!!, R.color.day_color_9b6a18))
        (findCachedView(R.id.tabLayout) as TabLayout).setTabTextColors(ContextCompat.getColor(context!!, R.color.day_mode_text_color_c7b188), ContextCompat.getColor(context!!, R.color.day_mode_text_color_996e24))
        loadContentConfig()
    }

    override fun doInitSubViews(rootView: View?) {
        super.doInitSubViews(rootView)
        // Removes all padding from the root view.
        rootView?.setPadding(0, 0, 0, 0)
    }


    override fun onRefresh() {
        super.onRefresh()
        // An empty list means buildTabs has not run yet, because it always adds at least one page,
        // so the config is requested again instead of refreshing a page.
        if (fragments.isEmpty()) {
            loadContentConfig()
            return
        } else {
            var pager = findCachedView(R.id.viewPager) as ViewPager
            var fragment = fragments[pager.currentItem]
            // Recycler pages refresh through autoRefresh, and other pages implementing
            // OnRefreshListener through onRefresh; any other page is left as it is.
            if (fragment is BaseRecycleFragment<*, *, *>) fragment.autoRefresh()
            else if (fragment is OnRefreshListener) fragment.onRefresh()
        }
    }

    private fun loadContentConfig() {
        var bundle = Bundle()
        bundle.putString("vip_type", "gold")
        bundle.putString("channel_type", "gold-global")
        // The subscription is disposed when the view is destroyed, so buildTabs does not run
        // after the view is gone.
        configDisposable?.dispose()
        // Errors are only printed; the tabs stay as they were, and a later onRefresh retries only
        // while no pages exist.
        configDisposable = ContentConfigApi(bundle).toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { data ->
                    buildTabs((data as ContentConfigListEntity).items)
                }
                .subscribe({ }, { error -> error.printStackTrace() })

    }

    /**
     * Theme items become a quick-live page when section_type is gold-live-comment, else a
     * MemberThemeFragment, with id taken from commodity_id. Topic items become a
     * MemberTopicFragment with id taken from group_id, and "all" becomes the 精选 MemberVipFragment.
     * Items of any other type add neither a page nor a title, so titles and fragments stay the
     * same length. Every bundle that is used carries the item as entity.
     */
    private fun buildTabs(items: List<ContentConfigEntity>) {
        fragments.clear()
        var titles = ArrayList<String>()
        var pagerAdapter = BaseFragmentAdapter<Fragment>(childFragmentManager)
        var index = -1
        for (i in 0 until items.size) {
            val it = items[i]
            var bundle = Bundle()
            bundle.putParcelable("entity", it)
            if (TextUtils.equals(it.commodity_type, "theme")) {
                titles.add(it.name)
                bundle.putString("id", it.commodity_id)
                if (TextUtils.equals(it.section_type, "gold-live-comment")) {
                    var fragment = ClassFactory.createFragment("qualeno.com/themes/quicklive/fragment")
                    fragment.arguments = bundle
                    fragments.add(fragment)
                } else {
                    var fragment = MemberThemeFragment()
                    fragment.arguments = bundle
                    fragments.add(fragment)
                }
            }
            if (TextUtils.equals(it.commodity_type, "topic")) {
                titles.add(it.name)
                bundle.putString("id", it.group_id)
                var fragment = MemberTopicFragment()
                fragment.arguments = bundle
                fragments.add(fragment)
            }
            if (TextUtils.equals(it.commodity_type, "all")) {
                titles.add("精选")
                var fragment = MemberVipFragment()
                fragment.arguments = bundle
                fragments.add(fragment)
                // Only the sign of index is read later: a non-negative value records that an "all"
                // item already supplied the 精选 page.
                index = fragments.size
            }
        }
        // Example: items [theme, topic] leave index at -1, so a MemberVipFragment with no
        // arguments is inserted at position 0, giving the pages 精选, theme and topic.
        if (index < 0) {
            titles.add(0, "精选")
            var fragment = MemberVipFragment()
            fragments.add(0, fragment)
        }
        for (i in 0 until fragments.size) {
            // Pages without arguments, such as the inserted 精选 page, get an empty Bundle so that
            // every page receives its position as fragment_index.
            fragments[i].arguments = if (fragments[i].arguments == null) Bundle() else fragments[i].arguments
            fragments[i].arguments?.putInt("fragment_index", i)
        }
        // A new adapter is installed on each rebuild. The offscreen limit equals the page count,
        // so every page stays alive once created. Fewer than 4 pages set tab mode 1 and more set
        // 0; the three-page example gets 1.
        pagerAdapter.configData(titles, fragments)
        (findCachedView(R.id.viewPager) as ViewPager).adapter = pagerAdapter
        (findCachedView(R.id.tabLayout) as TabLayout).setupWithViewPager(findCachedView(R.id.viewPager) as ViewPager?)
        (findCachedView(R.id.viewPager) as ViewPager).offscreenPageLimit = fragments.size
        // tab mode depends on the page count
        if (fragments.size < 4) {
            (findCachedView(R.id.tabLayout) as TabLayout).setTabMode(1)
        } else {
            (findCachedView(R.id.tabLayout) as TabLayout).setTabMode(0)
        }
    }


    // views looked up by id, kept until the view is destroyed
    private var viewCache: HashMap<Int, View?>? = null
    fun findCachedView(id: Int): View? {
        // A lookup that finds no view is not stored, so it is retried on the next call.
        return (viewCache ?: HashMap<Int, View?>().also { viewCache = it }).let { cache ->
            cache[id] ?: view?.findViewById<View>(id)?.also { view: View ->
                cache[id] = view
            }
        }
    }
    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        configDisposable?.dispose()
        configDisposable = null
        clearViewCache()
    }

}
