/*
 * Builds a two-tab pager screen, routed at the recommendations URL. One tab is a RecommendFragment
 * that receives this fragment's arguments, and the other is a fragment ClassFactory creates for
 * "user_follow". doInitData builds the pages, titles and adapter once, binds the adapter to the
 * ViewPager and links the TabLayout to it. onDetach empties the list, so the next doInitData
 * builds everything again.
 */
package com.qualeno.newsmain.Main

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.pelviza.router.fragment.FragmentRouter
import com.obvilin.library.TabLayout
import com.qualeno.baseui.adapter.BaseFragmentAdapter
import com.qualeno.baseui.base.BaseRefreshFragment
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.global.factory.ClassFactory
import com.qualeno.newsmain.R
import com.qualeno.newsmain.Sub.RecommendFragment

@FragmentRouter(url = "wscn://qualeno.com/recommendations")
class RecommendationFragment: BaseRefreshFragment<Any,WeakHolder<Any>>(){
    override fun doGetContentViewId() = R.layout.news_fragment_recommend_main
    var fragments: MutableList<Fragment> = mutableListOf()
    var adapter: BaseFragmentAdapter<Fragment>? = null
    override fun doInitData() {
        super.doInitData()
        // This guard keeps repeated doInitData calls from adding duplicate pages while the list is
        // still filled.
        if(fragments.isEmpty()){
            val f1 = RecommendFragment()
            f1.arguments = arguments
            fragments.add(f1)
            fragments.add(ClassFactory.createFragment("user_follow"))
            // Titles pair with fragments by index: the first title names the recommend page and
            // the second names the follow page.
            val titles = mutableListOf<String>("推荐","关注")
            // Built on childFragmentManager, so the pages are children of this fragment.
            adapter = BaseFragmentAdapter(childFragmentManager)
            adapter!!.configData(titles,fragments)
            getRealContentView().findViewById<ViewPager>(R.id.recommendViewPager).adapter = adapter
            getRealContentView().findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(getRealContentView().findViewById<ViewPager>(R.id.recommendViewPager))
        }
    }

    override fun onDetach() {
        super.onDetach()
        fragments.clear()
    }

}
