package com.qualeno.it

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.qualeno.baseui.adapter.BaseFragmentAdapter
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.global.customView.indicator.ColorInterpolator
import com.qualeno.global.model.news.NewsDetailEntity
import com.qualeno.global.widget.AlphaDrawable
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.StatusBarUtils as ScreenUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.it.model.CompanyEntity
import com.qualeno.it.presenter.CompanyPresenter
import com.qualeno.it.view.CompanyDetailView
import com.qualeno.it.widget.CompanyDetailHeaderView
import com.qualeno.order.model.OrderProductEntity
import com.qualeno.share.ShareEntityBuilder
import com.qualeno.share.ShareHelper
import com.qualeno.theme.entity.ThemeDetailDescEntity
import com.qualeno.theme.fragment.ThemeDetailFragment
import com.qualeno.theme.presenter.ThemeDetailDescPresenter
import com.qualeno.theme.view.ThemeDetailDescCallback
import kotlinx.android.synthetic.main.it_activity_company_detail.*

/**
 * 公司详情
 */
class CompanyDetailActivity : BaseActivity<CompanyDetailView, CompanyPresenter>() , CompanyDetailView, ThemeDetailDescCallback {

    override fun showOrderProducts(items: MutableList<OrderProductEntity>) {
    }
    private val widgetLazy = lazy { AlphaDrawable.create() }
    // createPresenter is the only place that sets themeHelper. doInitSubViews and onDestroy
    // dereference it with !!, so this must run before either of them.
    override fun doGetPresenter(): WeakHolder<*> {
        return createPresenter()
    }

    override fun doInitSubViews(view: View) {
        setStatusBarTranslucentCompat()

        // The status bar starts fully opaque here. The offset listener below then replaces this
        // alpha with the scroll ratio.
        StatusBarUtils.setStatusBarAlpha(this, 1f)
        super.doInitSubViews(view)

        ptrLayout.setCanRefresh(false)

        // A top padding of the status bar height keeps the icons below the translucent status bar,
        // while the alpha background still reaches under it.
        titleBar.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0)
        titleBar?.setBackground(getWidget())

        iconBack.setOnClickListener { finish() }
        iconShare.setOnClickListener { shareTheme() }
        bottomView.noteSpotView().visibility = View.GONE
        bottomView.starView().visibility = View.GONE
        bottomView.notView().visibility = View.GONE
        bottomView.setShareVisible(View.GONE)
        // One listener handles the whole bottom bar by the clicked child's id. Both comment
        // branches return silently while themeDesc is still null.
        bottomView.setOnClickListener {
            when (it.id) {
                R.id.comment_parent -> {
                    val with = themeDesc ?: return@setOnClickListener
                    val url = String.format("appscheme://app.example/theme/%s/comments", with.id)
                    UrlRouter.open(url, this)
                }

                R.id.et -> {
                    val with = themeDesc ?: return@setOnClickListener
                    val bundle = Bundle()
                    bundle.putString("nid", with.id)
                    bundle.putString("type", "theme")
                    bundle.putString("vip_type", themeDesc?.vip_type)

                    UrlRouter.openWithBundle("appscheme://app.example/commentV2", this, bundle)
                }
                R.id.comment_share -> {
                    shareTheme()
                }
            }
        }

        themeHelper!!.attach(this)
        // The null check builds the header only once. The header also receives themeHelper, which
        // must already exist at this point.
        if (header == null) {
            header = CompanyDetailHeaderView(headerContainer, themeHelper)
            // The container is cleared first so that the header view is its only child.
            headerContainer.removeAllViews()
            headerContainer.addView(header!!.getView())
        }

        appBarLayout.addOnOffsetChangedListener { _, verticalOffset ->
            //AppBarLayout 的偏移量是负值，收缩 titlebar 的时候比例变大

            var ratio = Math.abs(verticalOffset.toFloat() / (DensityUtils.dp2px(80f) - DensityUtils.dp2px(45f)))
            if (ratio > 1) {
                ratio = 1f
            }
            getWidget().setAlphaRatio(ratio)
            // The icon color, the background alpha and the status bar alpha all use the same
            // ratio, so they change together while the bar collapses.
            val color = ColorInterpolator.evaluate(ratio, ContextCompat.getColor(this, R.color.day_mode_title_bar_icon_start_color), ContextCompat.getColor(this, R.color.day_mode_title_bar_icon_end_color))
            iconBack?.setTextColor(color)
            iconShare?.setTextColor(color)

            StatusBarUtils.setStatusBarAlpha(this, ratio)
        }
    }

    override fun showDescription(model: ThemeDetailDescEntity) {
        // header!! depends on doInitSubViews having created the header before any description
        // arrives.
        header!!.bindDescription(model)
        themeDesc = model

        // bottomView.bindData takes a NewsDetailEntity, so a new one is filled only with the
        // comment count.
        val themeFromDesc = NewsDetailEntity()
        themeFromDesc.comment_count = model.comment_count
        bottomView.bindData(themeFromDesc)

        bottomView.showCount(themeFromDesc.comment_count)
    }

    var header: CompanyDetailHeaderView? = null

    // Both sharing and the comment actions do nothing while this value is null.
    var themeDesc: ThemeDetailDescEntity? = null

    private fun shareTheme() {
        val description = themeDesc ?: return
        val shareBuilder =
                ShareEntityBuilder().setShareImage(description.image_uri)
                        .setShareOmittedContentText(description.description)
                        .setShareTextContent(description.description)
                        .setShareTitle(String.format(ResourceUtils.getResString(R.string.theme_share_title_follow), description.title))
                        .setShareContentUrl(description.url)
        ShareHelper.share(this, shareBuilder.build(),null)
    }


    override fun refreshDescription(model: ThemeDetailDescEntity) {

    }

    override fun doGetContentViewId(): Int {
        return R.layout.it_activity_company_detail
    }

    var themeHelper: ThemeDetailDescPresenter? = null


    override fun doInitData() {
        super.doInitData()

        (mPresenter as CompanyPresenter).loadCompany()

        // Titles and fragments are added in matching order. Index 0 pairs the related-report title
        // with the "newest" feed, and index 1 pairs the chosen-article title with the "chosen"
        // feed.
        val tabTitles = ArrayList<String>()
        tabTitles.add(ResourceUtils.getResString(R.string.it_text_related_report))
        tabTitles.add(ResourceUtils.getResString(R.string.it_text_choosen_article))
        val fragments = ArrayList<Fragment>()

        fragments.add(createTabFragment("newest"))
        fragments.add(createTabFragment("chosen"))


        val adapter = BaseFragmentAdapter<Fragment>(supportFragmentManager)
        view_pager.adapter = adapter
        adapter.configData(tabTitles, fragments)
        // The tabs are linked only after configData, so the pager already has its titles when the
        // tabs read them.
        tabLayout.setupWithViewPager(view_pager)
    }

    override fun onDestroy() {
        // This detaches themeHelper, matching the attach call in doInitSubViews, before the base
        // class tears down.
        themeHelper!!.detach()
        super.onDestroy()
    }


    private fun createTabFragment(type: String): Fragment {
        val fragment = ThemeDetailFragment()
        val bundle = Bundle()
        // Every tab gets the same nid from the presenter, so the tabs differ only by "type".
        bundle.putString("nid", (mPresenter as CompanyPresenter).getNid())
        bundle.putString("type", type)
        bundle.putString("accept", "article")
        bundle.putString("theme-type", "theme_detail_company")


        fragment.arguments = bundle
        return fragment
    }

    override fun showCompany(entity: CompanyEntity) {
        // The header is bound even without theme content. In that case the early return leaves
        // themeDesc null, and share and comments stay inactive.
        header!!.bindCompany(entity)
        val theme = entity.theme_content ?: return
        // The theme fields are copied into a ThemeDetailDescEntity so the company data goes
        // through the same showDescription path as a theme description.
        val desc = ThemeDetailDescEntity()
        desc.image_uri = theme.image
        desc.title = theme.title
        desc.is_followed = theme.is_followed
        desc.follower_count = theme.follower_count
        desc.id = theme.id
        desc.description = theme.desc
        desc.comment_count = theme.comment_count
        desc.url = theme.uri

        showDescription(desc)

    }


    protected fun createPresenter(): CompanyPresenter {
        // Both presenters are built from the same intent extras.
        themeHelper = ThemeDetailDescPresenter(intent.extras)
        return CompanyPresenter(intent.extras)
    }

    // The lazy value is created on the first call to getWidget. The title bar background and the
    // offset listener then share that one drawable, whose alpha the scroll changes.
    private fun getWidget(): AlphaDrawable = widgetLazy.value
}
