/*
 * Runs a live-text room screen for the room id passed as the "nid" extra. Setup darkens the status
 * bar, sizes the header background and binds its alpha to the app bar offset. It also shows the
 * barrage list and reply view, then fetches the room detail and the hover products in coroutines.
 * Each detail fetch ends in initViewPager, which builds the tabs once: "live" and "interactive"
 * fragments, plus an outline tab in front when the detail has an outline. Event-bus updates
 * re-fetch data. onDestroy clears the reply holders, releases the websocket and saves the
 * last-read message.
 */
package com.qualeno.liveroom.livetext.activity

import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.obvilin.observer.LiveDataBus
import com.obvilin.observer.UpdateListener
import com.qualeno.baseui.adapter.BaseFragmentAdapter
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.global.customView.indicator.ColorInterpolator
import com.qualeno.global.widget.AlphaDrawable
import com.qualeno.helper.utils.PreferenceUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.StatusBarUtils as SystemBarUtils
import com.qualeno.helper.utils.event.EventKeys
import com.qualeno.helper.utils.screen.DensityUtils as DensityUtil
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.liveroom.R
import com.qualeno.liveroom.livetext.activity.BarrageModelFactory.createModel
import com.qualeno.liveroom.livetext.activity.BarrageStyleFactory.createBarrageStyle
import com.qualeno.liveroom.livetext.activity.FragmentListFactory.createFragmentList
import com.qualeno.liveroom.livetext.activity.ReplyViewModelFactory.createReplyViewModel
import com.qualeno.liveroom.livetext.fragment.LiveTextBrifeFragment
import com.qualeno.liveroom.livetext.fragment.LiveTextFragment
import com.qualeno.liveroom.livetext.model.LastReadMsgModel
import com.qualeno.liveroom.livetext.model.LiveTextEntity
import com.qualeno.liveroom.livetext.photo.LiveTextImageClickListener
import com.qualeno.liveroom.livetext.request.StreamerDetailRequest
import com.qualeno.liveroom.livetext.request.StreamerHoverProductsRequest
import com.qualeno.liveroom.livetext.state.LastReadMsgCache
import com.qualeno.liveroom.livetext.state.LiveTextStateHolder
import com.qualeno.liveroom.livetext.state.StreamModelHolder
import com.qualeno.liveroom.livetext.websocket.LiveTextWebSocket
import com.qualeno.rpc.coroutine.call
import com.qualeno.rpc.coroutine.callInContext
import com.qualeno.rpc.coroutine.launch
import kotlinx.android.synthetic.main.live_room_activity_live_text.*

class LiveTextActivity : BaseActivity<Any, WeakHolder<Any>>(), UpdateListener {
    // Created in doInitSubViews and released in onDestroy; it stays null until setup runs.
    private var webSocket: LiveTextWebSocket? = null
    // A missing "nid" key gives "", but an intent without any extras throws on first access.
    val nid: String by lazy { intent.extras!!.getString("nid", "") }
    // Falls back to a fresh model when the cache has nothing. The same instance goes to both
    // content fragments and is written back in onDestroy.
    val lastReadMsg: LastReadMsgModel by lazy { LastReadMsgCache.getLastReadMsg(nid) ?: LastReadMsgModel() }
    // Index order matches pager positions, which currentFragmentView relies on.
    val fragments: MutableList<Fragment> by lazy { createFragmentList() }
    val presenter: LiveTextImageClickListener by lazy { LiveTextImageClickListener(this) }

    val replyViewModel: LiveTextStateHolder by lazy { createReplyViewModel() }

    val barrageModel: StreamModelHolder by lazy { createModel() }

    var entity: LiveTextEntity? = null
    // One drawable serves as the header background and has its mask alpha changed in
    // updateHeaderAlpha.
    val barrageStyle: AlphaDrawable by lazy { createBarrageStyle() }

    override fun doGetContentViewId(): Int = R.layout.live_room_activity_live_text

    override fun doInitSubViews(savedInstanceState: View?) {
        webSocket = LiveTextWebSocket(nid, this)
        StatusBarUtils.setLightStatusBar(this, false)
        setStatusBarColor(Color.BLACK)
        // Status bar styling is applied before the base setup runs.
        super.doInitSubViews(savedInstanceState)
        // Both content types are initialised before reply_view binds liveHolder and before
        // initViewPager may switch it to interactiveHolder.
        replyViewModel.initHolder(nid, "live")
        replyViewModel.initHolder(nid, "interactive")
        header_view?.background = barrageStyle
        this.adjustBackgroundSize()
        this.bindClickListeners()
        updateBarrageVisibility()
        // Fetches asynchronously, so fragments stays empty and the pager has no adapter until the
        // detail request returns.
        this.loadLiveTextEntity()
        this.loadHoverList()
        reply_view?.initByReplyViewModel(replyViewModel.liveHolder)
        // Registration comes after the views are bound; update() dispatches on these ids.
        LiveDataBus.getInstance().register(this, 6100, EventKeys.REPLY_CHANGED, EventKeys.LIVE_TEXT_CHANGED, EventKeys.HOVER_LIST_CHANGED, EventKeys.ENTITY_REFRESH)
    }

    // A null response leaves the barrage's current hover list as it is.
    private fun loadHoverList() {
        launch {
            val products = callInContext(StreamerHoverProductsRequest(nid)).data
            if (products != null)
                listBarrageView?.bindHover(products)
        }
    }

    // Two separate switches: orientation shows or hides the whole barrage list, and the
    // "danmuIsOpen" preference, default true, controls the danmu inside it.
    fun updateBarrageVisibility() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            listBarrageView?.visibility = View.VISIBLE
        } else {
            listBarrageView?.visibility = View.GONE
        }
        if (PreferenceUtils.getBoolean("danmuIsOpen", true)) {
            listBarrageView?.setDanmuVisibility(View.VISIBLE)
        } else {
            listBarrageView?.setDanmuVisibility(View.GONE)
        }
    }

    // Window.statusBarColor exists only from API 21, so older devices keep their default colour.
    private fun setStatusBarColor(statusColor: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            if (window != null) {
                window.statusBarColor = statusColor
            }
        }
    }

    private fun bindClickListeners() {
        // The offset is 0 when the app bar is fully expanded and grows negative as it collapses.
        appBarLayout?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, i ->
            updateHeaderAlpha(i)
        })
        add_pic_from_camera?.setOnClickListener(presenter)
        add_pic_from_album?.setOnClickListener(presenter)
    }

    // Maps scroll distance to a 0..1 fade. Example: width 1080 gives imageHeight 605. With a
    // status bar of 72 px and dp(50) = 150, totalOffset is 383. An offset of -200 then gives alpha
    // 0.52, and anything past 383 is clamped to 1.
    private fun updateHeaderAlpha(i: Int) {
        try {
            val dy: Int = Math.abs(i)
            val screenWidth: Int = DensityUtil.getScreenWidth()
            val imageHeight: Int = (screenWidth / 1.785).toInt()
            val totalOffset: Int = imageHeight - SystemBarUtils.getStatusBarHeight(this) - DensityUtil.dp(50f)
            var abs: Float = Math.abs(dy / totalOffset.toFloat())
            if (abs > 1) {
                abs = 1f
            }
            header_view?.alpha = abs
            barrageStyle.setMaskAlpha(abs)
            StatusBarUtils.setStatusBarAlpha(this, abs)
            // Fades the status bar from black at 0 to the day-mode background colour at 1.
            setStatusBarColor(ColorInterpolator.evaluate(abs, Color.BLACK, ContextCompat.getColor(this, R.color.day_mode_background_color)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Sizes bg_barrage to the screen width with height width/1.785. Its offset, unlike in
    // updateHeaderAlpha, does not subtract the status bar height.
    private fun adjustBackgroundSize() {
        val screenWidth: Int = DensityUtil.getScreenWidth()
        // the header background keeps a fixed aspect ratio of the screen width
        val imageHeight: Int = (screenWidth / 1.785).toInt()
        val totalOffset: Int = imageHeight - DensityUtil.dp(50f)
        val param: ViewGroup.LayoutParams? = bg_barrage?.layoutParams
        param?.width = DensityUtil.getScreenWidth()
        param?.height = imageHeight
        bg_barrage?.layoutParams = param
        bg_barrage?.setStatusParentHeight(totalOffset, DensityUtil.dp(50f))
    }

    // Builds the tabs only when the pager has no pages yet, so the repeated calls after every
    // detail fetch leave existing tabs untouched.
    private fun initViewPager() {
        val pager = view_pager

        val page = pager?.adapter?.count ?: 0

        if (page <= 0) {
            val firstFragment = LiveTextFragment()
            val secondFragment = LiveTextFragment()
            val param = Bundle()
            param.putString("id", nid)
            param.putParcelable("last", lastReadMsg)
            param.putString("content_type", "live")
            firstFragment.arguments = param
            val param1 = Bundle()
            param1.putString("id", nid)
            param1.putParcelable("last", lastReadMsg)
            param1.putString("content_type", "interactive")
            secondFragment.arguments = param1
            fragments.add(firstFragment)
            fragments.add(secondFragment)
            val titles = mutableListOf<String>()
            titles.add(ResourceUtils.getResString(R.string.live_text_fragment_left_title))
            titles.add(ResourceUtils.getResString(R.string.live_text_fragment_right_title))
            val adapter = BaseFragmentAdapter<Fragment>(supportFragmentManager)

            if (!TextUtils.isEmpty(entity?.outline)) {
                val fragment = LiveTextBrifeFragment()
                val pop1 = Bundle()
                pop1.putString(LiveTextBrifeFragment.outlineKey(), entity?.outline)
                fragment.arguments = pop1
                // Prepending shifts the tabs to outline 0, live 1, interactive 2.
                fragments.add(0, fragment)
                val outlineTitle = entity?.outlineTitle
                // TextUtils.isEmpty is true for null, so the non-null assertion only sees the
                // resource string or a non-empty title.
                titles.add(0, (if (TextUtils.isEmpty(outlineTitle)) ResourceUtils.getResString(R.string.live_text_brife_value) else outlineTitle)!!)
                // The reply view switches to the interactive holder only when an outline tab is
                // present; otherwise it keeps the live holder.
                reply_view?.initByReplyViewModel(replyViewModel.interactiveHolder)

            } else {
                reply_view?.initByReplyViewModel(replyViewModel.liveHolder)

            }
            // Keeps every page (two or three) alive instead of recreating it on swipe.
            view_pager?.offscreenPageLimit = fragments.size
            adapter.configData(titles, fragments)
            view_pager.adapter = adapter
            tabLayout.setupWithViewPager(view_pager)
            // Index 1 after the outline insert and index 0 without it both point at the live tab,
            // so the live tab is shown first either way.
            if (!TextUtils.isEmpty(entity?.outline)) {
                view_pager?.currentItem = 1
            } else {
                view_pager?.currentItem = 0
            }
        }
    }

    // Null when the pager is not built yet (empty list index fails and is caught) or the fragment
    // has no view.
    val currentFragmentView: View?
        get() = try {
            fragments[view_pager.currentItem].view
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    // Updates the reply roles, header and barrage LiveData only on non-null data. entity is
    // assigned and initViewPager called even when data is null, which yields the tabs without an
    // outline.
    private fun loadLiveTextEntity() {
        launch {
            val data = call(StreamerDetailRequest(nid)).data
            if (data != null) {
                replyViewModel.assignHostRoles(data)
                reply_view?.notifyModelChange()
                header_view?.setData(data)
                val model = bg_barrage?.viewModel
                model?.liveTextData?.value = data
            }
            entity = data
            initViewPager()
        }
    }

    // Reply, entity-refresh and 6100 events reassign roles from the current entity at once, then
    // re-fetch. The text and hover events expect the room id as args[0] and ignore other rooms.
    override fun update(observableId: Int, vararg args: Any?) {
        if (observableId == 6100 || observableId == EventKeys.REPLY_CHANGED || observableId == EventKeys.ENTITY_REFRESH) {
            replyViewModel.assignHostRoles(entity)
            reply_view?.notifyModelChange()
            loadLiveTextEntity()
        } else if (EventKeys.LIVE_TEXT_CHANGED == observableId) {
            if (TextUtils.equals(nid, args[0].toString())) {
                loadLiveTextEntity()
            }
        } else if (EventKeys.HOVER_LIST_CHANGED == observableId) {
            if (TextUtils.equals(nid, args[0].toString())) {
                // reload the hover products for this room only
                launch {
                    val products = call(StreamerHoverProductsRequest(nid)).data
                    if (products != null)
                        listBarrageView?.bindHover(products)
                }
            }
        }
    }

    // Does not call super, so leaving the screen is left to the header's back handling.
    override fun onBackPressed() {
        header_view?.responseToIconBack()
    }

    // Holders are cleared and the socket released before the last-read message is saved and the
    // listener is unregistered; super runs last.
    override fun onDestroy() {
        replyViewModel.clear()
        webSocket?.release()
        LastReadMsgCache.saveLastReadMsg(nid, lastReadMsg)
        LiveDataBus.getInstance().unregister(this)
        super.onDestroy()
    }

    // On landscape the keyboard, panel and reply view are hidden. Returning to portrait restores
    // only the reply view, so panel_root stays gone.
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        bg_barrage?.reMeasure()
        updateBarrageVisibility()
        if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil.hidePanelAndKeyboard(panel_root)
            panel_root?.visibility = View.GONE
            reply_view?.visibility = View.GONE
        } else {
            reply_view?.visibility = View.VISIBLE
        }
    }
}
