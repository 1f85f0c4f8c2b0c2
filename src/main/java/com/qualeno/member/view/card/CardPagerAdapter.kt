package com.qualeno.member.view.card

import android.os.Bundle
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class CardPagerAdapter : PagerAdapter() {
    var bundles = ArrayList<Bundle>()
    var views: Array<MemberCardView?>? = null

    fun replaceBundles(list: ArrayList<Bundle>) {
        this.bundles.clear()
        this.bundles.addAll(list)
        // The cache is sized to the new list and every card is rebuilt; earlier cards are dropped.
        views = arrayOfNulls<MemberCardView?>(this.bundles.size)
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return bundles.size
    }

    /**
     * Pages are keyed by their own view, so instantiateItem has to return the view itself.
     */
    override fun isViewFromObject(view: android.view.View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getPageWidth(position: Int): Float {
        return super.getPageWidth(position)
    }

    override fun instantiateItem(container: ViewGroup?, position: Int): Any {
        return createPageView(container!!, position)!!
    }

    // Reuses the cached card for this position when there is one.
    fun createPageView(container: ViewGroup, position: Int): android.view.View? {
        // A cached card is attached again. destroyItem detaches views, so this path
        // runs when the pager asks for the same page again.
        if (views!!.size > position && views?.get(position) != null) {
            val v = views?.get(position)
            container.addView(v?.view)
            v?.bind(bundles[position])
            return v?.view
        }
        val view = MemberCardView(container)
        view.bind(bundles[position])
        views?.set(position, view)
        container.addView(view.view)
        return view.view
    }

    /**
     * Detaches the page; its card stays cached for the adapter's lifetime.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as android.view.View)
    }
}
