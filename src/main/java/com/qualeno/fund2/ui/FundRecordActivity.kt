/*
 * Shows a fund detail screen as five tabs (brief, manager, hold, news, profit), each backed by its
 * own fragment. Every fragment is given the starting intent's extras as its arguments. buildTabs
 * fills the titles and fragments fields during view setup, and doInitData hands both to a
 * BaseFragmentAdapter and links the TabLayout. The class annotation names the field "fragments"
 * and the widget "viewPager" as strings, so renaming either breaks that link.
 */
package com.qualeno.fund2.ui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.pelviza.router.fragment.SubFragmentRouters
import com.obvilin.library.TabLayout
import com.qualeno.baseui.adapter.BaseFragmentAdapter
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.fund2.R
import com.qualeno.fund2.fragment.FundBrifeFragment
import com.qualeno.fund2.fragment.FundHoldFragment
import com.qualeno.fund2.fragment.FundManagerFragment
import com.qualeno.fund2.fragment.FundNewsTabFragment
import com.qualeno.fund2.fragment.FundProfitFragment
import com.qualeno.helper.utils.ResourceUtils

/**
 *
 * 基金详情
 */
@SubFragmentRouters(filedName = "fragments", fragmentType = 2, widgetIdName = "viewPager")
class FundRecordActivity : BaseActivity<Any, WeakHolder<Any>>() {

    /**
     * Null until buildTabs runs; doInitData passes these fields to the adapter as they stand at
     * that point.
     */
    private var titles: List<String>? = null
    private var fragments: List<Fragment>? = null

    override fun doGetContentViewId(): Int {
        return R.layout.fund_activity_record
    }

    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view)
        setStatusBarTranslucentCompat()
        buildTabs()
    }

    private fun buildTabs() {
        // The index-to-title mapping must match the fragment mapping below position by position,
        // with index 4 reaching else and giving profit.
        titles = ArrayList<String>(5).apply {
            repeat(5) {
                add(when (it) {
                    0 -> {
                        ResourceUtils.getString(R.string.fund_record_brief)
                    }
                    1 -> {
                        ResourceUtils.getString(R.string.fund_record_manager)
                    }
                    2 -> {
                        ResourceUtils.getString(R.string.fund_record_hold)
                    }
                    3 ->{
                        ResourceUtils.getString(R.string.fund_record_news)
                    }
                    else ->
                    {
                        ResourceUtils.getString(R.string.fund_record_profit)
                    }
                })
            }
        }
        // Index 0 to 3 create brief, manager, hold and news fragments; index 4 falls through to
        // FundProfitFragment.
        fragments = ArrayList<Fragment>(5).apply {
            repeat(5) {
                add(when (it) {
                    0 -> FundBrifeFragment()
                    1 -> FundManagerFragment()
                    2 -> FundHoldFragment()
                    3 -> FundNewsTabFragment()
                    else -> FundProfitFragment()
                })
            }
        }
        // If the activity has no intent or no extras, each fragment's arguments are set to null.
        fragments?.forEach {
            it.arguments = intent?.extras
        }
    }

    override fun doInitData() {
        super.doInitData()
        val adapter = BaseFragmentAdapter<Fragment>(supportFragmentManager)
        adapter.configData(titles, fragments)
        findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        findViewById<TabLayout>(R.id.tabLayout)?.setupWithViewPager(findViewById(R.id.viewPager))
    }

}
