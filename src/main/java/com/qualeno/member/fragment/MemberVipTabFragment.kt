/*
 * Hosts the top-level member tabs in a view pager whose pages come from a channel list request.
 * doInitData sets up the header padding, the search button and an empty pager adapter.
 * fetchChannels then maps each channel to a page and passes the titles and the shared fragments
 * list to the adapter through configureTabs. A failed request, or a response that yields no pages,
 * falls back to four fixed tabs. Refresh and back presses go to the page currently shown, found by
 * its position in fragments.
 */
package com.qualeno.member.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.pelviza.router.fragment.FragmentRouter
import com.pelviza.router.fragment.SubFragmentRouters
import com.obvilin.library.TabLayout
import com.qualeno.baseui.adapter.BaseFragmentAdapter
import com.qualeno.baseui.base.BaseFragment
import com.qualeno.baseui.base.BaseRecycleFragment
import com.qualeno.baseui.base.BaseRefreshFragment
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.pulltorefresh.OnRefreshListener
import com.qualeno.global.config.VipHelper
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.screen.DensityUtils as ScreenUtil
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.member.R
import com.qualeno.member.api.MemberChannelApi
import com.qualeno.member.model.MemberChannelEntity
import com.qualeno.member.model.VipType
import com.qualeno.rpc.RequestCallback
import com.qualeno.taotie.annotation.PageAnnotation
import com.qualeno.webview.Template.TemplateWebViewFragment

@FragmentRouter(url = "wscn://qualeno.com/member")
@SubFragmentRouters(filedName = "fragments", widgetIdName = "viewPager", fragmentType = 2)
@PageAnnotation(url = "wscn://qualeno.com/member")
class MemberVipTabFragment : BaseRefreshFragment<Any, WeakHolder<Any>>() {
    /**
     * Created empty in doInitData, so it is null only before that call; configureTabs fills it
     * later.
     */
    private var pagerAdapter: BaseFragmentAdapter<Fragment>? = null
    /**
     * Must match the titles given to the adapter in order and length; onRefresh and onBackPressed
     * index it by the pager's current item.
     */
    private var fragments: ArrayList<Fragment> = ArrayList()
    private fun fetchChannels() {
        MemberChannelApi(object : RequestCallback<ArrayList<MemberChannelEntity>> {
            override fun onSuccess(t: ArrayList<MemberChannelEntity>?, cache: Boolean) {
                    // Cached responses are ignored, so tabs are built only from a fresh response,
                    // or from the defaults on failure.
                    if (cache == true) {
                        return
                    }
                var titles: ArrayList<String> = ArrayList()
                var newFragments: ArrayList<Fragment> = ArrayList()
                t!!.forEach {
                    // Example: the keys gold, VipType.PLATINUM.value and any other key give a
                    // MemberGoldFragment, a MemberClubFragment whose vip_type is that key, and a
                    // TemplateWebViewFragment loading the channel url, titled with its name.
                    var fragment: Fragment? = when (it.channelKey) {
                        "gold" -> createGoldFragment()
                        VipType.PLATINUM.value, VipType.MASTER_COURSE.value, VipType.DEHYDRATION.value -> createVipFragment(it.channelKey)
                        else -> TemplateWebViewFragment().apply {
                            var bundle = Bundle()
                            bundle.putString("url", it.url)
                            bundle.putString("title", it.channelName)
                            arguments = bundle
                        }
                    }
                    fragment?.let { channelFragment ->
                        newFragments.add(channelFragment)
                        titles.add(it.channelName)
                    }
                }

                // The current pages are replaced only when the response produced at least one
                // page; otherwise the defaults are built instead.
                if (newFragments.isNotEmpty()) {
                    fragments.clear()
                    fragments.addAll(newFragments)
                    configureTabs(titles)
                } else {
                    setupDefaultTabs()
                }
            }

            override fun onFailure(code: Int, reason: String?) {
                setupDefaultTabs()
            }
        }).bindLifecycle(lifecycle)
                .start()
    }

    /**
     * Titles are added in the order gold, platinum, master_course, dehydration, which lines up
     * with the four fragments added below; both lists must change together when a tab is added
     * here.
     */
    private fun setupDefaultTabs() {
        var titles = ArrayList<String>().apply {
            add(VipHelper.getVipTitle("gold"))
        }
        fragments.clear()
        fragments.add(createGoldFragment())
        VipHelper.getVipTitle("platinum").run {
            titles.add(this)
        }
        VipHelper.getVipTitle("master_course").run {
            titles.add(this)
        }
        VipHelper.getVipTitle("dehydration").run {
            titles.add(this)
        }
        fragments.add(createVipFragment(VipType.PLATINUM.value))
        fragments.add(createVipFragment(VipType.MASTER_COURSE.value))
        fragments.add(createVipFragment(VipType.DEHYDRATION.value))
        configureTabs(titles)
    }

    override fun doGetContentViewId(): Int = R.layout.member_fragment_tab_viewpager

    override fun doInitData() {
        super.doInitData()
        (findCachedView(R.id.tl_parent) as LinearLayout?)?.setPadding(0, ScreenUtil.dpToPx(20f), 0, 0)
        (findCachedView(R.id.searchIv) as IconView).visibility = View.VISIBLE
        (findCachedView(R.id.searchIv) as IconView).setOnClickListener {
            // Each tap opens the search route and records a vip-search page event.
            UrlRouter.open("wscn://qualeno.com/search?q=keyword", it.context)
            EventTracker.trackPages(context, "vip-search")
        }
        (findCachedView(R.id.tabLayout) as TabLayout).setupWithViewPager(findCachedView(R.id.viewPager) as ViewPager?)
        // The adapter starts with no pages until fetchChannels fills it. An offscreen limit of 4
        // keeps up to four pages alive on each side of the current one, so all four default tabs
        // stay alive.
        pagerAdapter = BaseFragmentAdapter(childFragmentManager)
        (findCachedView(R.id.viewPager) as ViewPager).adapter = pagerAdapter
        (findCachedView(R.id.viewPager) as ViewPager).offscreenPageLimit = 4
        fetchChannels()
    }


    private fun configureTabs(titles: ArrayList<String>) {
        // Passes the fragments list itself together with the titles, so the two must be in step
        // when this is called.
        pagerAdapter?.configData(titles, fragments)
    }

    override fun onRefresh() {
        // When le_visibleToUser() returns false, the refresh is dropped entirely, including the
        // base class onRefresh.
        if (!le_visibleToUser()) return
        super.onRefresh()
        var pager = findCachedView(R.id.viewPager) as ViewPager?
        if (fragments.isNotEmpty() && pager != null) {
            // Only the visible page is refreshed, through autoRefresh for recycler pages or
            // onRefresh for OnRefreshListener pages; other page types are skipped.
            var fragment = fragments[pager.currentItem]
            if (fragment is BaseRecycleFragment<*, *, *>) fragment.autoRefresh()
            else if (fragment is OnRefreshListener) fragment.onRefresh()
        }
    }

    private fun createGoldFragment(): BaseFragment<*, *> {
        return MemberGoldFragment()
    }

    private fun createVipFragment(vipType: String): MemberClubFragment {
        var fragment = MemberClubFragment()
        var bundle = Bundle()
        bundle.putString("vip_type", vipType)
        fragment.arguments = bundle
        return fragment
    }

    override fun onBackPressed(): Boolean {
        (findCachedView(R.id.viewPager) as ViewPager?)?.apply {
            var currentPagerItem = this.currentItem
            // Before the channels load, fragments is empty, so any pager index falls through to
            // the base handling.
            if (fragments.size <= currentPagerItem) return super.onBackPressed()
            var currentFragment = fragments[currentPagerItem]
            if (currentFragment is BaseFragment<*, *>) {
                // The page's result is returned as it is; super.onBackPressed is not called for
                // BaseFragment pages.
                return currentFragment.onBackPressed()
            }
            return super.onBackPressed()
        }
        return super.onBackPressed()
    }

    // views looked up by id, kept until the view is destroyed
    private var viewCache: HashMap<Int, View?>? = null
    fun findCachedView(id: Int): View? {
        // A lookup that finds no view is not stored, so it is retried on the next call.
        return (viewCache ?: HashMap<Int, View?>().also { viewCache = it }).let { cache ->
                cache[id] ?: view?.findViewById<View>(id)?.also { view ->
                    cache[id] = view
                }
            }
    }
    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
