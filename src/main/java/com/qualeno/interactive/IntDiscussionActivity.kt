/*
 * Shows the comment list for one interactive topic, with a header view, a video player and a title
 * bar whose opacity follows scrolling, and lets the user sort, post and share comments. The
 * presenter is built from the intent extras and drives loading through refresh, loadMore and
 * reload. Through the view callbacks, onInteractiveLoaded stores the topic, binds the header and
 * creates the video controller once, and setData passes that stored topic to the adapter before
 * the list is filled. Posting goes through login if needed, then returns the new comment to the
 * presenter. Lifecycle and rotation callbacks are forwarded to the video controller.
 */
package com.qualeno.interactive

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.account.main.LoginActivity
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.base.BaseRecycleActivity
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.baseui.widget.TitleBar
import com.qualeno.global.media.widget.WscnMediaView
import com.qualeno.global.model.comment.ICommentModel
import com.qualeno.global.preferences.TitleBarColorHelper
import com.qualeno.global.widget.AlphaDrawable
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.interactive.adapter.DiscussionAdapter
import com.qualeno.interactive.contract.DiscussionView
import com.qualeno.interactive.listener.CommentShareClickListener
import com.qualeno.interactive.listener.HeadVideoController
import com.qualeno.interactive.presenter.DiscussionPresenter
import com.qualeno.interactive.model.CommentShareModel
import com.qualeno.interactive.model.DiscussionEntity
import com.qualeno.interactive.model.InteractiveEntity
import com.qualeno.interactive.share.SharePosterHelper
import com.qualeno.interactive.widget.IntDiscussionHeadView
import io.github.anotherjack.avoidonresult.AvoidOnResult
import io.reactivex.android.schedulers.AndroidSchedulers

class IntDiscussionActivity : BaseRecycleActivity<DiscussionEntity, DiscussionView, DiscussionPresenter>(), DiscussionView {

    override fun doGetPresenter() = createPresenter()

    private var interactiveEntity: InteractiveEntity? = null

    /**
     * Built on first use from recycleView, so it must not be read before the base class has set up
     * recycleView; doInitData adds its container as the adapter header.
     */
    val headView by lazy {
        IntDiscussionHeadView(recycleView)
    }

    private var videoHelper: HeadVideoController? = null

    override fun doGetContentViewId(): Int {
        return R.layout.interactive_activity_discussion
    }

    override fun doInitAdapter(): HeaderFooterAdapter<*, *> {
        return createAdapter()
    }

    fun createAdapter(): DiscussionAdapter {
        return DiscussionAdapter()
    }

    protected fun createPresenter(): DiscussionPresenter {
        return DiscussionPresenter(intent.extras)
    }

    override fun onLoadMore(page: Int) {
        mPresenter.loadMore()
    }

    override fun onRefresh() {
        mPresenter.refresh()
    }


    override fun doInitSubViews(view: View?) {
        // The screen starts locked to portrait; onConfigurationChanged and onBackPressed handle
        // the case where the orientation is changed later.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        setStatusBarTranslucentCompat()
        super.doInitSubViews(view)
        findViewById<TitleBar>(R.id.titlebar)?.setBackground(AlphaDrawable.create())
        recycleView.setEmptyTv(ResourceUtils.getString(R.string.interactive_no_comments))
        recycleView.setEmptyImageRes(R.drawable.int_discussion_empty)

        bindListeners()
    }

    override fun doInitData() {
        super.doInitData()
        mPresenter.refresh()
        adapter.addHeader(headView.container)
        // Header clicks are dispatched on the clicked view's tag string, and an untagged or null
        // view matches no branch.
        adapter.setClickListener(HeaderFooterAdapter.OnViewClickListener<Any?> { view, `object`, position ->
            val entity = `object` as ICommentModel?
            when (view?.tag?.toString() ?: "") {
                "like" -> {
                    // 选择最热分页
                    mPresenter.sort = "like"
                    // Changing the sort and then reloading restarts the list under the new order.
                    mPresenter.reload()
                }
                "time" -> {
                    // 选择最新分页
                    mPresenter.sort = "time"
                    mPresenter.reload()
                }
                "shareCopy" -> {
                    // Only comments whose status is exactly "default" can be shared, and other
                    // statuses or item types are ignored.
                    if (entity is DiscussionEntity &&
                            TextUtils.equals(entity.status, "default")) {
                        val commentShareModel = CommentShareModel().also {
                            it.parcelable = entity as Parcelable
                            it.type = 1
                            // The title and uri are null until onInteractiveLoaded has run.
                            it.interactiveTitle = interactiveEntity?.title
                            it.interactiveUri = interactiveEntity?.uri
                        }
                        CommentShareClickListener(commentShareModel as Parcelable, this).onClick(view!!)
                    }
                }
            }
        })
    }

    fun updateScrollLayout() {
        // For example, 220dp minus 65dp gives a 155dp scroll distance for the title bar alpha;
        // while the video view is shown, Int.MAX_VALUE is passed instead.
        val alphaHeight = DensityUtils.dp(220f)-DensityUtils.dp(65f)
        val scrollHeight: Int = if (findViewById<WscnMediaView>(R.id.videoView).isShown) {
            Int.MAX_VALUE
        } else {
            alphaHeight
        }
        TitleBarColorHelper.applyScrollAlpha(recycleView, scrollHeight, titleBar, this) //按不同滑动距离更改titleBar颜色透明度

        // Pull-to-refresh is disabled while the video view is shown.
        refreshView.setCanRefresh(!findViewById<WscnMediaView>(R.id.videoView).isShown)
    }

    private fun bindListeners() {
        findViewById<CustomTextView>(R.id.joinDiscussBtn)?.setOnClickListener {
            checkLoginAndJoin()
        }
        recycleView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // This is recomputed on every scroll event, so the title bar alpha and refresh
                // ability follow the video view's current visibility.
                updateScrollLayout()
            }
        })
    }

    /**
     * 检测是否已登录
     */
    private fun checkLoginAndJoin() {
        // A logged-out user is sent to LoginActivity first, and only a RESULT_OK return continues
        // to the post screen, so cancelling login does nothing.
        if (!AccountManager.sharedInstance().isLogin) {
            // 没登录，跳转到登录页
            AvoidOnResult(this)
                    .startForResult(LoginActivity::class.java)
                    .filter { it.resultCode == Activity.RESULT_OK }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        launchPostActivity()
                    }.subscribe()
        } else {
            // 已登录，发布评论
            launchPostActivity()
        }
    }

    /**
     * 发布评论
     */
    private fun launchPostActivity() {

        val bundle = Bundle()
        // The post screen receives every extra of this activity plus the topic title, which keeps
        // its initial value until onInteractiveLoaded sets it.
        intent.extras?.let {
            bundle.putAll(it)
        }
        bundle.putString("discuss_title", discussTitle)


        // This local val shadows the activity's intent, which is why the extras were copied above
        // while intent still referred to this activity's own.
        val intent = Intent(this, IntDiscussionPostActivity::class.java)
        intent.putExtras(bundle)

        AvoidOnResult(this@IntDiscussionActivity).
                startForResult(intent).
                filter { it.resultCode == Activity.RESULT_OK }.
                observeOn(AndroidSchedulers.mainThread()).
                doOnNext { activityResult ->
                    val discussion = activityResult.data?.getParcelableExtra<DiscussionEntity>("discussion")
                    // The "discussion" extra is handed to the presenter as read, including null
                    // when it is absent.
                    mPresenter.addDiscussion(discussion)
                }.subscribe()
    }

    override fun onInteractiveLoaded(b: InteractiveEntity?) {
        this.interactiveEntity = b
        discussTitle = b?.title

        // 更新头部
        headView.bind(b)
        // 添加视频播放器
        if (videoHelper == null) {
            // The controller is created and bound only on the first load, and later loads rebind
            // the header and title but keep the first video binding.
            videoHelper = HeadVideoController(this).also {
                it.bind(b!!)
            }
        }

        titleBar.setTitle(b?.title)
        titleBar.setTitleColor(0)
        titleBar.setRightBtn2OnclickListener(View.OnClickListener {
            // The share helper is created on the first tap and then reused, and each tap assigns
            // it the topic captured by this listener.
            if (shareHelper == null) {
                shareHelper = SharePosterHelper(this)
            }
            shareHelper?.interactive = b
            shareHelper?.onShareClick()
        })
        // 滑到顶部
        recycleView.scrollToPosition(0)
    }

    private var shareHelper: SharePosterHelper? = null

    val videoToggleButton by lazy {
        // The view is inflated without attaching it and then inserted at index 2 of the title
        // bar's button row with a 22dp height, which happens only when this property is first
        // read.
        val videoToggle = LayoutInflater.from(this).inflate(R.layout.interactive_view_show_or_hide_video, titleBar as ViewGroup, false) as IconView
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp(22f))
        layoutParams.gravity = Gravity.CENTER_VERTICAL
        titleBar.btnParent.addView(videoToggle, 2, layoutParams)
        videoToggle
    }

    private var discussTitle: String? = ""
    override fun setData(results: MutableList<DiscussionEntity>?, isCache: Boolean) {

        (adapter as? DiscussionAdapter)?.setInteractiveEntity(interactiveEntity)
        // The adapter receives the topic before the list data, so items bound during super.setData
        // can already use it.
        super.setData(results, isCache)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        // The controller resizes the video for the new orientation, and the title bar is hidden in
        // landscape.
        videoHelper?.updateVideoSize(isPortrait)
        titleBar.visibility = if (isPortrait) View.VISIBLE else View.GONE
    }

    override fun onBackPressed() {
        // In landscape, back only requests portrait, and a later back press in portrait closes the
        // screen.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            super.onBackPressed()
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
    }

    override fun onResume() {
        super.onResume()
        videoHelper?.resume()
    }

    override fun onPause() {
        super.onPause()
        videoHelper?.pause2()

    }

    override fun onDestroy() {
        // The video is stopped before super.onDestroy runs.
        videoHelper?.stop()
        super.onDestroy()
    }
}
