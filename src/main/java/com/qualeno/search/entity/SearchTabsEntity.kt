/*
 * Builds the two parallel lists behind the search tab bar: a title and a fragment at the same
 * index belong to one tab, so any change to one list needs the same change in the other. Three of
 * the tabs reuse one fragment kind and differ only by the type passed in their arguments.
 */
package com.qualeno.search.entity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.qualeno.global.config.VipHelper
import com.qualeno.global.factory.ClassFactory
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.search.R

class SearchTabsEntity {

    fun getTabTitles(isLogin: Boolean): MutableList<String> {
        val list = mutableListOf<String>()
        list.add(ResourceUtils.getString(R.string.search_focusingtext))
        list.add(ResourceUtils.getString(R.string.search_news_flash_text))
        list.add(VipHelper.getVipTypeName("gold"))
        list.add(VipHelper.getVipTypeName("platinum"))
        list.add(VipHelper.getVipTypeName("master_course"))
        list.add(VipHelper.getVipTypeName("dehydration"))
        return list
    }

    /**
     * Stores the type under "vip_type", so the gold, platinum and master_course tabs each get
     * their own instance of the "focusSearch" fragment with a different filter.
     */
    private fun createTabFragment(type: String): Fragment {
        var f = ClassFactory.createFragment("focusSearch")
        var b = Bundle()
        b.putString("vip_type", type)
        f.arguments = b
        return f
    }

    /**
     * Order matches getTabTitles: focus, news flash, the three typed tabs, then dehydration, which
     * is created from its route string instead of through createTabFragment.
     */
    fun getTabFragments(isLogin: Boolean): MutableList<Fragment> {
        val list = mutableListOf<Fragment>()
        list.add(ClassFactory.createFragment("focusSearch"))
        list.add(ClassFactory.createFragment("liveSearch"))
        list.add(createTabFragment("gold"))
        list.add(createTabFragment("platinum"))
        list.add(createTabFragment("master_course"))
        list.add(ClassFactory.createFragment("wscn://qualeno.com/search/dehydration"))
        return list
    }
}
