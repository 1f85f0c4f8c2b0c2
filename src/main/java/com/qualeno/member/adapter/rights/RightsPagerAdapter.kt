/*
 * Pages over lists of rights entries, but createItemView returns null for every position, so no
 * page view is created.
 */
package com.qualeno.member.adapter.rights

import android.view.ViewGroup
import com.qualeno.member.adapter.BaseItemPagerAdapter
import com.qualeno.member.adapter.BaseItemView
import com.qualeno.member.model.MemberRightsEntity

class RightsPagerAdapter: BaseItemPagerAdapter<List<MemberRightsEntity>>(){

    override fun createItemView(parent: ViewGroup, position: Int): BaseItemView<*>? {
        return  null
    }
}
