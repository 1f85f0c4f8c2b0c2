/*
 * Shows a list of theme items under a header image that extends under a translucent status bar,
 * with a transparent title bar drawn over it. Every load path, whether initial data, refresh or
 * load-more, calls the presenter's loadThemes, and results come back through setData. setData
 * keeps only "article" items before handing them to the base class, so the base list only ever
 * holds articles. Endless loading is turned off, so paging relies on the base class's own
 * triggers.
 */
package com.qualeno.member.activity

import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.base.BaseRecycleActivity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.member.R
import com.qualeno.member.adapter.MasterInterviewAdapter
import com.qualeno.member.model.detail.ThemeDetailEntity
import com.qualeno.member.presenter.ThemeDetailPresenter
import com.qualeno.member.view.ThemeDetailItemView

class MasterInterviewActivity : BaseRecycleActivity<ThemeDetailEntity, ThemeDetailItemView, ThemeDetailPresenter>(), ThemeDetailItemView {

    override fun doInitAdapter(): HeaderFooterAdapter<*, *> = createAdapter()
    override fun doGetPresenter(): WeakHolder<*> = createPresenter()

    /**
     * The page number is not forwarded, so load-more makes the same loadThemes call as refresh and
     * initial load.
     */
    override fun onLoadMore(page: Int) {
        mPresenter?.let {
            (it as ThemeDetailPresenter).loadThemes()
        }
    }

    override fun onRefresh() {
        mPresenter?.let {
            (it as ThemeDetailPresenter).loadThemes()
        }
    }


    protected fun createPresenter() = ThemeDetailPresenter()

    fun createAdapter() = MasterInterviewAdapter()


    override fun doInitSubViews(view: View?) {
        setStatusBarTranslucentCompat()
        super.doInitSubViews(view)
        // Endless scrolling is disabled on the list.
        recycleView?.let {
            it.setIsEndless(false)
        }
        val bgView=findViewById<WscnImageView>(R.id.bg)

        // Status bar height plus 70dp lets the image fill the status bar area and the title bar
        // beneath it; for example, a 72px status bar plus 210px (70dp at density 3) gives 282px.
        bgView.minimumHeight=(StatusBarUtils.getStatusBarHeight(this)+DensityUtils.dp2px(70f))
        // The drawable is looked up by name at runtime, and getIdentifier returns 0 if no resource
        // with that name exists.
        ImageLoader.load(resources.getIdentifier("member_club_top","drawable",packageName),findViewById(R.id.bg), 0)

        findViewById<WscnImageView>(R.id.bg).visibility = View.VISIBLE
        var params = findViewById<View>(R.id.listDividerLine).layoutParams as? RelativeLayout.LayoutParams
        // The 15dp top margin is applied only when the divider's layout params are RelativeLayout
        // params.
        params?.let {
            it.topMargin=DensityUtils.dp2px(15f)
        }

        findViewById<View>(R.id.listDividerLine).layoutParams=params
        findViewById<View>(R.id.listDividerLine).visibility=View.INVISIBLE

        titleBar.title=ResourceUtils.getString(R.string.member_master_interview)
        // A transparent bar with white icon and title sits over the header image rather than
        // covering it.
        titleBar.setBackgroundColor(Color.TRANSPARENT)
        titleBar.setIconBackColor(Color.WHITE)
        titleBar.setTitleColor(Color.WHITE)

        refreshView.setPadding(0,DensityUtils.dp2px(15f),0,0)
    }



    override fun doInitData() {
        super.doInitData()
        mPresenter?.let {
            (it as ThemeDetailPresenter).loadThemes()
        }
    }

    override fun doGetContentViewId() = R.layout.member_activity_master_interview_list

    /**
     * Only items whose resource_type is exactly "article" are kept; null results give an empty
     * list. For example, [article, video, article] becomes two items.
     */
    override fun setData(results: MutableList<ThemeDetailEntity>?, isCache: Boolean) {

        val themes = mutableListOf<ThemeDetailEntity>()
        results?.let {
            (it as? List<ThemeDetailEntity>)?.forEach {
                themeItem ->
                if (themeItem.resource_type == "article"){
                    themes.add(themeItem)
                }
            }
        }

        super.setData(themes, isCache)
    }

}
