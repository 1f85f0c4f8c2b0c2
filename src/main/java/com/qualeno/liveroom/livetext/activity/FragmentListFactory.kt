/*
 * Supplies the empty mutable fragment list that initViewPager later fills.
 */
package com.qualeno.liveroom.livetext.activity

import androidx.fragment.app.Fragment

internal object FragmentListFactory {
    fun createFragmentList(): MutableList<Fragment> {
        return mutableListOf()
    }
}
