package com.qualeno.find.Main;

import static com.qualeno.find.Main.MeScreens.await;
import static com.qualeno.find.Main.MeScreens.texts;
import static com.qualeno.theme.ThemeTestSupport.fromMeMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.pelviza.router.Router;
import com.obvilin.library.TabLayout;
import com.qualeno.alien.Finger;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.Root.MainActivity;
import com.qualeno.find.Main.fragment.PremiumContentFragment;
import com.qualeno.find.Main.fragment.PurchasedFragment;
import com.qualeno.theme.ThemeTestSupport;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.data.ReadHistoryUtils;
import com.qualeno.data.entity.NewsReadEntity;
import com.qualeno.data.table.ArticleHistoryRealmEntity;
import com.qualeno.find.R;
import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.messagecenter.main.MineMessageActivity;
import com.qualeno.newsdetail.Main.NewsDetailActivityNew;
import com.qualeno.newsdetail.Main.NewsLiveDetailActivityNew;
import com.qualeno.newsmain.Main.NewsMainFragment;
import com.qualeno.newsmain.Main.NewsMainFragmentTest;
import com.qualeno.quotes.QuotesTests;
import com.qualeno.stubserver.ApiServer;
import com.qualeno.webview.BundledPage;
import com.tubb.smrv.SwipeHorizontalMenuLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import io.realm.Realm;

/** The Me tab's history pages and purchases, opened through the routes the app maps: reading history, push history, system messages, purchases. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp", shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class FindHistoryTest {

    @Rule
    public final ThemeTestSupport.StandIn start = new ThemeTestSupport.StandIn();

    private ApiServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = start.app;
        // Realm is initialised with the test app before any history is saved, because the
        // reading-history test writes to a Realm table and counts its rows.
        Realm.init(app);
        server = start.server;
        // Finishes every activity the stack still holds, so each test starts without any of them.
        ActivityStack.getInstance().finishAll();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }


    /** Opens the url as the app does and starts the screen it leads to, which must be the given one. */
    private <A extends FragmentActivity> A open(String url, Class<A> screen) {
        // Router starts the mapped activity on the app context, but Robolectric only records that
        // intent. The screen is therefore built here from the intent, after checking that the
        // route led to the expected class.
        Router.sharedRouter().open(url, app);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void readingHistoryListsTheArticlesReadAndClearingEmptiesIt() throws Exception {
        NewsReadEntity earlier = new NewsReadEntity();
        earlier.setId("701");
        earlier.setTitle("美联储维持利率不变");
        earlier.setUri(false);
        // This earlier entry is saved directly, so the history should list it beside the article
        // read during the test.
        ReadHistoryUtils.saveNewsRead(earlier);

        // An article the reader opens from the News tab (the feed's topic card lists it) goes into
        // the history once its bundled page has asked for it and it has loaded.
        NewsMainFragment news = MainScreen.tab(app, "资讯", NewsMainFragment.class);
        ThemeTestSupport.tap(NewsMainFragmentTest.feedRow(news, "降准专题"), "央行宣布下调存款准备金率0.5个百分点");
        NewsDetailActivityNew article = NewsMainFragmentTest.openedScreen(NewsDetailActivityNew.class);
        // The article counts as read only after its bundled page has called NewsDetail.loadData
        // and the answer carries the title, so the test waits on that answer.
        BundledPage page = BundledPage.of(article.detailFragment.requireView().findViewById(com.qualeno.newsdetail.R.id.webView),
                "dist/appNode.html").calls("NewsDetail", "loadData");
        MainScreen.until(() -> page.answer().contains("央行宣布下调存款准备金率0.5个百分点"));
        // back on the main screen
        article.finish();
        NewsMainFragmentTest.settle();

        View root = fromMeMenu((MainActivity) news.requireActivity(), "阅读历史", NewsHistoryActivity.class);
        await(() -> texts(root).contains("央行宣布下调存款准备金率0.5个百分点"));
        assertTrue(texts(root).contains("美联储维持利率不变"));
        // a row hides the delete menu behind it until swiped: its right edge is not the menu's red
        View row = QuotesTests.withText(root, "美联储维持利率不变");
        // Climbs from the title text up to its swipe layout so the whole row, hidden menu
        // included, is drawn.
        while (!(row instanceof SwipeHorizontalMenuLayout)) {
            row = (View) row.getParent();
        }
        Bitmap drawn = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(drawn));
        // The pixel two in from the right edge at mid height must not be the delete menu's red,
        // which shows that the menu stays hidden until a swipe.
        assertNotEquals(Color.parseColor("#F04848"), drawn.getPixel(row.getWidth() - 2, row.getHeight() / 2));

        // The title bar's second right button clears the history; idling the looper lets the list
        // update before the texts and the Realm count are checked.
        root.findViewById(R.id.base_titlebar_right2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(texts(root).contains("央行宣布下调存款准备金率0.5个百分点"));
        assertEquals(0, Realm.getDefaultInstance().where(ArticleHistoryRealmEntity.class).count());
    }

    @Test
    public void systemMessagesShowTheServersPushesNewestFirstAndALinkedOneOpensItsArticle() throws Exception {
        start.signIn("42");
        // the message center, from the Me tab's menu, opens on its tab with unread messages: 通知
        View root = fromMeMenu("消息中心", MineMessageActivity.class);
        await(() -> texts(root).contains("服务升级通知"));
        List<String> shown = texts(root);
        // Comparing positions in the shown texts checks the ordering: 降准解读专题上线 must come before
        // 服务升级通知.
        assertTrue(shown.indexOf("降准解读专题上线") < shown.indexOf("服务升级通知"));

        ThemeTestSupport.tap(root, "降准解读专题上线");
        NewsDetailActivityNew article = NewsMainFragmentTest.readOpenedArticle();
        // The opened article's entity is read by reflection; id 3001 is the article that the
        // tapped message links to.
        assertEquals("3001", ReflectionHelpers.<NewsDetailEntity>getField(article.detailFragment, "newsEntity").id);
    }

    @Test
    public void pushHistoryListsTheServersArticleAndLivePushes() throws Exception {
        // A push of type wscn_vip is stored with the current time in seconds, and the list must
        // leave it out because the app asks only for certain kinds.
        JSONObject vip = new JSONObject();
        vip.put("push_type", "wscn_vip");
        vip.put("title", "会员专享早餐");
        vip.put("content", "会员专享早餐");
        vip.put("push_time", System.currentTimeMillis() / 1000);
        server.store().insert("push_records", vip);

        View root = fromMeMenu("推送历史", HistoryPushActivity.class);
        await(() -> texts(root).contains("央行宣布下调存款准备金率0.5个百分点")
                && texts(root).contains("【美联储会议纪要】多数官员认为有必要在更长时间内维持限制性利率。"));
        // No shown text may contain null, as a field printed through string conversion would show
        // it.
        assertTrue(texts(root).stream().noneMatch(t -> t.contains("null")));
        // only the kinds the app asks for
        assertFalse(texts(root).contains("会员专享早餐"));
        // an article's push opens the article screen
        ThemeTestSupport.tap(root, "央行宣布下调存款准备金率0.5个百分点");
        ThemeTestSupport.started(NewsDetailActivityNew.class);
        // a finger on a live push's text opens its live item: the text passes the tap to its row
        View live = QuotesTests.withText(root, "【美联储会议纪要】多数官员认为有必要在更长时间内维持限制性利率。");
        View list = live;
        // Walks up from the text to the list that holds it, then waits for item animations to end
        // so the tap lands on a settled row.
        while (!(list instanceof RecyclerView)) {
            list = (View) list.getParent();
        }
        RecyclerView rows = (RecyclerView) list;
        MainScreen.until(() -> !rows.isAnimating());
        Finger.tap(live);
        // The live detail screen receives the push's item id as the nid extra; 5002 is the live
        // item behind the tapped text.
        assertEquals("5002", ThemeTestSupport.started(NewsLiveDetailActivityNew.class).getIntent().getStringExtra("nid"));
    }

    @Test
    public void purchasesListThePaidTopicsAndTheBellTurnsTheirUpdatePushesOn() throws Exception {
        start.signIn("42");
        // Records user 42 as having paid for topic 101, so that both purchases pages list that
        // topic.
        JSONObject paid = new JSONObject();
        paid.put("user_id", "42");
        paid.put("topic_id", "101");
        server.store().insert("premium_paid", paid);

        UserPurchasedActivity purchases = open("wscn://qualeno.com/purchased", UserPurchasedActivity.class);
        // first the newest content: the paid topic with its latest article
        View newest = ThemeTestSupport.page(purchases, PremiumContentFragment.class);
        await(() -> texts(newest).contains("日元套息交易回潮"));
        assertTrue(texts(newest).contains("全球宏观周报"));
        TabLayout tabs = purchases.findViewById(R.id.tabLayout);
        // The second tab must read 已购列表, and selecting it brings up PurchasedFragment.
        assertEquals("已购列表", String.valueOf(tabs.getTabAt(1).getText()));
        tabs.getTabAt(1).select();
        View list = ThemeTestSupport.page(purchases, PurchasedFragment.class);
        await(() -> texts(list).contains("全球宏观周报"));

        // todayUpdateTv acts as the bell: the tap must make the server store an enabled push for
        // topic 101 under uid 42.
        list.findViewById(R.id.todayUpdateTv).performClick();
        await(() -> {
            JSONObject push = server.store().find("topic_pushes", "topic_id", "101");
            return push != null && push.getBooleanValue("is_push") && "42".equals(push.getString("uid"));
        });
    }
}
