/*
 * Hosts four FundNewsChildFragment pages behind a FundTabLayout, one page per news category.
 * doInitData fills the tab bar with titles and tints it. It makes a tab tap switch the ViewPager
 * to the same index, and then attaches a BaseFragmentAdapter holding the child pages. Titles and
 * pages are built in matching order, so tab position i and page i refer to the same category.
 */
package com.qualeno.fund2.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.pelviza.router.fragment.FragmentRouter
import com.qualeno.baseui.adapter.BaseFragmentAdapter
import com.qualeno.baseui.base.BaseFragment
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.fund2.R
import com.qualeno.fund2.widget.FundTabLayout
import com.qualeno.helper.utils.ResourceUtils
import kotlinx.android.synthetic.main.fund_fragment_record_news.*

/**
 * @description: 基金二级资讯
 */
@FragmentRouter(url = "wscn://qualeno.com/fund/fragment/news")
class FundNewsTabFragment : BaseFragment<Any, WeakHolder<Any>>() {

    /**
     * 标题
     */
    private fun buildTabTitles(): List<String> {
        // This order must match buildChildFragments: the titles zero, two, one and three pair with
        // the types "0", "2", "1" and "3".
        val titles = ArrayList<String>()
        titles.add(ResourceUtils.getString(R.string.fund_news_child_zero))
        titles.add(ResourceUtils.getString(R.string.fund_news_child_two))
        titles.add(ResourceUtils.getString(R.string.fund_news_child_one))
        titles.add(ResourceUtils.getString(R.string.fund_news_child_three))

        return titles
    }

    private fun buildChildFragments(): List<Fragment> {
        val fragments = ArrayList<Fragment>()

        // Each child copies every host argument, such as "nid", and then overrides "type", so all
        // four pages query the same fund with a different category.
        val option1 = Bundle()
        option1.putAll(arguments)
        option1.putString("type", "0")
        val fragment1 = FundNewsChildFragment()
        fragment1.arguments = option1
        fragments.add(fragment1)


        val option2 = Bundle()
        option2.putAll(arguments)
        option2.putString("type", "2")
        val fragment2 = FundNewsChildFragment()
        fragment2.arguments = option2
        fragments.add(fragment2)

        val option3 = Bundle()
        option3.putAll(arguments)
        option3.putString("type", "1")
        val fragment3 = FundNewsChildFragment()
        fragment3.arguments = option3
        fragments.add(fragment3)

        val option4 = Bundle()
        option4.putAll(arguments)
        option4.putString("type", "3")
        val fragment4 = FundNewsChildFragment()
        fragment4.arguments = option4
        fragments.add(fragment4)

        return fragments
    }

    override fun doGetContentViewId(): Int {
        return R.layout.fund_fragment_record_news
    }

    override fun doInitData() {
        super.doInitData()
        tb?.setupWithTitles(buildTabTitles())
        tb?.color = ResourceUtils.getColor(R.color.day_mode_fund_news_tab_select)
        // Only tab-to-page syncing is wired here; unselecting a tab does nothing.
        tb?.setTabSelectListener(object : FundTabLayout.TabSelectListener {
            override fun onTabSelected(position: Int) {
                viewPager?.setCurrentItem(position)
            }

            override fun onTabUnselected(position: Int) {
            }

        })

        // childFragmentManager makes the pages children of this fragment, so their lifecycle
        // follows this fragment's.
        val adapter = BaseFragmentAdapter<Fragment>(childFragmentManager)
        adapter.configData(buildChildFragments())
        viewPager.adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
