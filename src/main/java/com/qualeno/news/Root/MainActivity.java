/*
 * Hosts the main screen: a fragment tab host whose tabs come from MainPresenter, plus a side
 * drawer. onCreate registers for drawer, reload and login events; initTabs builds tab views from
 * the presenter's list, adds the drawer fragment, loads config and restores the saved tab index,
 * and applyTabConfig restyles the four tabs from remote config. Moving to another tab lazily loads
 * its fragment, while selecting the tab already current asks it to refresh. onDestroy stores the
 * current tab in preferences and releases cache, RPC and event registration.
 */
package com.qualeno.news.Root;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabWidget;

import com.pelviza.router.b_2;
import com.pelviza.router.g_2;
import com.qualeno.account.Manager.AccountEvents;
import com.qualeno.account.Manager.AccountManager;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.base.LazyLoadable;
import com.qualeno.baseui.customView.FragmentTabHost;
import com.qualeno.baseui.manager.AppManager;
import com.qualeno.baseui.widget.pulltorefresh.RefreshListener;
import com.qualeno.helper.utils.FragmentUtils;
import com.qualeno.helper.utils.PrefsUtils;
import com.qualeno.helper.utils.activity.ExitHelper;
import com.qualeno.helper.utils.cache.CacheManager;
import com.qualeno.helper.utils.common.EventTracker;
import com.qualeno.helper.utils.common.StringUtils;
import com.qualeno.helper.utils.event.EventCodes;
import com.qualeno.helper.utils.event.EventDispatcher;
import com.qualeno.helper.utils.event.EventListener;
import com.qualeno.helper.utils.system.SystemEvents;
import com.qualeno.helper.utils.toast.ToastUtils;
import com.qualeno.news.R;
import com.qualeno.news.application.WallApplication;
import com.qualeno.news.dialog.UpdateDialog;
import com.qualeno.news.fragment.DrawerFragment;
import com.qualeno.news.model.appconfig.ConfigEntity;
import com.qualeno.news.model.appconfig.TabEntity;
import com.qualeno.news.presenter.MainPresenter;
import com.qualeno.news.statistics.StatisticsManager;
import com.qualeno.news.view.MainView;
import com.qualeno.news.widget.PerDrawerLayout;
import com.qualeno.rpc.RpcManager;
import com.qualeno.voicecloud.utils.VoiceUtil;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements b_2, EventListener, MainView {
    private FragmentTabHost tabHost;
    private FrameLayout tabContent;
    private TabWidget tabWidget;
    private PerDrawerLayout drawerLayout;
    /**
     * Preference key under which onDestroy stores the current tab and initTabs reads it back.
     */
    private final String tabSelectionKey = "tabSelection";
    /**
     * Last handled tab; comparing it with the new tab chooses between refresh and lazy load.
     */
    private int currentTabIndex;
    /**
     * Tab views in creation order, so configureTab positions match tab order.
     */
    private List<RootTabItem> tabItems;

    @Override
    protected BasePresenter createPresenter() {
        // Goes through the protected newPresenter, which a subclass may override.
        return newPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.medusa_activity_main;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Broadcasts a data refresh once creation finishes; this activity does not register for
        // that code itself.
        EventDispatcher.getInstance().dispatch(EventCodes.REFRESH_DATA);
        StatisticsManager.getInstance().trackPageShow();
    }

    @Override
    public void doInitSubViews(View bundle) {
        tabHost = (FragmentTabHost) viewFinder.find(android.R.id.tabhost);
        tabContent = (FrameLayout) viewFinder.find(android.R.id.tabcontent);
        tabWidget = (TabWidget) viewFinder.find(android.R.id.tabs);
        drawerLayout = (PerDrawerLayout) viewFinder.find(R.id.pdrawerlayout);
        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        // All tab changes are routed to handleTabChange, which also records the tab event.
        tabHost.setOnTabChangedListener(tabId -> handleTabChange(tabId));
    }

    private void handleTabChange(String tabName) {
        int tabIndex = tabHost.getCurrentTab();
        // The TabInfo is looked up by position, so the tab list order must match the addTab order.
        FragmentTabHost.TabInfo tabInfo = (FragmentTabHost.TabInfo) tabHost.getTabs().get(tabIndex);
        // Equal indexes mean the shown tab was chosen again, e.g. tab 1 while currentTabIndex is
        // 1, so the fragment refreshes instead of loading.
        if (tabHost.getCurrentTab() == currentTabIndex) {
            if (tabInfo.fragment instanceof RefreshListener) {
                // Exceptions from fragment callbacks are printed and swallowed so a failing
                // fragment does not abort the tab switch.
                try {
                    ((RefreshListener) tabInfo.fragment).onRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (tabInfo.fragment instanceof LazyLoadable) {
                try {
                    ((LazyLoadable) tabInfo.fragment).lazyLoad();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        //统计
        trackTab(tabIndex);
        // Updated last so the next change compares against this tab.
        currentTabIndex = tabIndex;
    }

    /**
     * Same refresh-or-load choice as handleTabChange but with no tracking; used when a saved
     * bundle selects a tab.
     */
    private void onTabSelected(int tabIndex) {
        FragmentTabHost.TabInfo tabInfo = (FragmentTabHost.TabInfo) tabHost.getTabs().get(tabIndex);
        if (tabIndex == currentTabIndex) {
            if (tabInfo.fragment instanceof RefreshListener) {
                try {
                    ((RefreshListener) tabInfo.fragment).onRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (tabInfo.fragment instanceof LazyLoadable) {
                try {
                    ((LazyLoadable) tabInfo.fragment).lazyLoad();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        currentTabIndex = tabIndex;
    }


    @Override
    protected void onResume() {
        super.onResume();
        ((MainPresenter) presenter).onResume();
        StatisticsManager.getInstance().trackPageShow();

    }

    @Override
    protected void onPause() {
        super.onPause();
        ((MainPresenter) presenter).onPause();
        StatisticsManager.getInstance().trackPageHide();
    }

    protected MainPresenter newPresenter() {
        return new MainPresenter();
    }

    @Override
    public void initTabs() {
        ((MainPresenter) presenter).prepareTabs();
        tabItems = new ArrayList<>();
        // The count comes from the presenter list that prepareTabs fills, so prepareTabs must run
        // first.
        for (int index = 0; index < ((MainPresenter) presenter).getTabItems().size(); ++index) {
            Bundle inData = getIntent().getExtras();
            // Missing extras are replaced by an empty Bundle, so every tab gets non-null
            // arguments.
            Bundle outData = inData != null ? inData : new Bundle();
            MainTabItemEntity item = (MainTabItemEntity) ((MainPresenter) presenter).getTabItems().get(index);
            // Tags are the index followed by "11", e.g. "011" for the first tab; createTabView
            // also appends to tabItems.
            tabHost.addTab(tabHost.newTabSpec(index + "11").setIndicator(createTabView(index, item)), item.getFragmentClass(), outData);
        }
        DrawerFragment drawerFragment = new DrawerFragment();
        // The drawer fragment goes into the drawerlayout container, separate from the tab content.
        FragmentUtils.add(getSupportFragmentManager(), R.id.drawerlayout, drawerFragment);
        ((MainPresenter) presenter).loadConfig();
        ((MainPresenter) presenter).attachFragmentManager(getSupportFragmentManager());
        StatisticsManager.getInstance().trackPageShow();
        ((MainPresenter) presenter).syncTabs();
        tabHost.reset(currentTabIndex);
        // Loads the tab index saved by onDestroy, which the next tab change compares against.
        currentTabIndex = PrefsUtils.getInt(tabSelectionKey);
    }

    private View createTabView(int index, MainTabItemEntity item) {
        // Inflated with a null parent, so the tab widget supplies layout params when it adds the
        // view.
        RootTabItem tabItem = (RootTabItem) LayoutInflater.from(this).inflate(R.layout.root_tab_item, null);
        tabItem.configData(item.getTitle(), item.getResourceId());
        // Only the first tab starts highlighted.
        tabItem.setSelected(index == 0);
        tabItems.add(tabItem);
        return tabItem;
    }

    @Override
    public void clearCache() {
        super.clearCache();
        CacheManager.getInstance().clear();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These three codes are the ones handled in onEvent; other codes are not delivered here.
        EventDispatcher.getInstance().register(
                this,
                new int[]{EventCodes.OPEN_DRAWER, SystemEvents.RELOAD, AccountEvents.LOGIN}
        );
        // Zero animation ids turn off the open transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // Saves the current tab first so the next initTabs can read it back.
        PrefsUtils.putInt(tabSelectionKey, tabHost.getCurrentTab());
        super.onDestroy();
        // Releases shared singletons along with this screen.
        CacheManager.getInstance().release();
        RpcManager.getInstance().shutdown();
        // Matches the registration in onCreate so the dispatcher stops calling this activity.
        EventDispatcher.getInstance().unregister(this);
    }


    @Override
    protected boolean isActionBarEnabled() {
        return false;
    }

    @Override
    public void applyTabConfig(ConfigEntity config) {
        // Restyling needs exactly four tabs; any other count leaves the tabs as built.
        if (tabItems.size() == 4) {
            TabEntity tab = config.tab;
            // Each remote icon or label falls back to a bundled asset or built-in label when
            // empty; e.g. a blank newsNormal uses the bundled news icon.
            configureTab(0,
                    StringUtils.isNotEmpty(tab.newsNormal) ? tab.newsNormal : "file:///android_asset/tab/tab_news_normal.png",
                    StringUtils.isNotEmpty(tab.newsPressed) ? tab.newsPressed : "file:///android_asset/tab/tab_news_press.png",
                    StringUtils.isNotEmpty(tab.newsLabel) ? tab.newsLabel : "资讯"
            );
            configureTab(1,
                    StringUtils.isNotEmpty(tab.liveNormal) ? tab.liveNormal : "file:///android_asset/tab/tab_live_normal.png",
                    StringUtils.isNotEmpty(tab.livePressed) ? tab.livePressed : "file:///android_asset/tab/tab_live_press.png",
                    StringUtils.isNotEmpty(tab.liveLabel) ? tab.liveLabel : "直播"
            );
            configureTab(2,
                    StringUtils.isNotEmpty(tab.marketNormal) ? tab.marketNormal : "file:///android_asset/tab/tab_market_normal.png",
                    StringUtils.isNotEmpty(tab.marketPressed) ? tab.marketPressed : "file:///android_asset/tab/tab_market_press.png",
                    StringUtils.isNotEmpty(tab.marketLabel) ? tab.marketLabel : "行情"
            );
            configureTab(3,
                    StringUtils.isNotEmpty(tab.meNormal) ? tab.meNormal : "file:///android_asset/tab/tab_more_normal.png",
                    StringUtils.isNotEmpty(tab.mePressed) ? tab.mePressed : "file:///android_asset/tab/tab_more_press.png",
                    StringUtils.isNotEmpty(tab.meLabel) ? tab.meLabel : "我"
            );
        }
    }

    @Override
    public void showUpdateDialog(int versionCode, String url, String content, boolean forceUpdate) {
        UpdateDialog dialog = new UpdateDialog();
        // Packs version code, download URL, text and the force flag into arguments before showing
        // the dialog.
        Bundle args = new Bundle();
        args.putInt("update_versioncode", versionCode);
        args.putString("update_url", url);
        args.putString("update_content", content);
        args.putBoolean("force", forceUpdate);
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "");
    }

    private void configureTab(int position, String normal, String selected, String label) {
        // position must be below the number of tab views, or get throws.
        RootTabItem v = tabItems.get(position);
        v.configData(normal, selected);
        v.configData(label);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        g_2.a(this, intent);
    }

    /**
     * With a non-null bundle, reads "index" (0 when absent), merges the bundle into that tab's
     * arguments only if its fragment is not yet created or not added, then runs the
     * refresh-or-load choice and selects the tab; a null bundle does nothing.
     */
    @Override
    public void a(Bundle saveInstance) {
        if (saveInstance != null) {
            int tabIndex = saveInstance.getInt("index");
            FragmentTabHost.TabInfo tabInfo = (FragmentTabHost.TabInfo) tabHost.getTabs().get(tabIndex);
            if (tabInfo.fragment == null || !tabInfo.fragment.isAdded()) {
                tabInfo.getArgs().putAll(saveInstance);
            }
            onTabSelected(tabIndex);
            tabHost.setCurrentTab(tabIndex);
        }
    }

    @Override
    public void onEvent(int event, Object... data) {
        // Login only reattaches the fragment manager when the account reports a logged-in user.
        if (event == SystemEvents.RELOAD) {
            reloadContent();
        } else if (event == AccountEvents.LOGIN && AccountManager.getInstance().isLoggedIn()) {
            ((MainPresenter) presenter).attachFragmentManager(getSupportFragmentManager());
        } else if (event == EventCodes.OPEN_DRAWER) {
            drawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    @Override
    public void onBackPressed() {
        // When ExitHelper asks for confirmation, back only shows a toast; otherwise it tears down
        // voice resources, the lazy loader and all activities.
        if (ExitHelper.shouldConfirmExit()) {
            ToastUtils.show("再按一次退出程序");
        } else {
            super.onBackPressed();
            VoiceUtil.destroyAll(this);
            WallApplication.getInstance().releaseLazyLoader();
            AppManager.getInstance().finishAll();
        }
    }

    /**
     * 统计 tab 点击
     */
    public void trackTab(int index) {
        String tab = "";
        // Unknown indexes leave the name empty and it is still sent; e.g. index 2 sends
        // "quotation".
        switch (index) {
            case 0:
                tab = "news_global";
                break;
            case 1:
                tab = "live";
                break;
            case 2:
                tab = "quotation";
                break;
            case 3:
                tab = "discover";
                break;
        }
        EventTracker.trackEvent(this, tab);
    }
}
