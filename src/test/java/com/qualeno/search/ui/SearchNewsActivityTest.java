/*
 * Drives the search screen end to end against a stub server. openSearch routes a search link
 * through the app's router, checks that the started intent targets SearchNewsActivity, and builds
 * the activity from it; search types a query and fires the search action. Each test inserts rows
 * into the server's tables first, then waits via await until the matching texts appear in a view
 * tree. setUp finishes every activity on the ActivityStack and clears SearchHistory, and tearDown
 * closes the main screen and shuts the server down.
 */
package com.qualeno.search.ui;

import static com.qualeno.find.Main.MeScreens.await;
import static com.qualeno.find.Main.MeScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;

import com.pelviza.router.Router;
import com.qualeno.alien.Finger;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StandInServer;
import com.qualeno.alien.StartedApp;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.baseui.widget.EditTextWithDel;
import com.qualeno.live.subview.ui.LiveSearchFragment;
import com.qualeno.newsmain.Sub.VideoSearchFragment;
import com.qualeno.newsmain.Sub.model.news.child.VideoEntity;
import com.qualeno.order.Shopper;
import com.qualeno.quotes.QuotesTests;
import com.qualeno.search.R;
import com.qualeno.search.fragment.CompositeSearchFragment;
import com.qualeno.search.history.SearchHistory;
import com.qualeno.theme.activity.QuickLiveActivity;
import com.qualeno.stubserver.ApiServer;
import com.qualeno.theme.ThemeSearchFragment;
import com.qualeno.theme.ThemeTestSupport;
import com.qualeno.theme.fragment.ColumnSearchFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp", shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class SearchNewsActivityTest {

    @Rule
    public final StartedApp start = new StartedApp();

    private ApiServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = start.app;
        server = start.server;
        ActivityStack.getInstance().finishAll();
        SearchHistory.getInstance().clear();
    }

    @After
    public void tearDown() throws Exception {
        MainScreen.close();
        server.shutdown();
    }


    private SearchNewsActivity openSearch() {
        // Without a tab link, the search opens on the live tab.
        return openSearch("wscn://qualeno.com/search/fragment/live");
    }

    private SearchNewsActivity openSearch(String tab) {
        Router.sharedRouter().open(tab, app);
        // Robolectric records the router's start instead of launching it, so the activity is built
        // here from the recorded intent.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchNewsActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SearchNewsActivity.class, next).setup().get();
    }

    private static void search(SearchNewsActivity activity, String query) {
        EditTextWithDel box = activity.findViewById(R.id.edt_query);
        box.setText(query);
        // Calls the editor-action callback directly, as the keyboard's search key would, then
        // idles the main looper so the work it posts has run before the caller checks anything.
        activity.onEditorAction(box, EditorInfo.IME_ACTION_SEARCH, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchingShowsTheMatchingLiveNewsAndRemembersTheQuery() throws Exception {
        // Seconds since the epoch; the second item is one second older, so the two items have
        // distinct display times.
        long now = System.currentTimeMillis() / 1000;
        String[] contents = {"黄金价格突破新高", "原油库存下降"};
        for (int i = 0; i < contents.length; i++) {
            JSONObject live = new JSONObject();
            live.put("id", String.valueOf(9100 + i));
            live.put("title", "");
            live.put("content", contents[i]);
            live.put("display_time", now - i);
            server.store().insert("lives", live);
        }
        SearchNewsActivity activity = openSearch();
        View root = activity.getWindow().getDecorView();

        search(activity, "黄金");
        // Only the item containing the query shows, and the query becomes the single history
        // entry.
        await(() -> texts(root).stream().anyMatch(t -> t.contains("黄金价格突破新高")));
        assertTrue(texts(root).stream().noneMatch(t -> t.contains("原油库存下降")));
        assertEquals(Arrays.asList("黄金"), SearchHistory.getInstance().getKeywords());

        // a keyword of the config opens its link
        Object keywords = ReflectionHelpers.getField(activity, "keywordManager");
        // Waits until the keyword manager's keywordMap is filled, so the next search is matched
        // against the configured keywords, where 美股快读 must start QuickLiveActivity.
        await(() -> ReflectionHelpers.getField(keywords, "keywordMap") != null);
        search(activity, "美股快读");
        assertEquals(QuickLiveActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theArticlesTabShowsTheArticlesWhoseTitleHasTheQuery() throws Exception {
        String[] titles = {"黄金的避险逻辑还在吗", "原油减产协议延长"};
        for (int i = 0; i < titles.length; i++) {
            JSONObject article = new JSONObject();
            article.put("id", String.valueOf(9200 + i));
            article.put("title", titles[i]);
            article.put("display_time", System.currentTimeMillis() / 1000 - i);
            server.store().insert("articles", article);
        }
        // Opened directly on the articles tab, whose link ends in focus.
        SearchNewsActivity activity = openSearch("wscn://qualeno.com/search/fragment/focus");
        View root = activity.getWindow().getDecorView();

        search(activity, "黄金");
        await(() -> texts(root).contains("黄金的避险逻辑还在吗"));
        assertTrue(texts(root).stream().noneMatch(t -> t.contains("原油减产协议延长")));

        // a second search in the same screen replaces the rows shown
        search(activity, "原油");
        // The second search must both show the new match and drop the earlier one, so rows are
        // replaced, not appended.
        await(() -> texts(root).contains("原油减产协议延长") && !texts(root).contains("黄金的避险逻辑还在吗"));
    }

    @Test
    public void theCompositeTabShowsWhatEachKindFindsUnderItsTabs() throws Exception {
        JSONObject article = new JSONObject();
        article.put("id", "9300");
        article.put("title", "黄金ETF持仓连增");
        article.put("display_time", System.currentTimeMillis() / 1000);
        server.store().insert("articles", article);
        // the search, opened by the News tab's search button
        SearchNewsActivity activity = ThemeTestSupport.searchFromNewsTab("黄金", "综合");
        // The first eight tab titles in this order, with the pager on the first, 综合.
        assertEquals(Arrays.asList("综合", "文章", "快讯", "观点", "主题", "互动", "专栏", "视频"),
                texts(activity.findViewById(R.id.tabLayout)).subList(0, 8));

        View composite = ThemeTestSupport.page(activity, CompositeSearchFragment.class);
        await(() -> texts(composite).contains("黄金ETF持仓连增"));
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());

        // a reader who has not paid finds the priced live item by its title, shown in place of its text, in 综合 and in 快讯
        ThemeTestSupport.search(activity, "独家");
        // 独家 matches the priced live item's title, which shows in the composite page and, after a
        // tap on the 快讯 tab, in the live page; its withheld text, containing 资产配置, shows in
        // neither.
        await(() -> texts(composite).contains("独家解读"));
        Finger.tap(QuotesTests.withText(activity.findViewById(R.id.tabLayout), "快讯"));
        View lives = ThemeTestSupport.page(activity, LiveSearchFragment.class);
        await(() -> texts(lives).contains("独家解读"));
        for (View shown : new View[]{composite, lives}) {
            assertTrue(texts(shown).stream().noneMatch(t -> t.contains("资产配置")));
        }
        // and not by the words of the text withheld from them; a member finds it by them, and reads it
        ThemeTestSupport.search(activity, "降准");
        // Settling lets the 降准 search's calls finish, so the absence check cannot pass just
        // because results have not arrived yet.
        StandInServer.settle();
        assertTrue(!texts(composite).contains("独家解读") && !texts(lives).contains("独家解读"));
        // Signs in as u57 and adds a gold VIP row that ends 86400 seconds, one day, from now;
        // after that, a search by words of the text finds the item in the live page.
        Shopper.signIn(server, "u57", 0);
        server.store().insert("vips", JSONObject.parseObject("{\"uid\":\"u57\",\"vip_type\":\"gold\",\"end_time\":"
                + (System.currentTimeMillis() / 1000 + 86400) + "}"));
        ThemeTestSupport.search(activity, "资产");
        await(() -> texts(lives).stream().anyMatch(t -> t.contains("资产配置")));

        // the columns' and the themes' tabs show what each next search finds, not what the one before found
        nextSearchReplaces(activity, "专栏", ColumnSearchFragment.class, "宏观", "宏观观察", "产业", "产业链笔记");
        nextSearchReplaces(activity, "主题", ThemeSearchFragment.class, "新能源", "新能源汽车", "半导体", "半导体周期");
        // the theme not followed offers 关注, its word readable on its button
        TextView follow = (TextView) ThemeTestSupport.inRow(ThemeTestSupport.page(activity, ThemeSearchFragment.class),
                "半导体周期", com.qualeno.theme.R.id.subscribe);
        assertEquals("关注", follow.getText().toString());
        // The button's background is a GradientDrawable, and its fill against the text color must
        // reach a contrast ratio of at least 3.
        int button = ((GradientDrawable) follow.getBackground()).getColor().getDefaultColor();
        assertTrue(ColorUtils.calculateContrast(follow.getCurrentTextColor(), button) >= 3);
    }

    @Test
    public void theVideosTabShowsTheNextPageWhenScrolledToTheEnd() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // Twenty-five videos, each one second older than the one before, so by display time they
        // run from 0 to 24.
        for (int i = 0; i < 25; i++) {
            JSONObject video = new JSONObject();
            video.put("id", String.valueOf(9400 + i));
            video.put("title", "黄金视频" + i);
            video.put("image_uri", "");
            video.put("display_time", now - i);
            server.store().insert("shortvideos", video);
        }
        SearchNewsActivity activity = openSearch("wscn://qualeno.com/search/fragment/video");
        search(activity, "黄金");
        ThemeTestSupport.page(activity, VideoSearchFragment.class);
        VideoSearchFragment videos = ThemeTestSupport.find(activity.getSupportFragmentManager(), VideoSearchFragment.class);
        HeaderFooterAdapter adapter = ReflectionHelpers.getField(videos, "adapter");
        // The first page holds twenty of the twenty-five.
        await(() -> adapter.getDataCount() == 20);

        // at the end of the first twenty, the list fetches the next page: the last five follow
        RecyclerView list = ReflectionHelpers.getField(videos, "recycleView");
        // Scrolls to the adapter's last position by getItemCount rather than getDataCount, which
        // loads the next page; the remaining five arrive, and the newest-first order puts 黄金视频24
        // last.
        list.scrollToPosition(adapter.getItemCount() - 1);
        await(() -> adapter.getDataCount() == 25);
        assertEquals("黄金视频24", ((VideoEntity) adapter.getData().get(24)).title);
    }

    /** The results' tab of this title, after a search that finds the first title, shows what the next search finds alone. */
    private static void nextSearchReplaces(SearchNewsActivity activity, String tab, Class<? extends Fragment> type,
            String query, String found, String nextQuery, String nextFound) throws Exception {
        ThemeTestSupport.search(activity, query);
        ThemeTestSupport.selectTab(activity, tab);
        View results = ThemeTestSupport.page(activity, type);
        await(() -> texts(results).contains(found));
        ThemeTestSupport.search(activity, nextQuery);
        // results is the same page view found before the second search, so this checks that this
        // page swaps its rows.
        await(() -> texts(results).contains(nextFound) && !texts(results).contains(found));
    }

    @Test
    public void theHistoryKeepsTheLastQueriesOnceEachNewestFirst() throws Exception {
        SearchNewsActivity activity = openSearch();
        // 黄金 is searched twice and a blank query is added: the repeat moves 黄金 to the front
        // instead of duplicating it, and the blank is not kept, leaving 黄金, 原油.
        for (String query : new String[]{"黄金", "原油", "黄金", "  "}) {
            search(activity, query);
        }
        assertEquals(Arrays.asList("黄金", "原油"), SearchHistory.getInstance().getKeywords());

        // back to the query box: the history tags, newest first
        activity.findViewById(R.id.edt_query).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> tags = texts(activity.findViewById(R.id.tag_cloud));
        // Each tag shows its keyword followed by a × mark, so two keywords give four texts.
        assertEquals(Arrays.asList("黄金", "×", "原油", "×"), tags);
    }
}
