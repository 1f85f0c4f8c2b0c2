package com.qualeno.newsmain.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.OverScroller;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obvilin.library.TabLayout;
import com.pelviza.router.Router;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.alien.Finger;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StandInServer;
import com.qualeno.alien.StartedApp;
import com.qualeno.account.main.entity.AccountEntity;
import com.qualeno.global.dialog.ChannelDialogFragment;
import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.baseui.adapter.BaseFragmentAdapter;
import com.qualeno.baseui.widget.LoopBannerView;
import com.qualeno.follow.ui.ColumnsFragment;
import com.qualeno.follow.ui.NewsFollowFeedFragment;
import com.qualeno.interactive.InteractiveTabFragment;
import com.qualeno.liveroom.livetext.activity.LiveTextActivity;
import com.qualeno.liveroom.main.ShortNewsRoomActivity;
import com.qualeno.liveroom.sub.NewsroomsFragment;
import com.qualeno.newsmain.Sub.AStockChannelFragment;
import com.qualeno.newsmain.Sub.CarNewsFragment;
import com.qualeno.newsmain.Sub.CustomNewsFragment;
import com.qualeno.newsmain.Sub.NewsFragment;
import com.qualeno.theme.ThemeListFragment;
import com.qualeno.baseui.widget.pulltorefresh.PullToRefreshAdapterView;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.dialog.OperationRecommendDialog;
import com.qualeno.podcast.activity.PodcastListActivity;
import com.qualeno.quotes.QuotesTests;
import com.qualeno.rpc.ApiClient;
import com.qualeno.stubserver.ApiServer;
import com.qualeno.newsdetail.Main.NewsDetailActivityNew;
import com.qualeno.webview.BundledPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class NewsMainFragmentTest {

    @Rule
    public final StartedApp start = new StartedApp();

    private ApiServer server;

    @Before
    public void seed() {
        server = start.server;
    }

    @After
    public void signOut() throws InterruptedException {
        settle();
        MainScreen.close();
        AccountManager.getInstance().removeCurrentAccount();
    }

    /**
     * Runs the main thread's due tasks and moves its clock on in small steps until done holds
     * (animations that post themselves again, such as the pull-to-refresh scroller, then end).
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("not shown in time");
            }
            for (int i = 0; i < 100 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            Thread.sleep(5);
        }
    }

    /** The News tab as a user opens it: the launcher, then the tab tapped. */
    private static NewsMainFragment newsTab() throws Exception {
        return MainScreen.tab(RuntimeEnvironment.getApplication(), "资讯", NewsMainFragment.class);
    }

    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        texts(view, out);
        return out;
    }

    @Test
    public void newsTabShowsTheServersSelectedChannelsAndTheFirstPageOfTheFeed() throws Exception {
        NewsMainFragment fragment = newsTab();
        View root = fragment.getView();
        TabLayout tabs = root.findViewById(R.id.tabLayout);
        await(() -> tabs.getTabCount() > 0);

        // Selected channels become tabs in the server's order; premium channels are dropped.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertEquals("[要闻, 推荐, 股市, 外汇]", titles.toString());
        assertEquals(0, tabs.getSelectedTabPosition());

        // The "global" page shows the channel's newest articles.
        await(() -> texts(root).contains("央行宣布下调存款准备金率0.5个百分点")
                && texts(root).contains("美元指数回落，人民币汇率走强"));

        // A card's link opens the article on the article screen, whose bundled page gets the article.
        NewsDetailActivityNew article = readArticle(fragment, "美元指数回落，人民币汇率走强");
        assertEquals("3002", ReflectionHelpers.<NewsDetailEntity>getField(article.detailFragment, "newsEntity").id);

        // Back on the News tab: 推荐, left for 股市 and 外汇, shows its feed again when the user comes back to it.
        article.onBackPressed();
        ViewPager pager = root.findViewById(R.id.vp_news_main);
        for (String channel : List.of("推荐", "股市", "外汇", "推荐")) {
            settle();
            Finger.tap(QuotesTests.withText(tabs, channel));
            turned(pager);
            atRest(tabs);
        }
        await(() -> shownChannel(fragment) instanceof RecommendationFragment
                && texts(shownChannel(fragment).requireView()).contains("美元指数回落，人民币汇率走强"));
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void theDeleteButtonOfAFeedArticleTakesItsRowOutOfTheFeed() throws Exception {
        NewsMainFragment fragment = newsTab();
        View row = feedRow(fragment, "美元指数回落，人民币汇率走强");
        RecyclerView list = (RecyclerView) row.getParent();
        settle();
        int rows = list.getAdapter().getItemCount();
        Finger.tap(row.findViewById(com.qualeno.global.R.id.share));
        assertEquals(rows - 1, list.getAdapter().getItemCount());
    }

    /** The list of the page shown (the one that lays out rows on screen). */
    private static RecyclerView shownList(View view) {
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getChildCount() > 0) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = shownList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theFeedPagesOnWhenItsListIsScrolledToTheEnd() throws Exception {
        for (int i = 0; i < 25; i++) {
            JSONObject older = new JSONObject();
            older.put("id", String.valueOf(3100 + i));
            older.put("title", "往期要闻" + i);
            older.put("display_time", 1600000000L - i);
            older.put("channels", JSONArray.parseArray("[\"global\"]"));
            server.store().insert("articles", older);
        }
        NewsMainFragment fragment = newsTab();
        View root = fragment.getView();
        await(() -> texts(root).contains("央行宣布下调存款准备金率0.5个百分点") && shownList(root) != null);

        // A page holds the 25 newest; the oldest come with the next page, at the end of the list.
        await(() -> {
            RecyclerView list = shownList(root);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(root).contains("往期要闻24");
        });
    }

    /** The feed's article of this title, opened by a tap on its row, once its bundled page has asked the app for it. */
    public static NewsDetailActivityNew readArticle(NewsMainFragment main, String title) throws Exception {
        feedRow(main, title).performClick();
        return readOpenedArticle();
    }

    /** The article a tap opened, once its bundled page has asked the app for it. */
    public static NewsDetailActivityNew readOpenedArticle() throws Exception {
        NewsDetailActivityNew article = openedScreen(NewsDetailActivityNew.class);
        BundledPage.of(article.detailFragment.requireView().findViewById(com.qualeno.newsdetail.R.id.webView),
                "dist/appNode.html").calls("NewsDetail", "loadData");
        MainScreen.until(() -> ReflectionHelpers.getField(article.detailFragment, "newsEntity") != null);
        return article;
    }

    /** The user's tap on the (first) link in the read article's text, which reaches the page's client. */
    public static void tapLinkInText(NewsDetailActivityNew article) {
        WebView text = article.detailFragment.requireView().findViewById(com.qualeno.newsdetail.R.id.webView);
        String content = ReflectionHelpers.<NewsDetailEntity>getField(article.detailFragment, "newsEntity").content;
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(content);
        assertTrue(content, link.find());
        shadowOf(text).getWebViewClient().shouldOverrideUrlLoading(text, link.group(1));
    }

    /** The row of the News tab's shown feed that shows the text, the feed scrolled on until it does (from the top again once at its end). */
    public static View feedRow(NewsMainFragment main, String text) throws InterruptedException {
        View[] row = new View[1];
        await(() -> {
            RecyclerView list = shownList(main.getView());
            return list != null && (row[0] = rowOrScrolled(list, text)) != null;
        });
        return row[0];
    }

    /** The list's shown row that shows the text, or null with the list scrolled on a step (to its top again at its end). */
    public static View rowOrScrolled(RecyclerView list, String text) {
        View row = shownRow(list, text);
        if (row != null) {
            return row;
        }
        if (list.canScrollVertically(1)) {
            list.scrollBy(0, 300);
        } else {
            list.scrollToPosition(0);
        }
        return null;
    }

    /** The list's shown row that shows the text, or null. */
    public static View shownRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).stream().anyMatch(shown -> shown.contains(text))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Lets the app's calls in flight be answered and what they start run: a wait that the feed's
     * pull-to-refresh scroller, which posts itself again at once until it is done, does not hold up
     * (the main looper idled in one go never ends while it runs).
     */
    public static void settle() throws InterruptedException {
        do {
            StandInServer.awaitCalls();
            MainScreen.until(() -> shadowOf(Looper.getMainLooper()).isIdle());
        } while (ApiClient.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0);
    }

    /** Waits until the pager has turned to its page, the screen's frames drawn meanwhile as a display draws them (a turn moves on as it is drawn). */
    public static void turned(ViewPager pager) throws InterruptedException {
        View screen = pager.getRootView();
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        MainScreen.until(() -> {
            screen.draw(frame);
            return pager.getScrollX() == pager.getCurrentItem() * pager.getWidth();
        });
    }

    /**
     * Waits until the pager shows this page where it has turned to, frames drawn meanwhile (a pager given its
     * pages again counts its scroll from the page then shown, so the scroll alone does not tell the page).
     */
    private static void turned(ViewPager pager, Fragment page) throws InterruptedException {
        View screen = pager.getRootView();
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        MainScreen.until(() -> {
            screen.draw(frame);
            return page.getView() != null && page.getView().getLeft() == pager.getScrollX();
        });
    }

    /** Waits until the tab strip has come to rest, its scroll run meanwhile (a finger on a strip still scrolling only stops it). */
    public static void atRest(HorizontalScrollView tabs) throws InterruptedException {
        MainScreen.until(() -> {
            tabs.computeScroll();
            return ReflectionHelpers.<OverScroller>getField(tabs, "mScroller").isFinished();
        });
    }

    /** The screen the app was asked to start last of this kind, the ones before it passed over, opened. */
    public static <A extends Activity> A openedScreen(Class<A> type) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        await(() -> {
            for (Intent started = shadowOf(app).getNextStartedActivity(); started != null && next[0] == null;
                    started = shadowOf(app).getNextStartedActivity()) {
                next[0] = type.getName().equals(started.getComponent().getClassName()) ? started : null;
            }
            return next[0] != null;
        });
        settle();
        return MainScreen.open(next[0]);
    }

    /**
     * The News tab as a user opens it, its channel of this title (one the user has) selected and
     * the entry of this title in that channel's header tapped.
     */
    public static void tapChannelEntry(String channel, String entry) throws Exception {
        NewsMainFragment news = newsTab();
        TabLayout tabs = news.requireView().findViewById(R.id.tabLayout);
        MainScreen.until(() -> tabTitles(tabs).contains(channel));
        tabs.getTabAt(tabTitles(tabs).indexOf(channel)).select();
        QuotesTests.tap(MainScreen.await(() -> QuotesTests.withText(news.requireView(), entry)));
    }

    @Test
    public void theFeedsPodcastLiveRoomAndVideoCardsOpenTheirScreens() throws Exception {
        NewsMainFragment fragment = newsTab();

        // The daily podcast card opens the podcast list.
        feedRow(fragment, "早间财经速递").findViewById(com.qualeno.podcast.R.id.parent).performClick();
        View podcasts = openedScreen(PodcastListActivity.class).getWindow().getDecorView();
        await(() -> texts(podcasts).contains("央行宣布降准0.5个百分点"));
        settle();

        // The live-room card opens the streamer's text room.
        feedRow(fragment, "早盘策略图文直播").performClick();
        LiveTextActivity room = openedScreen(LiveTextActivity.class);
        assertEquals("7101", String.valueOf(room.getIntent().getExtras().get("nid")));
        await(() -> texts(room.getWindow().getDecorView()).contains("早盘策略图文直播"));
        settle();

        // The latest-videos card: a tap on a video plays it.
        rowOf(feedRow(fragment, "最新视频"), "央行降准解读：释放长期资金约一万亿元").performClick();
        ShortNewsRoomActivity video = openedScreen(ShortNewsRoomActivity.class);
        assertEquals("9101", String.valueOf(video.getIntent().getExtras().get("nid")));
        await(() -> texts(video.getWindow().getDecorView()).contains("央行降准解读：释放长期资金约一万亿元"));
    }

    /** The article titles the recommend page shows, in order. */
    private List<String> shownTitles(NewsMainFragment main) {
        Fragment page = recommendPage(main);
        List<String> titles = new ArrayList<>();
        if (page == null || page.getView() == null) {
            return titles;
        }
        for (String text : texts(page.getView())) {
            if (server.store().find("articles", "title", text) != null || text.startsWith("上次看到这里")) {
                titles.add(text);
            }
        }
        return titles;
    }

    private static Fragment recommendPage(NewsMainFragment main) {
        Fragment page = null;
        for (Fragment child : main.getChildFragmentManager().getFragments()) {
            if (child instanceof RecommendationFragment) {
                page = child.getChildFragmentManager().getFragments().get(0);
            }
        }
        return page;
    }

    private static View shownPage(NewsMainFragment main) {
        return recommendPage(main).getView();
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void pullingTheRecommendFeedPutsTheNewRecommendationsAboveTheLastSeenMarker() throws Exception {
        NewsMainFragment fragment = newsTab();
        View root = fragment.getView();
        TabLayout tabs = root.findViewById(R.id.tabLayout);
        await(() -> tabs.getTabCount() > 1);
        tabs.getTabAt(1).select();
        await(() -> shownTitles(fragment).contains("欧洲央行维持利率不变"));
        assertEquals("[美元指数回落，人民币汇率走强, 国际油价连续第三日上涨, 欧洲央行维持利率不变]",
                shownTitles(fragment).toString());

        // A newer recommendation reaches the server; the user pulls the list down.
        JSONObject fresh = new JSONObject();
        fresh.put("id", "3010");
        fresh.put("title", "两部门发文支持科技企业融资");
        fresh.put("display_time", 1700000900L);
        fresh.put("channels", JSONArray.parseArray("[\"recommend\"]"));
        server.store().insert("articles", fresh);
        findRefresh(shownPage(fragment)).autoRefresh();

        // Only the new item comes in, in front of the marker row and the items read before.
        await(() -> shownTitles(fragment).contains("两部门发文支持科技企业融资"));
        assertEquals("[两部门发文支持科技企业融资, 上次看到这里，点击刷新, 美元指数回落，人民币汇率走强, "
                + "国际油价连续第三日上涨, 欧洲央行维持利率不变]", shownTitles(fragment).toString());
    }

    /** The row of the shown list that holds the text. */
    private static View rowOf(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View row = view;
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            return row;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = rowOf(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void anItemMarkedNotInterestingLeavesTheRecommendFeedAndTheServerKeepsTheMark() throws Exception {
        NewsMainFragment fragment = newsTab();
        TabLayout tabs = fragment.getView().findViewById(R.id.tabLayout);
        await(() -> tabs.getTabCount() > 1);
        tabs.getTabAt(1).select();
        await(() -> shownTitles(fragment).contains("欧洲央行维持利率不变"));

        // As on a screen, the tap lands on a row of a drawn frame (not one whose list has changed since).
        await(() -> {
            View row = rowOf(shownPage(fragment), "国际油价连续第三日上涨");
            return row != null && ((RecyclerView) row.getParent()).getChildViewHolder(row).getAdapterPosition() != RecyclerView.NO_POSITION;
        });
        rowOf(shownPage(fragment), "国际油价连续第三日上涨").findViewById(R.id.moreIv).performClick();
        Fragment page = recommendPage(fragment);
        await(() -> {
            for (Fragment shown : page.getParentFragmentManager().getFragments()) {
                if (shown instanceof OperationRecommendDialog && shown.getView() != null) {
                    return true;
                }
            }
            return false;
        });
        for (Fragment shown : page.getParentFragmentManager().getFragments()) {
            if (shown instanceof OperationRecommendDialog) {
                shown.getView().findViewById(R.id.notInterestTv).performClick();
            }
        }

        // The list fills the row's place with the next item and fades out the row that item left: the rows
        // read as a user sees them once the list has come to rest.
        await(() -> !shownTitles(fragment).contains("国际油价连续第三日上涨") && !shownList(shownPage(fragment)).isAnimating());
        assertEquals("[美元指数回落，人民币汇率走强, 欧洲央行维持利率不变]", shownTitles(fragment).toString());
        JSONObject article = server.store().find("articles", "title", "国际油价连续第三日上涨");
        assertEquals(1, server.store().where("uninterested",
                m -> article.getString("id").equals(m.getString("resource_id"))).size());
    }

    /** The tab titles in order. */
    private static List<String> tabTitles(TabLayout tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    /** A signed-in user, whose channels the server keeps. */
    private void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        AccountManager.getInstance().init(app);
        JSONObject user = new JSONObject();
        user.put("uid", "u-channels");
        user.put("token", "token-u-channels");
        server.store().insert("users", user);
        AccountEntity account = new AccountEntity();
        account.uid = "u-channels";
        account.token = "token-u-channels";
        ApiClient.getInstance().setHeaders(new HashMap<>(Collections.singletonMap("X-Ivanka-Token", "token-u-channels")));
        AccountManager.getInstance().saveAccount("", account);
    }

    /** The channel button opens the dialog; a finger on each unselected channel named adds it, "finish" (完成) saves. */
    private static void addChannels(NewsMainFragment fragment, String... names) throws InterruptedException {
        FragmentActivity activity = fragment.requireActivity();
        // The dialog's entry carries its word.
        View entry = fragment.getView().findViewById(R.id.imgChannel);
        assertEquals("[频道]", texts(entry).toString());
        settle(); // (the feed's loading done: the tap idles the main looper, which never ends while the pull-to-refresh scroller runs)
        Finger.tap(entry);
        await(() -> dialog(activity) != null && dialog(activity).getView() != null
                && texts(dialog(activity).getView().findViewById(R.id.unselected)).containsAll(List.of(names)));
        for (String name : names) {
            ViewGroup list = dialog(activity).getView().findViewById(R.id.unselected);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(name)) {
                    Finger.tap(list.getChildAt(i));
                    break;
                }
            }
            await(() -> texts(dialog(activity).getView().findViewById(R.id.selected)).contains(name));
        }
        Finger.tap(dialog(activity).getView().findViewById(R.id.finish));
    }

    /** The page the News tab shows: the fragment of the selected channel. */
    private static Fragment shownChannel(NewsMainFragment main) {
        ViewPager pager = main.getView().findViewById(R.id.vp_news_main);
        return ((BaseFragmentAdapter<?>) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    @Test
    public void channelsAddedInTheChannelDialogAreSavedOnTheServerAndEachOpensItsOwnPage() throws Exception {
        signIn();
        NewsMainFragment fragment = newsTab();
        TabLayout tabs = fragment.getView().findViewById(R.id.tabLayout);
        await(() -> tabs.getTabCount() > 0);
        // The channels the dialog offers, each with the page its link names.
        Map<String, Class<?>> pages = new LinkedHashMap<>();
        pages.put("商品", NewsFragment.class);
        pages.put("主题", ThemeListFragment.class);
        pages.put("话题", InteractiveTabFragment.class);
        pages.put("专栏", ColumnsFragment.class);
        pages.put("关注动态", NewsFollowFeedFragment.class);
        pages.put("视频", NewsroomsFragment.class);
        pages.put("A股", AStockChannelFragment.class);
        pages.put("科创板", CustomNewsFragment.class);
        pages.put("汽车", CarNewsFragment.class);

        // On the last channel, 外汇, the user adds 汽车: its page, made beside the shown one while its
        // carousel is asked for, shows its feed when the user goes to it.
        ViewPager pager = fragment.getView().findViewById(R.id.vp_news_main);
        settle();
        Finger.tap(QuotesTests.withText(tabs, "外汇"));
        turned(pager);
        atRest(tabs);
        addChannels(fragment, "汽车");
        await(() -> tabTitles(tabs).contains("汽车"));
        settle();
        atRest(tabs);
        Finger.tap(QuotesTests.withText(tabs, "汽车"));
        turned(pager, shownChannel(fragment));
        await(() -> shownChannel(fragment) instanceof CarNewsFragment
                && texts(shownChannel(fragment).requireView()).contains("新能源车企公布十月交付量"));

        List<String> others = new ArrayList<>(pages.keySet());
        others.remove("汽车");
        addChannels(fragment, others.toArray(new String[0]));

        await(() -> tabTitles(tabs).containsAll(pages.keySet()));
        assertEquals("[要闻, 推荐, 股市, 外汇]", tabTitles(tabs).subList(0, 4).toString());
        assertEquals(4 + pages.size(), tabs.getTabCount());
        List<String> saved = new ArrayList<>();
        for (JSONObject channel : server.store().all("channels")) {
            if (channel.getBooleanValue("is_selected")) {
                saved.add(channel.getString("display_name"));
            }
        }
        assertEquals(new HashSet<>(tabTitles(tabs)), new HashSet<>(saved));
        for (Map.Entry<String, Class<?>> page : pages.entrySet()) {
            tabs.getTabAt(tabTitles(tabs).indexOf(page.getKey())).select();
            await(() -> page.getValue().isInstance(shownChannel(fragment)) && shownChannel(fragment).getView() != null);
            settle();
        }
        // Pages left behind get a new view when the user comes back, with their header and rows.
        for (String name : List.of("A股", "科创板", "A股")) {
            tabs.getTabAt(tabTitles(tabs).indexOf(name)).select();
            await(() -> pages.get(name).isInstance(shownChannel(fragment)) && shownChannel(fragment).getView() != null);
            settle();
        }
        await(() -> texts(shownChannel(fragment).requireView()).containsAll(List.of("涨停复盘", "沪指收复3400点，券商股集体走强")));
    }

    @Test
    public void theCarChannelShowsItsOwnFeed() throws Exception {
        server.store().find("channels", "key", "car").put("is_selected", true);
        JSONObject car = new JSONObject();
        car.put("id", "3020");
        car.put("title", "新能源车企十一月交付量创新高");
        car.put("display_time", 1700000950L);
        car.put("channels", JSONArray.parseArray("[\"car\"]"));
        server.store().insert("articles", car);
        NewsMainFragment fragment = newsTab();
        TabLayout tabs = fragment.getView().findViewById(R.id.tabLayout);
        await(() -> tabTitles(tabs).contains("汽车"));
        tabs.getTabAt(tabTitles(tabs).indexOf("汽车")).select();
        // The car page (the car channel's own fragment) lists the articles of its channel.
        await(() -> texts(fragment.getView()).contains("新能源车企十一月交付量创新高"));
    }

    @Test
    public void theStarBoardChannelShowsItsCarouselItsEntriesAndItsCompaniesNews() throws Exception {
        server.store().find("channels", "key", "kechuang").put("is_selected", true);
        NewsMainFragment fragment = newsTab();
        TabLayout tabs = fragment.getView().findViewById(R.id.tabLayout);
        await(() -> tabTitles(tabs).contains("科创板"));
        tabs.getTabAt(tabTitles(tabs).indexOf("科创板")).select();

        // The channel's page heads its feed with the carousel and the entries of its config.
        await(() -> texts(fragment.getView()).containsAll(List.of("公司数据库", "公司动态", "科创板迎来第600家上市公司")));
        // The carousel shows the channel's carousel article as its slide.
        await(() -> bannerTexts(fragment.getView()).contains("科创板迎来第600家上市公司"));
    }

    /** The texts of the shown carousels. */
    private static List<String> bannerTexts(View view) {
        if (view instanceof LoopBannerView && view.isShown()) {
            return texts(view);
        }
        List<String> out = new ArrayList<>();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(bannerTexts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void theAShareChannelShowsItsEntriesAndItsStream() throws Exception {
        server.store().find("channels", "key", "astock").put("is_selected", true);
        NewsMainFragment fragment = newsTab();
        TabLayout tabs = fragment.getView().findViewById(R.id.tabLayout);
        await(() -> tabTitles(tabs).contains("A股"));
        tabs.getTabAt(tabTitles(tabs).indexOf("A股")).select();

        await(() -> texts(fragment.getView()).containsAll(List.of("涨停复盘", "沪指收复3400点，券商股集体走强", "北向资金单日净买入超百亿元")));
    }

    @Test
    public void aChannelLinkOpensThatChannelsFeedOnAScreenOfItsOwn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle channel = new Bundle();
        channel.putString("title", "外汇");
        channel.putString("newsType", "forex");
        Router.sharedRouter().open("wscn://qualeno.com/news/channel", channel, app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsCustomActivity.class.getName(), started.getComponent().getClassName());
        NewsCustomActivity screen = Robolectric.buildActivity(NewsCustomActivity.class, started).setup().visible().get();

        View shown = screen.getWindow().getDecorView();
        await(() -> texts(shown).containsAll(List.of("外汇", "美元指数回落，人民币汇率走强", "欧洲央行维持利率不变")));
        assertFalse(texts(shown).contains("国际油价连续第三日上涨"));
    }

    private static ChannelDialogFragment dialog(FragmentActivity activity) {
        for (Fragment shown : activity.getSupportFragmentManager().getFragments()) {
            if (shown instanceof ChannelDialogFragment) {
                return (ChannelDialogFragment) shown;
            }
        }
        return null;
    }

    /** The shown pull-to-refresh list of the page. */
    private static PullToRefreshAdapterView findRefresh(View view) {
        if (view instanceof PullToRefreshAdapterView && view.isShown()) {
            return (PullToRefreshAdapterView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PullToRefreshAdapterView found = findRefresh(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
