/*
 * Builds club-group pages for a pager, with each page narrowed to 95% of the pager width.
 */
package com.qualeno.member.adapter.club

import android.view.ViewGroup
import com.qualeno.member.adapter.BaseItemPagerAdapter
import com.qualeno.member.adapter.BaseItemView
import com.qualeno.member.model.MemberClubGroupEntity

class ClubTabPagerAdapter : BaseItemPagerAdapter<MemberClubGroupEntity>() {
    override fun createItemView(parent: ViewGroup?, viewType: Int): BaseItemView<MemberClubGroupEntity> {
        // viewType is compared as a page index: 0 gives 1, count - 1 gives -1, and others give 0;
        // with one page the 0 branch wins.
        return ClubArticleListViewHolder(parent!!, when (viewType) {
            0 -> 1
            count - 1 -> -1
            else -> 0
        })

    }

    override fun getPageWidth(position: Int): Float {
        return super.getPageWidth(position) * 0.95f
    }

}
