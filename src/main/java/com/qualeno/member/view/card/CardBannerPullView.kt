/*
 * Wraps a card ViewPager in a horizontal PullToRefreshBase, and both isReadyFor checks return
 * false, so the pull gesture never becomes ready through this class. The pager reports its scroll
 * events to this class, and when cardMore is set it uses them to treat the last page as a "more"
 * trigger. Scrolling also switches the card background image on or off through
 * MemberCardView.setBgVisible. showImg caches the last state sent so that the static call runs
 * only on a change, and footerFired is cleared when the pager goes idle.
 */
package com.qualeno.member.view.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.ichongliang.hpull.library.PullToRefreshBase
import com.qualeno.member.R

class CardBannerPullView : PullToRefreshBase<RelativeLayout>, ViewPager.OnPageChangeListener {
    /**
     * Assigned in createRefreshableView; count and the page callbacks read it, so they only work
     * after that has run.
     */
    lateinit var viewPager: ViewPager
    private var footerListener: android.view.View.OnClickListener? = null
    private var cardMore = false
    /**
     * Mirrors the last value passed to setBgVisible; it starts false, so the first reset(false)
     * does nothing.
     */
    private var showImg: Boolean = false
    private var footerFired = false
    constructor(context: Context) : super(context)


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getPullToRefreshScrollDirection(): PullToRefreshBase.Orientation {
        return Orientation.HORIZONTAL
    }

    override fun isReadyForPullEnd(): Boolean {
        return false
    }

    override fun isReadyForPullStart(): Boolean {
        return false
    }


    override fun createRefreshableView(context: Context, attrs: AttributeSet): RelativeLayout {
        val relativeLayout = LayoutInflater.from(context).inflate(R.layout.member_view_pager_card, null) as RelativeLayout
        viewPager = relativeLayout.findViewById(R.id.cardViewPager) as ViewPager
        viewPager.addOnPageChangeListener(this)
        return relativeLayout
    }

    fun setCardMore(cardMore: Boolean) {
        this.cardMore = cardMore
    }

    fun setFooterOnClickListener(listener: android.view.View.OnClickListener) {
        this.footerListener = listener
    }


    /**
     * Selecting any page hides the card background again.
     */
    override fun onPageSelected(position: Int) {
        reset(false)
    }

    // The last page is a "more" placeholder: dragging towards it fires the footer
    // listener and snaps back instead of landing on it.
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Example: with 5 pages, position 3 is the second-last; an offset of 0.6 fires the
        // listener and pins the pager back on page 3, while any drag past 0.06 shows the
        // background.
        if (cardMore && position == count - 2) {
            if (positionOffset > 0.5f && !footerFired) {
                footerFired = true
                footerListener?.onClick(viewPager)
                viewPager.currentItem = position
            }
            // These checks run on every scroll frame; the footer listener fires at most once
            // until the pager settles.
            if (positionOffset > 0.06f) {
                reset(true)
            }
        } else if (cardMore && position == count - 1) {
            // If the pager still settles on the placeholder, for example page 4 of 5, it is moved
            // back to page 3.
            viewPager.currentItem = position - 1
        }
    }

    private fun reset(show: Boolean) {
        if (showImg == show) {
            return
        }
        showImg = show;
        MemberCardView.setBgVisible(show)
    }

    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            footerFired = false
        }
    }

    /**
     * 0 when no adapter is set.
     */
    val count: Int
        get() = if (viewPager.adapter != null) viewPager.adapter!!.count else 0


}
