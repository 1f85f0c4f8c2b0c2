/*
 * Checks the member content screens by how they list and filter items and how the rows and
 * favourite stars behave. Each test either seeds the rule's server store and opens a screen
 * through a router link with `open`, or taps a VIP tab card with `fromVipTab`. It then waits until
 * the expected titles are on screen and checks which titles are present and in what order. The
 * `StartedApp` rule provides the app and server. The `@Before` method copies the server into a
 * field, and the `@After` method closes the main screen before it shuts the server down.
 */
package com.qualeno.member.activity;

import static com.qualeno.alien.MainScreen.until;
import static com.qualeno.member.Screen.contrastBehind;
import static com.qualeno.member.Screen.started;
import static com.qualeno.member.Screen.texts;
import static com.qualeno.member.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.qualeno.order.Shopper.rowShowing;
import static com.qualeno.order.Shopper.shown;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.pelviza.router.Router;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.account.live.FavoriteManager;
import com.qualeno.alien.StartedApp;
import com.qualeno.member.R;
import com.qualeno.member.fragment.MemberVipTabFragment;
import com.qualeno.order.Shopper;
import com.qualeno.stubserver.ApiServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Member 5: the members' own content screens, as the VIP tab's cards or their links (RouterInit_Member) open them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp", shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class MemberContentScreensTest {

    // The rule wraps each test, including its `@Before` and `@After` methods, so `start.app` and
    // `start.server` already exist when `startServer` runs.
    @Rule
    public final StartedApp start = new StartedApp();

    // The rule's server; tests seed it through `store()` before opening a screen.
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = start.server;
    }

    @After
    public void stopServer() throws Exception {
        // The screens are closed before the server goes, so nothing opened by this test keeps
        // working into later tests.
        MainScreen.close();
        server.shutdown();
    }

    /** The screen the link opens through the app's router, which must be the given one. */
    private View open(String url, Class<? extends Activity> screen) {
        // The router starts its activity on the application, where Robolectric records the intent
        // instead of launching it; `getNextStartedActivity` consumes that record.
        Router.sharedRouter().open(url, start.app);
        Intent intent = shadowOf(start.app).getNextStartedActivity();
        // Fails if the link maps to any other activity; if no activity was started, the intent is
        // null and this line throws.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The activity is built from the captured intent so its extras reach it; `setup()` takes
        // it to resumed and visible, and the decor view lets `texts` read the whole window.
        return Robolectric.buildActivity(screen, intent).setup().get().getWindow().getDecorView();
    }

    /** The screen the VIP tab's card of this right opens, as a user taps it. */
    private View fromVipTab(String right, Class<? extends Activity> screen) throws Exception {
        View vip = MainScreen.tab(start.app, "会员", MemberVipTabFragment.class).getView();
        // The card is looked up again after the wait, because the tab's rows load asynchronously.
        until(() -> rowShowing(vip, right) != null);
        rowShowing(vip, right).performClick();
        // `await` polls until `started` returns an intent for the expected screen, then
        // `MainScreen.open` launches that intent.
        return MainScreen.<Activity>open(MainScreen.await(() -> started(start.app, screen))).getWindow().getDecorView();
    }

    @Test
    public void advanceReadingListsTheArticlesNewestFirst() throws Exception {
        View screen = fromVipTab("提前读", MemberAdvanceReadingActivity.class);
        // Waiting for the title expected last means both titles are loaded before the order is
        // compared.
        waitFor(() -> texts(screen).contains("提前读：美债收益率的拐点"));
        List<String> shown = texts(screen);
        assertTrue(shown.contains("提前读"));
        // Order checks with `indexOf` rely on `texts` returning strings in on-screen order.
        assertTrue(shown.indexOf("提前读：四季度流动性怎么看") < shown.indexOf("提前读：美债收益率的拐点"));
    }

    @Test
    public void theMemberStreamListsTheMembersUpdatesNewestFirst() throws Exception {
        // Emptying the stream table leaves only the rows seeded here, so the expected order
        // depends on these two alone.
        server.store().all("vip_stream").clear();
        server.store().insert("vip_stream", JSON.parseObject("{\"vip_type\":\"gold\",\"resource_type\":\"article\","
                + "\"display_time\":1700000100,\"resource\":{\"id\":\"s1\",\"title\":\"黄金内参：周度复盘\"}}"));
        server.store().insert("vip_stream", JSON.parseObject("{\"vip_type\":\"platinum\",\"resource_type\":\"article\","
                + "\"display_time\":1700000200,\"resource\":{\"id\":\"s2\",\"title\":\"铂金策略：行业轮动\"}}"));
        View screen = open("https://qualeno.com/vip/steam", MemberStreamActivity.class);
        waitFor(() -> texts(screen).contains("黄金内参：周度复盘"));
        List<String> shown = texts(screen);
        assertTrue(shown.contains("会员文章更新"));
        // s2 has `display_time` 1700000200 and s1 has 1700000100; being 100 seconds newer, s2's
        // title must come first.
        assertTrue(shown.indexOf("铂金策略：行业轮动") < shown.indexOf("黄金内参：周度复盘"));
    }

    @Test
    public void aMembersLiveInTheStreamLeavesTheArticlesShown() throws Exception {
        server.store().all("vip_stream").clear();
        server.store().insert("vip_stream", JSON.parseObject("{\"vip_type\":\"gold\",\"resource_type\":\"article\","
                + "\"display_time\":1700000100,\"resource\":{\"id\":\"s1\",\"title\":\"黄金内参：周度复盘\"}}"));
        // a members' live, as the gold stream carries them, comes first
        server.store().insert("vip_stream", JSON.parseObject("{\"vip_type\":\"gold\",\"resource_type\":\"vip-live\","
                + "\"display_time\":1700000200,\"resource\":{\"id\":\"v1\",\"title\":\"会员直播：金价展望\"}}"));
        // The live row sorts first, with the later time, yet the test only needs the article title
        // to appear.
        View screen = open("https://qualeno.com/vip/steam", MemberStreamActivity.class);
        waitFor(() -> texts(screen).contains("黄金内参：周度复盘"));
    }

    // Native graphics draws real pixels, which `contrastBehind` needs in order to measure the
    // title against what is drawn behind it.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void masterInterviewsListOnlyTheInterviewArticles() throws Exception {
        server.store().insert("vip_interviews", JSON.parseObject("{\"resource_type\":\"live\",\"resource\":"
                + "{\"id\":\"l1\",\"title\":\"直播：大师连线\",\"display_time\":1700002000}}"));
        View screen = fromVipTab("大师访谈", MasterInterviewActivity.class);
        waitFor(() -> texts(screen).containsAll(List.of("大师访谈：穿越周期的资产配置", "大师访谈：价值投资的边界")));
        assertTrue(texts(screen).contains("大师访谈"));
        assertFalse(texts(screen).contains("直播：大师连线"));
        // the first row's title, over the screen's dark top band, reads on the row drawn behind it
        assertTrue(contrastBehind((TextView) shown(screen, "大师访谈：穿越周期的资产配置")) >= 4.5);
    }

    @Test
    public void aMemberTopicLinkListsOnlyThatTopicsArticlesNewestFirst() throws Exception {
        // This article belongs to topic 102 while the link opens topic 101, so it must not be
        // listed.
        server.store().insert("premium_articles", JSON.parseObject(
                "{\"id\":\"7201\",\"topic_id\":\"102\",\"title\":\"另一专栏的文章\",\"display_time\":1765400000}"));
        View screen = open("wscn://qualeno.com/member/topic/101?title=宏观专栏", MemberPremiumStreamActivity.class);
        waitFor(() -> texts(screen).contains("美联储为何按兵不动"));
        List<String> shown = texts(screen);
        assertTrue(shown.contains("宏观专栏"));
        assertTrue(shown.indexOf("日元套息交易回潮") < shown.indexOf("美联储为何按兵不动"));
        assertFalse(shown.contains("另一专栏的文章"));
    }

    @Test
    public void aStarAnsweredAfterItsRowScrolledAwayLeavesTheArticleNowInThatRowUnstarred() throws Exception {
        // a kept article outside the list: it shows once the app has loaded the user's stars
        server.store().insert("favorites", JSON.parseObject("{\"uid\":\"u-star\",\"type\":\"articles\",\"resource_id\":\"3001\"}"));
        Shopper.signIn(server, "u-star", 0);
        // Twenty more topic-101 articles make the list taller than the screen, so scrolling
        // recycles rows; for example i=0 gives id 7310 at time 1700000000, and i=19 gives 7329 at
        // 1699999981.
        for (int i = 0; i < 20; i++) {
            server.store().insert("premium_articles", JSON.parseObject("{\"id\":\"73" + (10 + i) + "\",\"topic_id\":\"101\","
                    + "\"title\":\"宏观旧文" + i + "\",\"display_time\":" + (1700000000 - i) + "}"));
        }
        View screen = open("wscn://qualeno.com/member/topic/101?title=宏观专栏", MemberPremiumStreamActivity.class);
        // The stars must be loaded before the tap, otherwise the row's icon could change later for
        // an unrelated reason.
        waitFor(() -> texts(screen).contains("日元套息交易回潮") && FavoriteManager.isFavorite("3001", "articles"));
        View row = rowShowing(screen, "日元套息交易回潮");
        RecyclerView list = (RecyclerView) row.getParent();
        // the star is tapped, and before it is answered the list scrolls on: the row now shows another article
        row.findViewById(R.id.favIv).performClick();
        // Scrolling by a whole list height makes the view holder rebind the same row view to a
        // different article before the star request is answered.
        list.scrollBy(0, list.getHeight());
        assertFalse(texts(row).contains("日元套息交易回潮"));
        // Waits until the server has recorded the star for the tapped article, id 7103, which
        // means the late answer has arrived.
        waitFor(() -> FavoriteManager.isFavorite("7103", "articles"));
        // The late answer must not mark the recycled row as starred; its icon stays at the
        // unstarred glyph.
        assertEquals(start.app.getString(R.string.icon_unfav), ((TextView) row.findViewById(R.id.favIv)).getText().toString());
    }
}
