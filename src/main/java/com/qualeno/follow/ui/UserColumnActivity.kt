/*
 * Hosts column pages in a ViewPager under a title bar, with the title taken from the intent or a
 * default string. The intent's isSingle flag chooses the layout. When it is true, the activity
 * shows one fragment, created by reflection from the fragmentName class name, with the tabs hidden
 * and a search button added. Otherwise it shows two tabs, latest content and the column list.
 */
package com.qualeno.follow.ui

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.qualeno.baseui.adapter.BaseFragmentAdapter
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.follow.R
import com.qualeno.follow.page.ColumnListFragment
import com.qualeno.follow.page.LatestColumnFragment
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.UrlRouter
import kotlinx.android.synthetic.main.follow_activity_user_column.*

class UserColumnActivity : BaseActivity<Any, WeakHolder<Any>>() {

    override fun doGetContentViewId(): Int {
        return R.layout.follow_activity_user_column
    }

    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view)
        var bundle = intent.extras
        // The isSingle extra is read as isSearch, and it is null when the intent has no extras.
        var isSearch = bundle?.getBoolean("isSingle", false)
        var fragmentName = bundle?.getString("fragmentName", "")
        setTitleText(bundle?.getString("title", ""))
        // Comparing with true treats a null flag the same as false.
        if (isSearch == true)
            setupFragmentTabs(fragmentName)
        else
            setupDefaultTabs()
    }

    // Any failure to find or create the fragment class is caught and printed. The pager is then
    // left without an adapter, but the search button stays and the tabs stay hidden.
    private fun setupFragmentTabs(s: String?) {
        titlebar.setRightBtn2Text(ResourceUtils.getResString(R.string.icon_search))
        titlebar.setRightBtn2OnclickListener(View.OnClickListener {
            UrlRouter.open ("wscn://qualeno.com/search/fragment/column",this@UserColumnActivity)
        })
        try {
            // The tabs are hidden because this mode only ever has one page.
            tabLayout.setVisibility(View.GONE)
            val list = ArrayList<Fragment>()
            // The class is loaded without initialising it. It must be a Fragment subclass, and
            // newInstance then needs a no-argument constructor.
            val fragmentClass = Class.forName(s, false, classLoader).asSubclass(Fragment::class.java)
            val obj = fragmentClass.newInstance()
            list.add(obj)
            val titles = ArrayList<String>()
            titles.add(ResourceUtils.getResString(R.string.follow_column_latest_content))
            val adapter = BaseFragmentAdapter<Fragment>(supportFragmentManager)
            adapter.configData(titles, list)
            viewpager.adapter = adapter
            tabLayout.setupWithViewPager(viewpager)
        } catch (e:Exception) {
            e.printStackTrace()
        }

    }


    private fun setupDefaultTabs() {
        // The order of fragments must match the order of titles added below.
        val list = arrayListOf<Fragment>(LatestColumnFragment(), ColumnListFragment())
        val titles = ArrayList<String>()
        titles.add(ResourceUtils.getResString(R.string.follow_column_latest_content))
        titles.add(ResourceUtils.getResString(R.string.follow_column_list))
        val adapter = BaseFragmentAdapter<Fragment>(supportFragmentManager)
        adapter.configData(titles, list)
        viewpager.adapter = adapter
        tabLayout.setupWithViewPager(viewpager)
    }


    private fun setTitleText(title: String?) {
        // A null or empty title falls back to the default title string.
        if (TextUtils.isEmpty(title)) {
            titlebar.setTitle(ResourceUtils.getResString(R.string.follow_user_column))
        } else {
            titlebar.setTitle(title)
        }
    }
}
