/*
 * Performs app-wide setup once, through getInstance. The constructor runs context, RPC, image
 * loading, emoji, account, header, config and quote setup on the calling thread. It then hands
 * router, module, analytics, Realm, push, lifecycle and network-client setup to a chained stream
 * subscribed on the IO scheduler. When that stream completes, markInitialized sets the initialized
 * flag, which scheduleQuoteRefresh and shutdown read. The instance subscribes itself to
 * LiveDataBus login and push keys, and update reapplies headers, cookies, push state and config on
 * each login change.
 */
package com.qualeno.alien.lazyload;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.emoji.bundled.BundledEmojiCompatConfig;
import androidx.emoji.text.EmojiCompat;

import com.pelviza.router.Router;
import com.obvilin.network.NetEventBus;
import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.tencent.msdk.dns.MSDKDnsResolver;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.qualeno.account.main.Manager.AccountEvents;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.sub.pagerouter.NewUserPackageManager;
import com.qualeno.alien.R;
import com.qualeno.alien.lazyload.config.ConfigLoader;
import com.qualeno.alien.lazyload.lifecycle.ActivityStackCallbacks;
import com.qualeno.alien.lazyload.lifecycle.ForegroundCounter;
import com.qualeno.alien.lazyload.lifecycle.PageStatCallbacks;
import com.qualeno.alien.lazyload.push.PushAdapter;
import com.qualeno.alien.lazyload.push.PushClient;
import com.qualeno.alien.lazyload.push.PushClientFactory;
import com.qualeno.alien.receiver.NetBroadcastReceiver;
import com.qualeno.alien.rpc.AppRpcProvider;
import com.qualeno.data.Realm.RealmManager;
import com.qualeno.global.language.LanguageUtils;
import com.qualeno.global.shots.ShotsShareInstaller;
import com.qualeno.global.template.TemplateInitializer;
import com.qualeno.global.websocket.WscnWebsocketClient;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.helper.utils.AppInfo;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.FileIoUtils;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.member.module.MemberModule;
import com.qualeno.quotes.ServerUrls;
import com.qualeno.quotes.fund2.QuotesStockCodeManager;
import com.qualeno.rpc.ApiClient;
import com.qualeno.rpc.url.ApiConfig;
import com.qualeno.rpc.RpcHelper;
import com.qualeno.taotie.TaotieHelper;
import com.qualeno.webview.Template.WSCNWebViewActivity;
import com.qualeno.voicecloud.VoiceContext;
import com.zaltenia.marketlibrary.MarketContext;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;
import me.wangyuwei.thoth.ThothContext;
import me.wangyuwei.thoth.utils.ThothUtil;

public class AppInitializer implements UpdateListener {

    /**
     * Set only by markInitialized after the startup stream completes. Until then shutdown skips
     * stopping downloads and scheduleQuoteRefresh does nothing.
     */
    private boolean initialized = false;

    /**
     * Null until initPush runs inside the background chain. update checks for null, and
     * registerLifecycleCallbacks relies on it being assigned already.
     */
    private PushClient pushManager;

    private Application application;
    /**
     * Kept so shutdown can unregister the same receiver. It is null before registration and after
     * shutdown.
     */
    private NetBroadcastReceiver netReceiver;

    private AppInitializer(Application app) {
        this.application = app;

        // Runs first because later steps, including SocialConfig and AdSplashLoader's impression
        // task, read the context from UtilsContextManager.
        UtilsContextManager.getInstance().init(this.application).setWebViewActivity(WSCNWebViewActivity.class);

        initRpcAndThoth();
        com.qualeno.imageloader.ImageLoader.init(this.application, new ImageConfigBuilder().build());
        initEmoji();
        // initAccount comes before initHttpHeaders and the chain, which read the token and login
        // state from AccountManager.
        initAccount();
        initHttpHeaders();
        ConfigLoader.init(this.application);

        // Everything above runs synchronously on the caller's thread. From here on, work goes to
        // the IO scheduler, so the constructor returns before that work finishes.
        initQuotes();

        // Router, lazy config, Umeng, Realm and observers run in one doOnNext chain. An error
        // skips every later doOnNext until the first onErrorReturn. That one emits an empty
        // string, so the chain carries on with the later steps.
        SchedulerProvider.create("fastInit")
                .doOnNext(this::startRouter)
                .doOnError(AppInitializer::logRouterError)
                .doOnNext(this::initLazyAndUmeng)
                .doOnError(AppInitializer::logSubInitError)
                .doOnNext(s -> initRealm(app, s))
                .doOnError(AppInitializer::logRealmError)
                .doOnNext(this::registerObserversAsync)
                .onErrorReturn(AppInitializer::returnNullOnRouterError)
                .onErrorReturn(AppInitializer::returnNullOnStartError)
                .doOnNext(s -> initAnalytics(app, s))
                .onErrorReturn(AppInitializer::returnNullOnAnalyticsError)
                .doOnNext(s -> initAppComponents(app, s))
                .onErrorReturn(AppInitializer::returnNullOnAppError)
                .subscribeOn(SchedulerProvider.io())
                .doOnComplete(this::markInitialized)
                .subscribe();

        // One-click login setup runs on the main thread after a delay of five seconds, independent
        // of the chain.
        schedulePeriodicTask(5);
    }

    private void startRouter(String s) throws Exception {
        initRouter();
    }

    private static void logRouterError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    private void initLazyAndUmeng(String s) throws Exception {
        initLazyLoad();
        initUmeng();
    }

    private static void logSubInitError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    private static void initRealm(Application app, String s) throws Exception {
        RealmManager.initRealm(app);
    }

    private static void logRealmError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    private void registerObserversAsync(String s) throws Exception {
        registerObservers();
    }

    /**
     * Logs and yields an empty string. See the note at the chain.
     */
    private static String returnNullOnRouterError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        return "";
    }

    private void initAnalytics(Application app, String s) throws Exception {
        initAnalyticsAndDownloader(app);
    }

    private void initAppComponents(Application app, String s) throws Exception {
        initPush();
        registerLifecycleCallbacks(app);
        initNetworkClients();
        MemberModule.init();
    }

    private static String returnNullOnAppError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        return "";
    }

    /**
     * Called from doOnComplete on the chain's thread, once the startup stream has completed.
     */
    private void markInitialized() throws Exception {
        initialized = true;
    }

    private static String returnNullOnAnalyticsError(Throwable throwable) throws Exception {
        return "";
    }

    private static String returnNullOnStartError(Throwable throwable) throws Exception {
        return null;
    }

    /**
     * Configures the analytics SDK with the channel, app key and message secret from
     * ResourceUtils.getMetaData, then registers social platforms and sets the share host URLs. Any
     * failure is printed, and the remaining steps in the block are skipped.
     */
    private AppInitializer initUmeng() {
        try {
            String channel = AppInfo.getChannel();
            String appkey_umeng = ResourceUtils.getMetaData("UMENG_APPKEY");
            String umengMessageSecret = ResourceUtils.getMetaData("UMENG_MESSAGE_SECRET");

            UMConfigure.init(application, appkey_umeng, channel, UMConfigure.DEVICE_TYPE_PHONE, umengMessageSecret);
            SocialConfig.initSocialPlatforms();
            UMConfigure.setLogEnabled(false);
            // A version name containing "-debug" turns off MobclickAgent's uncaught-exception
            // capture.
            if (AppInfo.getVersionName().contains("-debug")) {
                MobclickAgent.setCatchUncaughtExceptions(false);
            }

            com.qualeno.share.ShareConfig.host = ResourceUtils.getString(R.string.base_app_host);
            com.qualeno.share.ShareConfig.baseUrl = "https://" + com.qualeno.share.ShareConfig.host;
            com.qualeno.share.ShareConfig.downloadUrl = ResourceUtils.getString(R.string.share_download_url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Runs after initPush in initAppComponents, so the pushManager cast below sees the client that
     * was just created.
     */
    private void registerLifecycleCallbacks(Application app) {
        app.registerActivityLifecycleCallbacks(new ActivityStackCallbacks());
        // Coming to the foreground marks the push channel active.
        app.registerActivityLifecycleCallbacks(new ForegroundCounter((PushAdapter) pushManager));
        app.registerActivityLifecycleCallbacks(new PageStatCallbacks());
        TemplateInitializer.init(app);
        ShotsShareInstaller.install(app);
    }

    /**
     * Runs in the chain after Realm setup. It starts the ad loader, registers the connectivity
     * receiver and writes WebView cookies. It then subscribes this instance to five LiveDataBus
     * keys handled by update and refreshes account info.
     */
    private void registerObservers() {
        ModuleInitializer.initModules();
        initAdManager()
                .registerNetReceiver()
                .syncCookies();

        LiveDataBus.getInstance().register(this, new int[]{
                AccountEvents.LOGIN_CHANGED,
                EventKeys.PUSH_REFRESH,
                EventKeys.PUSH_ENABLE,
                EventKeys.PUSH_SILENT,
                EventKeys.PUSH_SOUND
        });
        com.qualeno.account.main.login.AccountSessionHelper.refreshAccountInfo();
    }

    private void initNetworkClients() {
        NetEventBus.addHandlerMaps(new com.obvilin.subscriber.SearchEventMap());
        NetEventBus.addHandlerMaps(new com.obvilin.core.CoreEventMap());
        NetEventBus.addHandlerMaps(new com.obvilin.module.ModuleEventMap());
        // All three handler maps are added before NetEventBus.register is called.
        NetEventBus.register(application);
    }

    private AppInitializer initEmoji() {
        try {
            BundledEmojiCompatConfig emojiConfig = new BundledEmojiCompatConfig(application);
            // setReplaceAll(true) makes EmojiCompat replace every emoji it can render, not only
            // those the system font lacks. The callbacks only log.
            emojiConfig.setReplaceAll(true)
                    .registerInitCallback(new EmojiCompat.InitCallback() {
                        @Override
                        public void onInitialized() {
                            Log.i("", "EmojiCompat initialized");
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            Log.e("", "EmojiCompat initialization failed", throwable);
                        }
                    });
            EmojiCompat.init(emojiConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Uses two separate try blocks, so a failure in the tracking or DNS setup does not stop the
     * downloader setup.
     */
    private void initAnalyticsAndDownloader(Application app) {
        try {
            com.tencent.beacon.event.UserAction.setAppkey(ResourceUtils.getMetaData("APPKEY_DENGTA"));
            com.tencent.beacon.event.UserAction.initUserAction(app);
            MSDKDnsResolver.getInstance().init(app);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            com.pelviza.download.FileConfig downloadConfig = new com.pelviza.download.FileConfig()
                    .setTempSuffix(".temp")
                    .setLogEnabled(false);

            // Downloads go to FileIoUtils.getDownloadDir. Partial files get the ".temp" suffix,
            // and records are kept through DownloadRealmStore.
            com.pelviza.download.DownloadConfig dmConfig = new com.pelviza.download.DownloadConfig.Builder()
                    .setDownloadDir(FileIoUtils.getDownloadDir())
                    .setStore(new DownloadRealmStore())
                    .setFileConfig(downloadConfig)
                    .build();

            // The download manager is initialized before expired podcast caches are cleared and
            // saved news downloads are restored.
            com.pelviza.download.DownloadManager.INSTANCE.init(dmConfig);
            com.qualeno.podcast.util.PodcastCacheManager.clearExpired();
            com.qualeno.news.download.manager2.DownloadManager.restoreDownloads();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Assigns pushManager from PushClientFactory. update, registerLifecycleCallbacks and
     * ForegroundCounter all use this client.
     */
    private AppInitializer initPush() {
        pushManager = PushClientFactory.create();
        Log.e("error", "create");
        pushManager.init(application);
        return this;
    }

    private AppInitializer initAdManager() {
        // The loader starts its request in its own constructor, so no reference to it is kept.
        new AdSplashLoader();
        return this;
    }

    private AppInitializer registerNetReceiver() {
        netReceiver = new NetBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Listens for connectivity changes. The receiver is stored in netReceiver so shutdown can
        // remove it.
        application.registerReceiver(netReceiver, intentFilter);
        return this;
    }

    /**
     * Component setup, lazy module setup and route registration all come before the router is
     * attached to the application.
     */
    private AppInitializer initRouter() {
        ComponentInitializer.init();
        LazyModuleLoader.initModules();
        RouteRegistry.initModuleRoutes();
        Router.sharedRouter().attachApplication(application);
        return this;
    }

    private AppInitializer initLazyLoad() {
        ConfigLoader.load();
        return this;
    }

    /**
     * Builds the header map used by ApiClient and the market client, and connects or disconnects
     * sockets depending on the token. Called at startup and on every login change.
     */
    private AppInitializer initHttpHeaders() {
        try {
            HashMap<String, String> headers = new HashMap<>();

            String token = AccountManager.getInstance().getToken();
            // The token header is always present, set to an empty string when there is no token.
            // The device id header is added only when the id is non-empty.
            if (!TextUtils.isEmpty(token)) {
                headers.put("X-Ivanka-Token", token);
            } else {
                headers.put("X-Ivanka-Token", "");
            }
            // Called with the token even when it is empty or null.
            WscnWebsocketClient.getInstance().connect(token);

            String deviceId = AppInfo.getDeviceId();
            if (!TextUtils.isEmpty(deviceId)) {
                headers.put("X-Device-Id", deviceId);
            }

            headers.put("X-Ivanka-App", AppInfo.getAppId());
            String appType = ResourceUtils.getString(R.string.wscn_app_type_extra);
            if (!TextUtils.isEmpty(appType)) {
                // For app type "x" and version "1.2", the header value is "x|1.2". An empty app
                // type leaves the header out.
                headers.put("X-Ivanka-VipApp", appType + "|" + AppInfo.getAppVersion());
            }
            headers.put("X-Ivanka-Platform", "wscn-platform");
            headers.put("X-Client-Type", "Android");
            headers.put("X-Language", LanguageUtils.getLanguage());

            ApiClient.getInstance().setHeaders(headers);
            MarketContext.addHeaderMap(headers);

            // The score socket follows login state: it connects when there is a token and
            // disconnects when there is none.
            if (!TextUtils.isEmpty(token)) {
                com.qualeno.find.Main.score.ScoreSocket.getInstance().connect();
            } else {
                com.qualeno.find.Main.score.ScoreSocket.getInstance().disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    private void initQuotes() {
        ServerUrls.applyBaseUrls();
        // The market client shares ApiClient's OkHttpClient. It then gets TaotieHelper's headers
        // in addition to those added by initHttpHeaders.
        MarketContext.getInstance()
                .okHttpClient(ApiClient.getInstance().getOkHttpClient())
                .init(application);
        MarketContext.addHeaderMap(TaotieHelper.getHeaderMap());
    }

    private AppInitializer initAccount() {
        AccountManager.getInstance().init(application);
        return this;
    }

    /**
     * Sets the RPC environment and provider, registers JS handlers, and sets up the voice and
     * Thoth contexts. Provider setup, JS registration and Thoth setup each have their own try, so
     * one failure does not skip the others. VoiceContext init sits outside any try.
     */
    private AppInitializer initRpcAndThoth() {
        RpcHelper.setEnvironment(ApiConfig.DEFAULT_ENV);

        try {
            ApiClient.getInstance().setRpcProvider(new AppRpcProvider());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            JsFunctionRegistrar.registerJsFunctions();
        } catch (Exception e) {
            e.printStackTrace();
        }

        VoiceContext.getInstance().init(application);
        try {
            ThothContext.getInstance().init(application).setAppType("wallstreet");
            ThothUtil.setIsProInfo(StatusBarUtils.isProInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // RxJava sends errors that cannot reach a subscriber to this global handler. With it set,
        // they are printed instead of being rethrown on the thread.
        RxJavaPlugins.setErrorHandler(AppInitializer::logRxError);
        return this;
    }

    private static void logRxError(Throwable e) throws Exception {
        e.printStackTrace();
    }

    /**
     * Runs initOneKeyLogin on the main thread when SchedulerProvider.timer emits for the given
     * number of seconds. Startup passes 5, and each login change passes 1.
     */
    private AppInitializer schedulePeriodicTask(int delaySeconds) {
        SchedulerProvider.timer(delaySeconds)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::initOneKeyLogin)
                .subscribe();
        return this;
    }

    /**
     * Sets up the one-click login SDK with an app id and key from resources, but only when no user
     * is logged in.
     */
    private void initOneKeyLogin(Long t) throws Exception {
        if (!AccountManager.getInstance().isLogin()) {
            String appId = ResourceUtils.getString(R.string.shanyan_app_id);
            String appKey = ResourceUtils.getString(R.string.shanyan_app_key);
            com.qualeno.account.main.login.OneClickLoginHelper.initSdk(application.getApplicationContext(), appId, appKey);
        }
    }

    // ==================== Public static API ====================

    private static AppInitializer instance;

    /**
     * The first call builds and initializes everything. Later calls return the same instance and
     * ignore the application argument.
     */
    public static synchronized AppInitializer getInstance(final Application application) {
        if (instance == null) {
            synchronized (AppInitializer.class) {
                if (instance == null) {
                    instance = new AppInitializer(application);
                }
            }
        }
        return instance;
    }

    // ==================== Observer callbacks ====================

    @Override
    public void update(int key, Object... value) {
        // A login or logout reapplies headers and cookies and refreshes push and config. It also
        // clears quotes when logged out after startup and refreshes the new-user package. Finally
        // it reschedules one-click login after one second and posts key 6100 with a single
        // empty-string value.
        if (key == AccountEvents.LOGIN_CHANGED) {
            initHttpHeaders();
            syncCookies();
            if (pushManager != null) {
                pushManager.refresh();
            }
            ConfigLoader.load();
            scheduleQuoteRefresh();
            NewUserPackageManager.INSTANCE.refreshPackage();
            schedulePeriodicTask(1);
            LiveDataBus.getInstance().postUpdate(6100, new Object[]{""});
        } else if (pushManager == null) {
            // Push events arriving before initPush has run are ignored.
            return;
        } else if (key == EventKeys.PUSH_REFRESH) {
            // These branches expect value[0] to be a Boolean.
            pushManager.refresh();
        } else if (key == EventKeys.PUSH_ENABLE) {
            pushManager.setPushEnabled((Boolean) value[0]);
        } else if (key == EventKeys.PUSH_SILENT) {
            pushManager.setSilent(((Boolean) value[0]).booleanValue());
        } else if (key == EventKeys.PUSH_SOUND) {
            pushManager.setSoundEnabled((Boolean) value[0]);
        }
    }

    /**
     * Rebuilds the WebView cookies from the account state. removeAllCookie first clears every
     * existing cookie, so each call replaces the whole set.
     */
    private AppInitializer syncCookies() {
        try {
            com.qualeno.webview.cookie.WebViewCookieHelper.init();
            String token = AccountManager.getInstance().getToken();
            String evalogin = AccountManager.getInstance().getEvaLogin();
            // Null or empty values become "", so a missing value still yields a cookie such as
            // "api_key=;".
            if (TextUtils.isEmpty(evalogin)) {
                evalogin = "";
            }
            String apiKey = AccountManager.getInstance().getToken();
            if (TextUtils.isEmpty(apiKey)) {
                apiKey = "";
            }
            String userId = AccountManager.getInstance().getUserId() == null ? "" : AccountManager.getInstance().getUserId();
            if (TextUtils.isEmpty(token)) {
                token = "";
            }

            CookieSyncManager.createInstance(application);
            CookieSyncManager.getInstance().startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.setAcceptCookie(true);

            String host = ResourceUtils.getString(R.string.base_app_host);

            // Logged-in users get api_key and evalogin cookies on the app host and on three fixed
            // domains. Debug builds also get them on one more host.
            if (AccountManager.getInstance().isLogin()) {
                String apiKeyCookie = String.format("api_key=%s;", apiKey);
                String eavalogin = String.format("evalogin=%s;", evalogin);
                cookieManager.setCookie("." + host, apiKeyCookie);
                cookieManager.setCookie("." + host, eavalogin);
                cookieManager.setCookie(".portal.example", apiKeyCookie);
                cookieManager.setCookie(".portal.example", eavalogin);
                cookieManager.setCookie(".mainsite.example", apiKeyCookie);
                cookieManager.setCookie(".mainsite.example", eavalogin);
                cookieManager.setCookie(".vip.mainsite.example", apiKeyCookie);
                cookieManager.setCookie(".vip.mainsite.example", eavalogin);
                String appType = AppInfo.getVersionName();
                if (appType.contains("-debug")) {
                    cookieManager.setCookie("vip-sit.mainsite.example", apiKeyCookie);
                    cookieManager.setCookie("vip-sit.mainsite.example", eavalogin);
                }
            } else {
                // Logged-out users get only a virtual_key cookie, which carries the same token
                // value used for api_key.
                String virtualKey = String.format("virtual_key=%s;", apiKey);
                cookieManager.setCookie("." + host, virtualKey);
                cookieManager.setCookie(".portal.example", virtualKey);
                cookieManager.setCookie(".mainsite.example", virtualKey);
                cookieManager.setCookie(".vip.mainsite.example", virtualKey);
            }

            // The device id cookie is set on the app host in either login state.
            cookieManager.setCookie("." + host, String.format("device_id=%s;", TaotieHelper.getDeviceId()));
            // The Thoth session follows login state: login info is passed when logged in, and exit
            // is called otherwise.
            if (AccountManager.getInstance().isLogin()) {
                ThothUtil.setLoginInfo(application, token, evalogin, userId);
            } else {
                ThothUtil.exit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    private void scheduleQuoteRefresh() {
        // Acts only when the startup chain has completed and no user is logged in. Stock clearing
        // then runs on a stream from SchedulerProvider.create.
        if (initialized && !AccountManager.getInstance().isLogin()) {
            SchedulerProvider.create()
                    .doOnNext(s -> refreshQuotes(s))
                    .subscribe();
        }
    }

    private static void refreshQuotes(String s) throws Exception {
        QuotesStockCodeManager.clearStocks();
    }

    // ==================== Lifecycle ====================

    public void shutdown() {
        // All teardown shares one try, so an exception in one step skips every step after it.
        try {
            // Downloads are stopped only once the startup chain, which sets up the download
            // manager, has completed.
            if (initialized) {
                com.pelviza.download.DownloadManager.INSTANCE.stopAll();
            }
            if (netReceiver != null) {
                application.unregisterReceiver(netReceiver);
            }
            // Clearing the field makes a repeated shutdown skip unregistering.
            netReceiver = null;

            MobclickAgent.onKillProcess(application);

            ApiClient.getInstance().release();
            com.qualeno.podcast.util.FloatingPlayerManager.getInstance().destroyPlayView();

            com.qualeno.find.Main.score.ScoreSocket.getInstance().disconnect();
            WscnWebsocketClient.getInstance().disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
