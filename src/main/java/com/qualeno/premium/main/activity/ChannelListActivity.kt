/*
 * Lists channel resources in a paged recycler screen, backed by a PremiumChannelPresenter built
 * from the intent extras. The first load and load-more call fetchChannels(false), pull-to-refresh
 * calls fetchChannels(true), and every delivered data set also copies the presenter's title into
 * the title bar. A "type" extra of "club" switches to a header-image layout under a translucent
 * status bar. Any other value shows the plain layout with a visible divider.
 */
package com.qualeno.premium.main.activity

import android.view.View
import android.widget.RelativeLayout
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.base.BaseRecycleActivity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.premium.R
import com.qualeno.premium.main.cart.PremiumChannelPresenter
import com.qualeno.premium.sub.adapter.PremiumAdapter
import com.qualeno.premium.sub.model.paytab.PremiumResourceEntity
import com.qualeno.baseui.base.ListDataView
import kotlinx.android.synthetic.main.paid_activity_master_course_video_list.*

/**
 * 主题频道专栏/俱乐部列表
 */
class ChannelListActivity : BaseRecycleActivity<PremiumResourceEntity, ListDataView<PremiumResourceEntity>, PremiumChannelPresenter>() {
    override fun doGetContentViewId(): Int {
        return R.layout.paid_activity_master_course_video_list
    }

    override fun doGetPresenter(): WeakHolder<*> {
        return buildPresenter()
    }

    override fun doInitAdapter(): HeaderFooterAdapter<*, *>? {
        return createListAdapter()
    }

    // doInitAdapter returns whatever this builds, here a PremiumAdapter constructed with false.
    open fun createListAdapter(): PremiumAdapter {
        return PremiumAdapter(false)
    }

    // The page number is not passed on; load-more uses the same false argument as the first load.
    override fun onLoadMore(page: Int) {
        (mPresenter as PremiumChannelPresenter).fetchChannels(false)
    }

    override fun onRefresh() {
        (mPresenter as PremiumChannelPresenter).fetchChannels(true)
    }

    override fun doInitSubViews(view: View?) {
        super.doInitSubViews(view)
        setStatusBarTranslucentCompat()
        // A missing extras bundle gives null and a missing key gives "", and both take the
        // non-club branch.
        val type = intent?.extras?.getString("type", "")
        if (type == "club") {
            // The header background is at least as tall as the status bar plus 70 dp.
            bg.minimumHeight = StatusBarUtils.getStatusBarHeight(this) + DensityUtils.dp2px(70f)
            // The drawable is looked up by name at runtime; getIdentifier returns 0 when no such
            // drawable exists in this package.
            ImageLoader.loadResource(resources.getIdentifier("member_club_top", "drawable", packageName), bg, 0)
            bg.visibility = View.VISIBLE
            // The cast gives null when the divider's params are not RelativeLayout params, and the
            // margin change is then skipped.
            val params = listDividerLine.layoutParams as? RelativeLayout.LayoutParams
            if (params != null) {
                params.topMargin = DensityUtils.dp2px(15f)
            }
            listDividerLine.layoutParams = params
            listDividerLine.visibility = View.INVISIBLE
            titleBar.setBackgroundColor(0)
            titleBar.setIconBackColor(-0x1)
            titleBar.setTitleColor(-0x1)
            refreshView.setPadding(0, DensityUtils.dp2px(15f), 0, 0)
        } else {
            bg.visibility = View.GONE
            listDividerLine.visibility = View.VISIBLE
        }
    }

    protected fun buildPresenter(): PremiumChannelPresenter {
        val intent = getIntent()
        // The whole extras bundle is handed to the presenter unchanged, and it is null when the
        // intent carries none.
        val extras = intent.getExtras()
        return PremiumChannelPresenter(extras)

    }

    override fun doInitData() {
        super.doInitData()
        (mPresenter as PremiumChannelPresenter).fetchChannels(false)
    }

    override fun setData(results: MutableList<PremiumResourceEntity>, isCache: Boolean) {
        super.setData(results, isCache)
        // The title comes from the presenter, so it is set each time a data set arrives, whether
        // cached or not.
        titleBar.setTitle((mPresenter as PremiumChannelPresenter).title)
    }
}
