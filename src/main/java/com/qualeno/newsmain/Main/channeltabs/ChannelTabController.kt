/*
 * Rebuilds the channel tab data from a channel list and picks which tab should end up selected.
 * updateSelection reads the tab layout's current position and title first, then clears and refills
 * the four lists in item order, calling createFragment for each channel. createFragment turns a
 * channel URI's host and path into a key for the ClassFactory registry and falls back to a web
 * view fragment when no class is registered. titles, fragments and selectedChannels are filled
 * together, so index i in each refers to the same tab.
 */
package com.qualeno.newsmain.Main.channeltabs

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.obvilin.library.TabLayout
import com.qualeno.baseui.base.BaseFragment
import com.qualeno.global.factory.ClassFactory
import com.qualeno.newsmain.Main.model.ChannelItemEntity
import com.qualeno.newsmain.R
import com.qualeno.newsmain.Sub.NewsWebviewFragment

internal class ChannelTabController(val view: View) {

    /**
     * Tab titles, index-aligned with fragments and selectedChannels.
     */
    val titles: ArrayList<String> by lazy {
        java.util.ArrayList<String>()
    }

    val selectedChannels: ArrayList<ChannelItemEntity> by lazy {
        java.util.ArrayList<ChannelItemEntity>()
    }

    val unselectedChannels: ArrayList<ChannelItemEntity> by lazy {
        java.util.ArrayList<ChannelItemEntity>()
    }

    val fragments: ArrayList<BaseFragment<*, *>> by lazy {
        java.util.ArrayList<BaseFragment<*, *>>()
    }

    val tabLayout: TabLayout = view.findViewById<View>(R.id.tabLayout) as TabLayout

    /**
     * Returns the tab index to select, or -1; a null or empty list returns -1 and leaves all lists
     * untouched.
     */
    fun updateSelection(items: List<ChannelItemEntity>?): Int {
        if (items.isNullOrEmpty()) return -1
        val selectedIndex = tabLayout.getSelectedTabPosition()
        // An out-of-range position, such as -1 when no tab is selected, gives an empty title.
        val selectedTitle = if (selectedIndex in 0..(titles.size - 1)) {
            titles[selectedIndex]
        } else {
            ""
        }
        selectedChannels.clear()
        unselectedChannels.clear()
        fragments.clear()
        titles.clear()
        // Position among the selected titles, not among the items, so skipped channels do not
        // shift it.
        var globalIndex = -1
        items?.forEach {
            val fragment = createFragment(it.key, it.uri)
            // A channel becomes a tab only if it is selected and a fragment could be built; any
            // other channel goes to unselectedChannels.
            if (fragment != null && it.is_selected) {
                if (TextUtils.equals(it.key, "global")) {
                    globalIndex = titles.size
                }
                titles.add(it.display_name)
                fragments.add(fragment)
                selectedChannels.add(it)
                unselectedChannels.remove(it)
            } else {
                selectedChannels.remove(it)
                unselectedChannels.add(it)
            }
        }
        // Keep the previously selected tab if its title is still present
        var resultIndex = -1
        // On duplicate titles the last match wins. Example: old titles [A,B] with B selected and
        // new titles [B,C] gives 0.
        titles.forEachIndexed { index, s ->
            if (TextUtils.equals(s, selectedTitle)) {
                resultIndex = index
            }
        }
        if (resultIndex < 0) {
            // Example: old titles [A,B] with index 1 and new titles [C,D] keeps 1; with new titles
            // [C] it falls back to the "global" tab or -1.
            resultIndex = if (selectedIndex in 0..(titles.size - 1)) selectedIndex else globalIndex
        }
        return resultIndex
    }

    fun createFragment(key: String?, url: String?): BaseFragment<*, *>? {
        val bundle = Bundle()
        bundle.putString("newsType", key)
        bundle.putString("url", url)
        // A null url returns null, so the caller treats that channel as unselected.
        val uri = Uri.parse(url ?: return null)
        // Registered fragment classes are looked up by host + path
        val key2 = String.format("%s%s", uri.host, uri.encodedPath)
        val pairs = ClassFactory.getClasses()
        // An unregistered key still yields a tab, as a web view fragment with the same arguments.
        if (!pairs.containsKey(key2)) {
            val newsWebviewFragment = NewsWebviewFragment()
            newsWebviewFragment.setArguments(bundle)
            return newsWebviewFragment
        }
        var fragmentClass: Class<*>? = pairs[key2]
        var fragment: BaseFragment<*, *>? = null
        try {
            // A class that is not a BaseFragment casts to null; an instantiation error is printed
            // and null is returned.
            fragment = fragmentClass?.newInstance() as? BaseFragment<*, *>
            fragment?.setArguments(bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return fragment
    }
}
