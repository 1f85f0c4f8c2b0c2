/*
 * Builds a fund ranking screen from a ViewPager of eight tabs. The first tab holds a
 * FundRankFragment, and the other seven hold a RankFragment each, told its rank type through a
 * bundle argument. The title bar's first right button toggles the FundFilterView by starting or
 * ending its animation. The filter view's visibility callback recolors that button according to
 * whether the FundFilterViewModel still holds the default filter. The button starts hidden and
 * becomes visible when a page other than the first is selected, and each page selection also ends
 * the filter animation.
 */
package com.qualeno.fund2.ui

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewpager.widget.ViewPager
import com.obvilin.dialog_view.DialogViewLayout
import com.obvilin.library.TabLayout
import com.qualeno.baseui.adapter.BaseFragmentAdapter
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.baseui.widget.TitleBar
import com.qualeno.fund2.R
import com.qualeno.fund2.fragment.FundRankFragment
import com.qualeno.fund2.fragment.RankFragment
import com.qualeno.fund2.filter.FundFilterViewModel
import com.qualeno.fund2.widget.FundFilterView
import com.qualeno.helper.utils.ResourceUtils

/**
 *
 * 基金排行
 */
class FundRankActivity : BaseActivity<Any, WeakHolder<Any>>() {

    /**
     * Lazy, so it is built when setupListeners registers it; each callback reads filterViewModel
     * afresh rather than a cached value.
     */
    private val dialogListener by lazy {
        object : DialogViewLayout.OnVisibleChangeListener {
            override fun onVisibleChange(index: Int) {
                // The plain color is chosen only when the filter is default and index is non-zero.
                // For example, a default filter with index 1 gives day_mode_text_color, while
                // index 0 gives day_mode_text_color_1482f0 whatever the filter.
                if (filterViewModel.isDefaultFilter() && index != 0) {
                    findViewById<TitleBar>(R.id.title_bar)?.setRightBtn1TextColor(ContextCompat.getColor(this@FundRankActivity, R.color.day_mode_text_color))
                } else {
                    findViewById<TitleBar>(R.id.title_bar)?.setRightBtn1TextColor(ContextCompat.getColor(this@FundRankActivity, R.color.day_mode_text_color_1482f0))
                }
                // Runs on every index-0 callback, so repeated index-0 callbacks pass the filter
                // view to regist again.
                if (index == 0)
                    regist(findViewById<FundFilterView>(R.id.fund_filter))
            }
        }
    }

    /**
     * Fetched through the activity's own ViewModelStore, so repeated reads return the same
     * instance for this activity's store.
     */
    private val filterViewModel: FundFilterViewModel by lazy {
        ViewModelProvider(this as ViewModelStoreOwner).get(FundFilterViewModel::class.java)
    }

    override fun doGetContentViewId(): Int {
        return R.layout.fund_activity_rank
    }

    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view)
        // Hidden on the initial page; only onPageSelected with a non-zero position makes it
        // visible.
        findViewById<TitleBar>(R.id.title_bar)?.setRightBtn1Visible(View.GONE)
        val titles = arrayListOf<String>()
        val fragments = arrayListOf<Fragment>()
        addTabs(titles, fragments)
        val adapter = BaseFragmentAdapter<Fragment>(supportFragmentManager)
        findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        adapter.configData(titles, fragments)
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById(R.id.viewPager))
        setupListeners()
    }

    private fun setupListeners() {
        findViewById<FundFilterView>(R.id.fund_filter)?.setOnVisibleChange(dialogListener)
        findViewById<TitleBar>(R.id.title_bar)?.setRightBtn1OnclickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Toggles the filter: a visible view is animated out, any other visibility
                // animates it in.
                if (findViewById<FundFilterView>(R.id.fund_filter).visibility == View.VISIBLE)
                    findViewById<FundFilterView>(R.id.fund_filter).endAnim()
                else
                    findViewById<FundFilterView>(R.id.fund_filter).startAnim()
            }
        })
        findViewById<TitleBar>(R.id.title_bar)?.setRightBtn2OnclickListener(SearchClickListener)
        findViewById<ViewPager>(R.id.viewPager)?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Selecting any page closes the filter first; the button is never hidden again here,
            // so after visiting a later page it stays visible on page 0 too.
            override fun onPageSelected(position: Int) {
                findViewById<FundFilterView>(R.id.fund_filter)?.endAnim()
                if (position != 0)
                    findViewById<TitleBar>(R.id.title_bar)?.setRightBtn1Visible(View.VISIBLE)
            }
        })
    }

    /**
     * The insertion order fixes the tab positions, with the FundRankFragment tab at position 0.
     */
    private fun addTabs(titles: ArrayList<String>, fragments: ArrayList<Fragment>) {
        titles.add(ResourceUtils.getString(R.string.fund_rank_my_select))
        fragments.add(FundRankFragment())
        addTab(RankFragment.yanxuanType(), R.string.fund_rank_yanxuan, titles, fragments)
        addTab(RankFragment.stockType(), R.string.fund_rank_stock, titles, fragments)
        addTab(RankFragment.mixedType(), R.string.fund_rank_mixed, titles, fragments)
        addTab(RankFragment.boundType(), R.string.fund_rank_bound, titles, fragments)
        addTab(RankFragment.indexType(), R.string.fund_rank_index, titles, fragments)
        addTab(RankFragment.monetaryType(), R.string.fund_rank_monetary, titles, fragments)
        addTab(RankFragment.qdiiType(), R.string.fund_rank_qdii, titles, fragments)

    }

    /**
     * Titles and fragments are appended together, so index i in both lists describes the same tab;
     * the type string is stored under RankFragment.argKey().
     */
    private fun addTab(fundRankType: String, titleResource: Int, titles: ArrayList<String>, fragments: ArrayList<Fragment>) {
        titles.add(ResourceUtils.getString(titleResource))
        val fund = Bundle()
        fund.putString(RankFragment.argKey(), fundRankType)
        val fragment = RankFragment()
        fragment.arguments = fund
        fragments.add(fragment)
    }
}
