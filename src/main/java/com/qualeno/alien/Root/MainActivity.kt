/*
 * Hosts the app's bottom tab bar and the fragment behind each tab. Tabs are built from the tab
 * registry in order, and each indicator view is kept in tabItems at its tab position, so later
 * index-based updates to tags, titles and icons land on the right tab. The tab-change listener
 * compares the new tab with selectedTabIndex: tapping the current tab again refreshes its
 * fragment, while a switch notifies the new and old fragments through FlagCallback. After the tabs
 * exist, a remote config request restyles them. Event-bus messages arrive through update, and back
 * press either goes to the current fragment or shuts down app-wide resources.
 */
package com.qualeno.alien.Root

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.pelviza.router.fragment.SubFragmentRouters
import com.pelviza.router.inject
import com.umeng.facebook.FacebookSdk
import com.obvilin.observer.UpdateListener
import com.obvilin.observer.LiveDataBus
import com.qualeno.account.live.FavoriteManager
import com.qualeno.account.main.Manager.AccountManager as WSCNAccountManager
import com.qualeno.alien.R
import com.qualeno.alien.laterread3.TabView
import com.qualeno.alien.lazyload.AdDialogLauncher
import com.qualeno.alien.lazyload.AppInitializer
import com.qualeno.alien.mainconfig.MainTabConfigRequest
import com.qualeno.alien.model.MainTabEntity
import com.qualeno.alien.model.MainTabRegistry as MainActFragmentModel
import com.qualeno.alien.model.RootTabItem
import com.qualeno.alien.presenter.MainPresenter
import com.qualeno.alien.tabs.VipDialogHelper
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.base.BaseFragment
import com.qualeno.baseui.base.BaseRecycleFragment
import com.qualeno.baseui.base.FlagCallback
import com.qualeno.baseui.manager.ActivityStack
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.baseui.widget.pulltorefresh.OnRefreshListener
import com.qualeno.global.preferences.AppFlags
import com.qualeno.global.preferences.AppSession
import com.qualeno.global.preferences.GuideStore
import com.qualeno.helper.utils.AppInitHelper
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.event.EventKeys as ScreenEvents
import com.qualeno.helper.utils.event.EventKeys
import com.qualeno.helper.utils.FileIoUtils
import com.qualeno.helper.utils.ImageSaver
import com.qualeno.helper.utils.network.NetworkObserver
import com.qualeno.helper.utils.ToastUtils
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.PreferenceUtils
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.helper.utils.UtilsContextManager
import com.qualeno.live.subview.stream.LiveWebSocketManager
import com.qualeno.newsmain.Main.NewsMainFragment
import com.qualeno.podcast.playback.MediaPlayerManager
import com.qualeno.rpc.coroutine.RpcCall
import com.qualeno.taotie.share.ShareProvider

import kotlinx.android.synthetic.main.medusa_activity_main.*

@SubFragmentRouters(fragmentType = 1, widgetIdName = "tabhost")
class MainActivity :
    BaseActivity<TabView, MainPresenter>(),
    UpdateListener, TabView, ShareProvider {

    // Must be assigned before populateTabs runs, because createTabIndicator appends to it with !!.
    // After that, element i is the indicator for tab position i.
    private var tabItems: MutableList<RootTabItem>? = null
    // Position that was current before the latest change. The tab listener compares against it to
    // tell a reselection from a switch, then overwrites it.
    private var selectedTabIndex = 0
    // Remote config entity for position 0, kept so a FIRST_TAB_REFRESH event can restore its look
    // after the refresh icon has been shown.
    private var firstTabEntity: MainTabEntity? = null
    private val tabSelectionKey = "tabSelection"
    // Per-tab entities handed to VipDialogHelper. It starts as a copy of the registry tabs, and
    // applyTabConfigs replaces entries position by position with remote ones that match by key.
    private val tabEntities: MutableList<Parcelable> = mutableListOf()

    override fun doGetContentViewId(): Int = R.layout.medusa_activity_main

    override fun doGetPresenter(): MainPresenter = createPresenter()

    override fun getRealContentView(): View {
        return viewManager.withOutParentView
    }

    override fun openChangeSkin(): Boolean = true
    override fun willShots(): Boolean = true

    override fun recreate() {
        try {
            // Tag "011" is the spec tag populateTabs builds for position 0 ("0" + "11"). Any
            // exception, including one from super.recreate, is printed and swallowed, and in that
            // case the activity is not recreated.
            val fragment = supportFragmentManager?.findFragmentByTag("011") as? NewsMainFragment
            fragment?.resetAdapter()
            super.recreate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        UtilsContextManager.getInstance().init(application)

        // 通过反射初始化华为支付模块
        try {
            // The module is loaded by class name and its init(Activity) is called reflectively. If
            // the class or the method is missing, the exception is printed and startup goes on.
            val clazz = Class.forName("com.qualeno.news.huaweipay.init.HuaweiInit")
            val instance = clazz.newInstance()
            val method = clazz.getDeclaredMethod("init", Activity::class.java)
            method.isAccessible = true
            method.invoke(instance, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun doInitSubViews(view: View) {
        setStatusBarTranslucentCompat()
        // Attaches the host to the fragment manager with tabcontent as the container. This has to
        // happen before populateTabs adds any tab.
        tabhost.setup(this, supportFragmentManager, android.R.id.tabcontent)
        tabhost.setOnTabChangedListener {
            VipDialogHelper.showTabs(tabhost, tabEntities)
            // When the member tab becomes current, today's date is stored under "tab_tag_<index>"
            // and the current time in milliseconds under "tab_tag_premium_time". The tab's tag is
            // then hidden and the presenter is told.
            val index = MainActFragmentModel.getInstance().indexOfTabUrl("wscn://qualeno.com/member")
            if (tabhost.currentTab == index) {
                // Milliseconds are divided by 1000, so the formatter receives epoch seconds.
                val dateStr = TimeFormatter.format(System.currentTimeMillis() / 1000, "yyyy-MM-dd")
                PreferenceUtils.put("tab_tag_$index", dateStr)
                PreferenceUtils.put("tab_tag_premium_time", System.currentTimeMillis())
                updateTabTagVisibility(index, 0)
                mPresenter.onPremiumTabViewed()

            }
            val userIndex =
                MainActFragmentModel.getInstance().indexOfTabUrl("wscn://qualeno.com/user")
            if (tabhost.currentTab == userIndex) {
                updateTabTagVisibility(userIndex, 0)
            }
            val fragment = tabhost.tabs[tabhost.currentTab].fragment
            // The same tab was tapped again. A list fragment gets autoRefresh, and a fragment
            // implementing OnRefreshListener gets onRefresh; a fragment that is both receives both
            // calls.
            if (tabhost.currentTab == selectedTabIndex) {
                val baseRecycleFragment = fragment as? BaseRecycleFragment<*, *, *>
                baseRecycleFragment?.autoRefresh()
                (fragment as? OnRefreshListener)?.onRefresh()
            } else {
                // A real switch: the new fragment gets onFlag(true) and the one at the previous
                // position gets onFlag(false).
                val fragment1 = fragment as? FlagCallback
                fragment1?.onFlag(true)
                val preFragment =
                    tabhost.tabs[selectedTabIndex].fragment as? FlagCallback
                preFragment?.onFlag(false)
            }
            reportTabEvent(tabhost.currentTab)
            // Updated only after reporting, so the next change compares against this tab.
            selectedTabIndex = tabhost.currentTab
        }
    }

    protected fun createPresenter(): MainPresenter = MainPresenter()

    override fun doInitData() {
        AdDialogLauncher().showStartupDialogs()
        // Created before populateTabs, because createTabIndicator fills it during tab creation.
        tabItems = mutableListOf()
        populateTabs()
        // On a first launch selectedTabIndex is 0, which matches createTabIndicator marking only
        // position 0 as selected.
        tabhost.reset(selectedTabIndex)
        if (GuideStore.shouldShowUserTag()) {
            val urlIndex =
                MainActFragmentModel.getInstance().indexOfTabUrl("wscn://qualeno.com/user")
            updateTabTagVisibility(urlIndex, 1)
        } else {
            mPresenter.checkUserTabTag()
        }
        // An "index" extra in the launching intent picks the starting tab; without extras the host
        // stays on the tab chosen by reset.
        val bundle = intent.extras
        if (bundle != null) {
            val index = bundle.getInt("index", 0)
            tabhost.currentTab = index
        }

        // Runs asynchronously, so the tabs first show their registry look and are restyled when
        // the response arrives.
        loadRemoteConfig()
        mPresenter.loadMainData()

        MediaPlayerManager.getInstance().onRelease()
    }

    private fun loadRemoteConfig() {
        RpcCall.launch {
            val request = MainTabConfigRequest()
            // If the response carries no data map, the tabs keep their registry configuration.
            val res = RpcCall.request(request)
            val map = res.data
            if (map != null) {
                applyTabConfigs(map)
            }
        }
    }

    private fun populateTabs() {
        // Cleared first so that repeated calls do not append duplicate entities.
        tabEntities.clear()
        val list = MainActFragmentModel.getInstance().tabs
        tabEntities.addAll(list)

        for (i in list.indices) {
            var bundle = intent.extras
            // Each fragment receives the launching intent's extras as its arguments, or an empty
            // Bundle when there are none. For example, position 2 gets spec tag "211".
            if (bundle == null) {
                bundle = Bundle()
            }
            val entity = list[i]
            tabhost.addTab(
                tabhost.newTabSpec("$i" + "11")
                    .setIndicator(createTabIndicator(i, entity)),
                entity.fragmentClass, bundle
            )
        }
    }

    override fun applyTabConfigs(map: Map<String, MainTabEntity>?) {
        // Only positions below the widget's current tab count are touched, so config entries for
        // tabs that were never built are ignored.
        val tabCount = tabhost.tabWidget.tabCount
        MainActFragmentModel.getInstance().tabs?.forEachIndexed { index, itemEntity ->
            if (index < tabCount) {
                val entity = map?.get(itemEntity.key)
                if (entity != null) {
                    tabEntities[index] = entity
                }
                val tabItem = (tabhost.tabWidget.getChildTabViewAt(index) as? RootTabItem)
                // A tab whose entity has all four icon fields non-empty is set to 50dp high. Every
                // other tab, including one with no matching map entry, is set to 44dp. Both cases
                // are aligned to the bottom.
                if (entity != null && !TextUtils.isEmpty(entity.normal) && !TextUtils.isEmpty(
                        entity.pressed
                    ) && !TextUtils.isEmpty(entity.night_Normal) && !TextUtils.isEmpty(entity.night_Pressed)
                ) {
                    val tabView = tabhost?.tabWidget?.getChildTabViewAt(index)
                    tabView?.apply {
                        val height = DensityUtils.dip2px(50f)
                        layoutParams = layoutParams.apply { this.height = height }
                    }
                    val params = tabView?.layoutParams
                    val linearParams = if (params is LinearLayout.LayoutParams) params else null
                    linearParams?.gravity = Gravity.BOTTOM
                    tabView?.layoutParams = linearParams
                } else {
                    val tabView = tabhost?.tabWidget?.getChildTabViewAt(index)
                    tabView?.apply {
                        val height = DensityUtils.dip2px(44f)
                        layoutParams = layoutParams.apply { this.height = height }
                    }
                    val params = tabView?.layoutParams
                    val linearParams = if (params is LinearLayout.LayoutParams) params else null
                    linearParams?.gravity = Gravity.BOTTOM
                    tabView?.layoutParams = linearParams
                }
                if (entity != null) {
                    tabItem?.configData(entity)
                    // Only position 0's entity is remembered, for restoring the first tab in
                    // update.
                    if (index == 0) {
                        firstTabEntity = entity
                    }
                }
            }
        }
    }

    override fun updateTabTagVisibility(index: Int, visibility: Int) {
        // A negative index is ignored. Any positive visibility shows the tag; zero or less hides
        // it with GONE.
        if (index < 0) return
        if (visibility > 0) {
            tabItems!![index].setTabTagVisible(View.VISIBLE)
        } else {
            tabItems!![index].setTabTagVisible(View.GONE)
        }
    }

    private fun createTabIndicator(index: Int, entity: MainTabItemEntity): View {
        // Inflated with no parent. Text uses the premium colour when premium style is on or for
        // the member tab, and the regular colour otherwise.
        val indicator = LayoutInflater.from(this).inflate(R.layout.medusa_root_tab_item, null) as RootTabItem
        val vipTabIndex = MainActFragmentModel.getInstance().indexOfTabUrl("wscn://qualeno.com/member")
        if (!StatusBarUtils.isPremiumStyle()) {
            if (index == vipTabIndex) {
                indicator.findViewById<CustomTextView>(R.id.tab_text)?.setTextColor(
                    androidx.core.content.ContextCompat.getColor(
                        this,
                        R.color.tab_drawable_premium_text_color
                    )
                )
            } else {
                indicator.findViewById<CustomTextView>(R.id.tab_text)?.setTextColor(
                    androidx.core.content.ContextCompat.getColor(
                        this,
                        R.color.tab_drawable_text_color
                    )
                )
            }
        } else {
            indicator.findViewById<CustomTextView>(R.id.tab_text)?.setTextColor(
                androidx.core.content.ContextCompat.getColor(
                    this,
                    R.color.tab_drawable_premium_text_color
                )
            )
        }
        if (index == 0) {
            indicator.isSelected = true
        } else {
            indicator.isSelected = false
        }
        // Appended before configTabTitle so that configTabTitle's size check finds this indicator
        // at the given index.
        tabItems!!.add(indicator)
        configTabTitle(index, entity.title, entity.resourceId)
        return indicator
    }

    override fun doAfter() {
        super.doAfter()
        // Network observation stops in onDestroy, while the session started here is stopped only
        // in releaseResources.
        NetworkObserver.getInstance().startObserve()
        FavoriteManager.LiveStarStore.sync()
        AppSession.getInstance().start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribes to the event keys that update handles; onDestroy unregisters them.
        LiveDataBus.getInstance()
            .register(
                this,
                EventKeys.MAIN_PAGE_EVENT,
                ScreenEvents.SCREEN_CHANGED,
                6100,
                EventKeys.MAIN_STATE_EVENT,
                EventKeys.USER_TAB_TAG,
                EventKeys.FIRST_TAB_REFRESH
            )
        if (AppFlags.isFacebookEnabled()) {
            FacebookSdk.setApplicationId("YOUR_FACEBOOK_APP_ID")
            FacebookSdk.sdkInitialize(applicationContext)
        }
    }

    override fun onDestroy() {
        // The current tab position is saved under tabSelectionKey before the base teardown.
        // Failures while stopping observation or unregistering are printed and swallowed.
        PreferenceUtils.put(tabSelectionKey, tabhost.currentTab)
        super.onDestroy()
        try {
            NetworkObserver.getInstance().stopObserve()
            LiveDataBus.getInstance().unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        try {
            // Hands the new intent to the router's inject; any failure is printed and the activity
            // keeps its current state.
            inject(this, intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun update(dataType: Int, vararg args: Any?) {
        // Looked up on every event. A negative result makes the tag and title helpers do nothing.
        val userIndex =
            MainActFragmentModel.getInstance().indexOfTabUrl("wscn://qualeno.com/user")
        when (dataType) {
            6100 -> {
                // Refreshes account info only for a logged-in user, then resets the user tab
                // title. Resource 0 selects the title-only configData overload.
                if (WSCNAccountManager.sharedInstance().isLoggedIn) {
                    WSCNAccountManager.sharedInstance().refreshAccountInfo()
                }
                configTabTitle(userIndex, ResourceUtils.getResString(R.string.alien_user_text), 0)
            }
            EventKeys.USER_TAB_TAG -> {
                // Acts only when the first argument is an Int, which then works as the visibility
                // flag for updateTabTagVisibility.
                if (args.isNotEmpty() && args[0] is Int) {
                    updateTabTagVisibility(userIndex, args[0] as Int)
                }
            }
            EventKeys.FIRST_TAB_REFRESH -> {
                // Ignored unless this activity is on top of the stack.
                if (ActivityStack.getInstance().topActivity is MainActivity) {
                    val tabEntity = MainActFragmentModel.getInstance().tabs[0]
                    // The refresh icon is shown when an Int argument exceeds the screen height.
                    // For example, on a 1920px screen 2500 shows the icon. A value of 800, or no
                    // argument at all, restores the remote config entity, or the registry title
                    // and icon if no remote entity was stored.
                    if (!(args.isNotEmpty() && args[0] is Int && (args[0] as Int) > DensityUtils.getScreenHeight())
                    ) {
                        if (firstTabEntity != null) {
                            tabItems!![0].configData(firstTabEntity!!)
                        } else {
                            configTabTitle(0, tabEntity.title, tabEntity.resourceId)
                        }
                    } else {
                        configTabTitle(0, tabEntity.title, R.drawable.tab_drawable_refresh)
                    }
                }
            }
        }
    }

    private fun configTabTitle(index: Int, title: String, resourceId: Int) {
        // Negative or out-of-range indexes are ignored silently. A resourceId of 0 sets the title
        // only.
        if (index < 0) return
        if (tabItems != null && tabItems!!.size > index) {
            if (resourceId != 0) tabItems!![index].configData(title, resourceId) else tabItems!![index].configData(title)
        }
    }

    override fun onBackPressed() {
        // A fragment that returns true consumes the press. super.onBackPressed is never called, so
        // leaving depends on releaseResources finishing every activity.
        if (fragment?.onBackPressed() == true) return
        // When exit confirmation is required, only a toast is shown and nothing is released.
        if (!AppInitHelper.shouldConfirmExit()) {
            releaseResources()
        } else {
            ToastUtils.showToast(ResourceUtils.getResString(R.string.alien_exit_app_text))
        }
    }

    override fun getFragment(): BaseFragment<*, *>? {
        // Returns null when the current tab's fragment is not a BaseFragment.
        return tabhost.tabs[tabhost.currentTab].fragment as? BaseFragment<*, *>
    }

    private fun releaseResources() {
        // Shuts down the initializer, deletes the image cache directory, finishes every activity
        // on the stack, then disconnects the socket and releases the store and the session.
        AppInitializer.getInstance(application).shutdown()
        FileIoUtils.deleteDir(ImageSaver.getCacheDir(this))

        ActivityStack.getInstance().finishAllSafely()
        LiveWebSocketManager.getInstance().disconnect()
        FavoriteManager.LiveStarStore.release()
        AppSession.getInstance().stop()
    }

    private fun reportTabEvent(index: Int) {
        var page = ""
        var label = ""
        // The mapping goes by fixed position and does not use the registry. Position 1 reports an
        // empty page, and positions above 4 report an empty page and label.
        when (index) {
            0 -> {
                page = "news_global"
                label = "见闻"
            }
            1 -> {
                label = "快讯"
            }
            2 -> {
                page = "worthy"
                label = "vip"
            }
            3 -> {
                page = "quotation"
                label = "行情"
            }
            4 -> {
                page = "discover"
                label = "我的"
            }
        }
        EventTracker.onPageEvent(this, page)
        EventTracker.onEvent(this, "tabbars", "tabbars", label)
    }

    override fun getShareBundle(imagePath: String): Bundle {
        // When the member tab is current, the share bundle is flagged as premium and gets a fixed
        // target URL.
        val bundle = super.getShareBundle(imagePath)
        val vipTabIndex = MainActFragmentModel.getInstance().indexOfTabUrl("wscn://qualeno.com/member")
        if (tabhost!!.currentTab == vipTabIndex) {
            bundle.putBoolean("isPremium", true)
            bundle.putString("targetUrl", "https://news.example/premium")
        }
        return bundle
    }

    override fun isNeedSwipeBack(): Boolean = false
}
