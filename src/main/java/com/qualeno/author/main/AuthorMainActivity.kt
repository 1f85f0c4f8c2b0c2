/*
 * Shows an author's profile page for the user id passed in the launch extras, or for the signed-in
 * account when no id is given. doInitData asks the presenter to load the author, and the presenter
 * answers through showAuthor or showError. showAuthor fills in the name, the avatars, the honor
 * chips and the pager tabs, and it can run again after a reload. A collapsing app bar fades the
 * header views through onOffsetChanged. When the profile is the viewer's own, an edit button opens
 * the profile editor and loads the author again afterwards.
 */
package com.qualeno.author.main

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.obvilin.library.TabLayout
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.account.main.edit.EditUserDataActivity
import com.qualeno.author.R
import com.qualeno.author.R2
import com.qualeno.author.main.model.AuthorEntity
import com.qualeno.author.main.model.HonorEntity
import com.qualeno.author.main.presenter.AuthorMainPresenter
import com.qualeno.author.main.view.AuthorMainView
import com.qualeno.author.sub.AuthorDynamicFragment
import com.qualeno.author.sub.adapter.HonorTagAdapter
import com.qualeno.author.sub.presenter.AuthorDynamicListPresenter
import com.qualeno.author.sub.view.AuthorDynamicView
import com.qualeno.baseui.adapter.BaseFragmentAdapter
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.base.BaseFragment
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.baseui.customView.CustomRecycleView
import com.qualeno.baseui.customView.CustomToolBar
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.global.factory.ClassFactory
import com.qualeno.global.model.ImageEntity
import com.qualeno.global.preferences.DefaultAvatar
import com.qualeno.global.widget.VerticalAlignSpan
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.anim.ViewAnimUtils
import com.qualeno.helper.utils.error.ErrorCode
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import io.github.anotherjack.avoidonresult.AvoidOnResult
import io.reactivex.android.schedulers.AndroidSchedulers

class AuthorMainActivity : BaseActivity<AuthorMainView, AuthorMainPresenter>(), AppBarLayout.OnOffsetChangedListener,
    AuthorMainView {
    override fun doGetPresenter(): WeakHolder<*> {
        return createPresenter()
    }

    override fun doGetContentViewId(): Int {
        return R.layout.author_activity_main
    }

    @BindView(R2.id.topBg) lateinit var topBg: WscnImageView
    @BindView(R2.id.icon_back) lateinit var iconBack: IconView
    @BindView(R2.id.topParent) lateinit var topParent: LinearLayout
    @BindView(R2.id.titleParent) lateinit var titleParent: LinearLayout
    @BindView(R2.id.honorParent) lateinit var honorParent: RelativeLayout
    @BindView(R2.id.avatar_edit_parent) lateinit var avatarEditParent: LinearLayout
    @BindView(R2.id.userName) lateinit var userName: CustomTextView
    @BindView(R2.id.edit) lateinit var edit: CustomTextView
    @BindView(R2.id.app_bar_layout) lateinit var appBarLayout: AppBarLayout
    @BindView(R2.id.tv_title) lateinit var tvTitle: TextView
    @BindView(R2.id.img_avatar) lateinit var imgAvatar: WscnImageView

    @BindView(R2.id.small_avatar) lateinit var smallAvatar: WscnImageView
    @BindView(R2.id.tagRv) lateinit var tagRv: CustomRecycleView
    @BindView(R2.id.tagImg) lateinit var tagImg: WscnImageView
    @BindView(R2.id.tagDesc) lateinit var tagDesc: CustomTextView
    @BindView(R2.id.view_pager) lateinit var viewPager: ViewPager
    @BindView(R2.id.tab_layout) lateinit var tabLayout: TabLayout

    @BindView(R2.id.customToolBar) lateinit var customToolBar: CustomToolBar

    /**
     * The id defaults to the signed-in account's id, and a "userId" extra overrides it. The elvis
     * also falls back when that extra is present but holds null. The presenter is built from this
     * value, so it is fixed once createPresenter runs.
     */
    private val userId: String by lazy {
        var s = AccountManager.sharedInstance().getUserId()
        val bundle = intent?.extras
        if (bundle != null) {
            s = bundle.getString("userId", s) ?: s
        }
        s
    }
    /**
     * Stays null until the first showAuthor, so the avatar click does nothing before the data
     * arrives.
     */
    private var authorEntity: AuthorEntity? = null
    private val honorAdapter: HonorTagAdapter by lazy {
        HonorTagAdapter()
    }

    protected fun createPresenter(): AuthorMainPresenter {
        return AuthorMainPresenter(userId)
    }

    /**
     * Retry and first load share one path: the loading view is shown first and loadAuthor then
     * drives the state through onLoadStatus and renderAuthor.
     */
    override fun doInitData() {
        // The retry click repeats the first-load steps, so a failed load can be tried again from
        // the error or no-network view.
        viewManager.setClickListener {
            viewManager.showLoading()
            mPresenter.loadAuthor()
        }
        viewManager.showLoading()
        mPresenter.loadAuthor()

        EventTracker.onEvent(this,"article_author")

    }

    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view)
        setStatusBarTranslucentCompat()
        StatusBarUtils.setMode(this, false)
        // Binding must come before the first use of a bound view, and tagRv is used on the next
        // line.
        ButterKnife.bind(this)
        tagRv.setIsEndless(false)
        initTagLayoutManager()
        // The toolbar and the header content are padded by the status bar height because the
        // status bar is made translucent above. Without this they would sit under it.
        customToolBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
        // The header background spans the full screen width and is 260dp tall plus the status bar
        // height, so it also fills the area behind the bar.
        topBg.layoutParams = (topBg.layoutParams as RelativeLayout.LayoutParams).apply {
            width = DensityUtils.getScreenWidth()
            height = DensityUtils.dip2px(260f) + StatusBarUtils.getStatusBarHeight(this@AuthorMainActivity)
        }
        topParent.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
        topBg.setBackgroundResource(R.drawable.author_detail_top_bg)
        ImageLoader.loadResource(R.drawable.author_detail_top_bg, topBg, 0)
        appBarLayout.addOnOffsetChangedListener(this)

        val sendId = userId?.trim()?.toString()
        val id = AccountManager.sharedInstance().getUserId()?.trim()?.toString()
        // The edit button is shown only when the viewed id, trimmed, equals the signed-in id. For
        // any other author it keeps its layout default.
        if(TextUtils.equals(sendId,id)){
            edit.visibility = View.VISIBLE
            edit.setOnClickListener {
                // The editor is started through AvoidOnResult so that its result comes back as a
                // stream here instead of through onActivityResult. The subscription's completion
                // triggers loadAuthor again.
                val requester = AvoidOnResult(this)
                requester.startForResult(EditUserDataActivity::class.java)
                    .filter {
                        it.resultCode == Activity.RESULT_OK
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(){
                        mPresenter.loadAuthor()
                    }
                    .subscribe()

            }
        }




    }

    @OnClick(R2.id.img_avatar)
    fun responseToImgAvatar() {
        if (!TextUtils.isEmpty(authorEntity?.avatar)) {
            val bundle = Bundle()
            // The gallery gets a single entry that pairs the raw avatar value with the URL sized
            // for imgAvatar.
            bundle.putParcelableArrayList("imagesListEntity", arrayListOf(ImageEntity(authorEntity?.avatar, ImageUrlUtils.getImageUrl(authorEntity?.avatar, imgAvatar))))
            UrlRouter.open("wscn://qualeno.com/imagegallery", this, bundle)
        }

    }

    @OnClick(R2.id.icon_back)
    fun responseToIconBack() {
        super.onBackPressed()
    }

    private fun initTagLayoutManager() {
        // Honor chips are laid out horizontally, at most 20 per row, and centred vertically within
        // each row.
        val manager = ChipsLayoutManager.newBuilder(this)
            .setChildGravity(Gravity.CENTER_VERTICAL)
            .setScrollingEnabled(true)
            .setOrientation(ChipsLayoutManager.HORIZONTAL)
            .setMaxViewsInRow(20)
            .setScrollingEnabled(false)
            .build()
        tagRv.setLayoutManager(manager)
    }

    // Fades the header parts out while the app bar collapses and shows the title bar once it is fully collapsed
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val number = 65
        // The avatar and edit group fades over the first 65dp of collapse. For example, if
        // dip2px(65) is 130px, an offset of -65 gives v = 0.5 and alpha 0.5. Any offset of 130px
        // or more gives alpha 0.
        val v = Math.abs((verticalOffset * 1f) / DensityUtils.dip2px(number.toFloat()))
        avatarEditParent.alpha = 1 - if (v > 1) 1f else v

        val number1 = 147f
        // The honor row fades more slowly, over 147dp. With 294px for 147dp, an offset of -65
        // gives alpha of about 0.78.
        val v1 = Math.abs((verticalOffset * 1f) / DensityUtils.dip2px(number1))
        honorParent.alpha = 1 - if (v1 > 1) 1f else v1
        val percentage = Math.abs((verticalOffset * 1.0f) / appBarLayout.totalScrollRange)
        // This is a hysteresis band. The title bar appears only when fully collapsed and hides
        // only at 90% or below. Between the two, for example 380 of a 400px range (0.95), it keeps
        // its current state. The GONE check stops the animation from replaying on every offset
        // callback.
        if (percentage >= 1) {
            if (titleParent.visibility == View.GONE) {
                titleParent.visibility = View.VISIBLE
                ViewAnimUtils.startAnim(titleParent)
            }
        } else if (percentage <= 0.9f) {
            titleParent.visibility = View.GONE
        }
    }

    override fun showAuthor(entity: AuthorEntity) {
        authorEntity = entity
        viewManager.showContent()
        if (entity.is_vip) {
            // A trailing "_" is added as a placeholder, and the span then replaces exactly that
            // character with the gold icon. For the name "Li", the text is "Li_" and the span
            // covers [2,3).
            val builder = SpannableStringBuilder("${entity.display_name}_")
            var drawable: Drawable? = StatusBarUtils.getDrawableByName("find_icon_gold", this)
            if (drawable != null) {
                // Bounds are set only when the drawable was found, at 23x20dp. A null drawable is
                // still passed to the span.
                drawable.setBounds(0, 0, DensityUtils.dip2px(23f), DensityUtils.dip2px(20f))
            }
            builder.setSpan(VerticalAlignSpan(drawable, 2), entity.display_name.length, entity.display_name.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            userName.text = builder
            tvTitle.text = builder
        } else {
            userName.text = entity.display_name
            tvTitle.text = entity.display_name
        }

        // One URL, sized for the large avatar, is reused for the small toolbar avatar.
        val url = ImageUrlUtils.getImageUrl(entity.avatar, imgAvatar)
        ImageLoader.loadImage(url, imgAvatar, 0, 2)
        ImageLoader.loadImage(url, smallAvatar, 0, 2)

        bindHonors(entity)

        setupTabs(entity)
    }

    override fun showError(status: Int, msg: String) {
        // A network failure gets its own view. Every other status falls back to the generic error
        // view, and both keep the retry listener from doInitData.
        if(status == ErrorCode.NET_ERROR){
            viewManager.showNoNetwork()
        }else{
            viewManager.showError()
        }

    }

    private fun bindHonors(entity: AuthorEntity) {
        // With no honors, honorParent becomes INVISIBLE rather than GONE, so its space in the
        // header is kept.
        if (entity.honor != null && entity.honor.size > 0) {
            honorAdapter.setData(entity.honor)
            tagRv.setAdapter(honorAdapter)
            tagImg.visibility = View.VISIBLE
            honorParent.visibility = View.VISIBLE
            // The single header image always shows the first honor's icon.
            val url = ImageUrlUtils.getImageUrl(entity.honor[0].icon, tagImg)
            ImageLoader.loadImage(url, tagImg, DefaultAvatar.getDefaultRes(), 2)
            // Tapping the row or any chip opens the same full list; the tapped position is
            // ignored.
            honorParent.setOnClickListener {
                openHonorList(entity)
            }
            honorAdapter.setClickListener(object : HeaderFooterAdapter.OnViewClickListener<HonorEntity> {
                override fun onViewClick(view: View, data: HonorEntity, pos: Int) {
                    openHonorList(entity)
                }
            })
            val builder = StringBuilder()
            // Non-empty descriptions are joined with "、" and the trailing separator is cut off
            // below. For "A", "", "B" the builder holds "A、B、" and the text becomes "A、B". If
            // every description is empty, tagDesc is left unchanged.
            entity.honor.forEach { t ->
                if (!TextUtils.isEmpty(t.desc)) {
                    builder.append(t.desc)
                    builder.append("、")
                }
            }
            if (!TextUtils.isEmpty(builder.toString())) {
                val text = builder.toString()
                tagDesc.text = "${ResourceUtils.getString(R.string.author_honor)}:${text.substring(0, builder.length - 1)}"
            }
        } else {
            tagImg.visibility = View.GONE
            honorParent.visibility = View.INVISIBLE
        }
    }

    private fun openHonorList(entity: AuthorEntity) {
        val bundle = Bundle()
        bundle.putString("title", ResourceUtils.getString(R.string.author_his_honor))
        // The whole honor list is passed as parcelables under "items", with a fixed title.
        bundle.putParcelableArrayList("items", entity.honor)
        UrlRouter.open("wscn://qualeno.com/author/honor/list", this, bundle)
    }

    private fun setupTabs(entity: AuthorEntity) {
        // Tabs are built only once. A reload after editing updates the header but leaves the
        // existing pager and its fragments untouched.
        if (tabLayout.tabCount > 0) return
        val titles = arrayListOf<String>()
        val fragments = arrayListOf<Fragment>()
        val adapter = BaseFragmentAdapter<Fragment>(supportFragmentManager)
        val bundle = Bundle()
        if (intent.extras != null) {
            bundle.putAll(intent.extras)
        }
        // The column tab comes first and is added only when the author has a bound theme URI. Its
        // fragment is created by route through ClassFactory and configured with the theme id and
        // URI.
        if (!TextUtils.isEmpty(entity.binded_theme_uri)) {
            titles.add(ResourceUtils.getString(R.string.author_column_text))
            (ClassFactory.createFragment("wscn://qualeno/theme/detail/fragment/action") as? BaseFragment<*, *>)?.apply {
                val args = Bundle().apply {
                    putString("type", "newest")
                    putString("groupId", "newest")
                    putString("theme-type", "normal")
                    putString("nid", entity.binded_theme_id.toString())
                    putString("title", "title")
                    putString("columnUri", entity.binded_theme_uri)
                    putBoolean("canRefresh", true)
                }
                arguments = args
                fragments.add(this)
            }
        }
        titles.add(ResourceUtils.getString(R.string.author_main_dynamic))
        (AuthorDynamicFragment() as? BaseFragment<AuthorDynamicView, AuthorDynamicListPresenter>)?.apply {
            arguments = Bundle().apply {
                putAll(intent.extras)
                putString("userId", userId)
                putParcelable("author", entity)
            }
            fragments.add(this)
        }
        // Titles and fragments are passed as parallel lists, so each title at index i labels the
        // fragment at index i.
        adapter.configData(titles, fragments)
        viewPager.adapter = adapter
        tabLayout.setupWithViewPager(viewPager)

    }

}
