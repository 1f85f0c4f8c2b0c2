package com.qualeno.premium;

import static com.qualeno.member.Screen.started;
import static com.qualeno.member.Screen.texts;
import static com.qualeno.member.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.appbar.AppBarLayout;
import com.qualeno.global.model.news.child.AudioEntity;
import com.qualeno.alien.Finger;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.order.Shopper;
import com.qualeno.order.ui.ConfirmOrderActivity;
import com.qualeno.podcast.playback.MediaPlayerManager;
import com.qualeno.podcast.player.service.PlayService;
import com.qualeno.podcast.player.service.PlayerEngine;
import com.qualeno.premium.main.activity.PremiumDetailActivityV2;
import com.qualeno.premium.main.activity.PremiumTabActivity;
import com.qualeno.premium.main.activity.TopicDetailActivity;
import com.qualeno.webview.BundledPage;
import com.qualeno.webview.Widget.WSCNWebView;

import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class PremiumArticleTest {

    @Rule
    public final MallServer mall = new MallServer();

    /** The player, a process-wide singleton, stops and forgets this test's audios. */
    @After
    public void stopPlayer() {
        PlayerEngine.getInstance().clearPlaylist();
    }

    /** An article of the topic 101, which the signed-in user has not bought. */
    private JSONObject seedArticle(String id, String title, String content, boolean trial) {
        mall.signIn("u7");
        return mall.server.store().insert("articles", JSON.parseObject("{\"id\": \"" + id + "\", \"title\": \"" + title + "\","
                + " \"content\": \"<p>" + content + "</p>\", \"is_trial\": " + trial + ", \"is_need_pay\": false, \"words_count\": 1200,"
                + " \"related_topics\": [{\"id\": \"101\", \"title\": \"全球宏观周报\", \"uri\": \"wscn://qualeno.com/premium/topics/101\","
                + " \"image\": {\"vertical_image_uri\": \"\", \"horizontal_image_uri\": \"\"},"
                + " \"product\": {\"id\": 5101, \"price\": 19900, \"is_paid\": false}}]}"));
    }

    /** The article opened by its link (as the topic's table of contents lists it) once its page has loaded. */
    private PremiumDetailActivityV2 open(String id, String title) throws Exception {
        return loaded(mall.open("wscn://qualeno.com/premium/articles/" + id), title);
    }

    /** The Mall as the user opened it from the launcher (once: the screens opened from it stay under the ones after). */
    private PremiumTabActivity home;

    private PremiumTabActivity home() throws Exception {
        return home != null ? home : (home = mall.mall());
    }

    /** The article as a user reaches it (the Mall, its topic, the article its page lists) once its page has loaded. */
    private PremiumDetailActivityV2 fromTopic(String title) throws Exception {
        return loaded(mall.tap(mall.tap(home(), "全球宏观周报"), title), title);
    }

    private static PremiumDetailActivityV2 loaded(PremiumDetailActivityV2 screen, String title) throws Exception {
        // What the article page's script does once loaded: it asks the app for the article.
        pageCalls(screen, "init", "{}");
        View root = screen.getWindow().getDecorView();
        waitFor(() -> texts(root).contains(title));
        return screen;
    }

    private static String script(PremiumDetailActivityV2 screen) {
        return String.valueOf(shadowOf((WSCNWebView) screen.findViewById(R.id.webView)).getLastEvaluatedJavascript());
    }

    /** A call of the script of the screen's bundled page (paidnode/index.html) to the app. */
    private static void pageCalls(PremiumDetailActivityV2 screen, String action, String args) throws Exception {
        BundledPage.of(screen.findViewById(R.id.webView), "paidnode/index.html").calls("PaidMedia", action, args);
    }

    @Test
    public void aTrialArticleOfAnUnboughtTopicIsHandedToThePageWithTheTopicsOfferBelow() throws Exception {
        mall.signIn("u7");
        PremiumDetailActivityV2 screen = fromTopic("美联储为何按兵不动");
        waitFor(() -> script(screen).contains("<p>利率路径的三种情形"));
        waitFor(() -> texts(screen.getWindow().getDecorView()).containsAll(List.of("查看专栏详情", "立即购买")));
        // below the article, the topics of the channel that sells its topic
        waitFor(() -> texts(screen.getWindow().getDecorView()).contains("相关特辑"));

        // The bottom bar's buy button offers the topic's product; the sheet's buy button orders it at once.
        Finger.tap(Shopper.shown(screen.findViewById(R.id.paidLayout), "立即购买"));
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("bottomDialog") != null);
        View sheet = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("bottomDialog")).getDialog().getWindow().getDecorView();
        waitFor(() -> Shopper.shown(sheet, "立即购买") != null && Shopper.shown(sheet, "立即购买").getWidth() > 0);
        Finger.tap(Shopper.shown(sheet, "立即购买"));
        MainScreen.await(() -> started(mall.app, ConfirmOrderActivity.class));
        assertEquals("101", mall.server.store().find("cart_items", "user_id", "u7").getString("commodity_id"));
    }

    @Test
    public void anAudioOfThePagePlaysAndTheTopicsAudiosBecomeThePlayersList() throws Exception {
        // The article's body holds its audio, which the page shows; a tap on it is the page's call.
        mall.signIn("u7");
        PremiumDetailActivityV2 screen = fromTopic("美联储为何按兵不动");
        waitFor(() -> script(screen).contains("media-audio"));
        pageCalls(screen, "audioPlay", "{\"url\": \"https://media.example/premium/7101.mp3\", \"title\": \"美联储为何按兵不动\"}");
        // The route wscn://qualeno.com/premium/audio hands the audio to the player's service.
        // (the app's start starts services of its own too, at their own time)
        waitFor(() -> {
            Intent started = shadowOf(screen).getNextStartedService();
            return started != null && PlayService.class.getName().equals(started.getComponent().getClassName());
        });
        waitFor(() -> MediaPlayerManager.getInstance().getPlaylistSize() == 2);
        List<AudioEntity> list = MediaPlayerManager.getInstance().getPlaylist();
        assertEquals("美联储为何按兵不动", list.get(0).getTitle());
        assertEquals("日元套息交易回潮", list.get(1).getTitle());
    }

    @Test
    public void aPaidArticleKeepsItsTextAndAudioFromAUserWhoHasNotBoughtItsTopic() throws Exception {
        mall.signIn("u7");
        PremiumDetailActivityV2 screen = open("7103", "日元套息交易回潮");
        waitFor(() -> script(screen).contains("日元套息交易回潮")
                && texts(screen.getWindow().getDecorView()).contains("立即购买"));
        assertFalse(script(screen).contains("<p>低利率货币的再定价"));
        assertFalse(script(screen).contains("media-audio"));

        // Once the topic is bought, its page lists the article, and the article's page gets its text and audio.
        JSONObject bought = new JSONObject();
        bought.put("user_id", "u7");
        bought.put("topic_id", "101");
        mall.server.store().insert("premium_paid", bought);
        PremiumDetailActivityV2 again = fromTopic("日元套息交易回潮");
        waitFor(() -> script(again).contains("<p>低利率货币的再定价") && script(again).contains("media-audio"));

        // Topic 201 (A股策略内参, from the Mall's bestsellers): a finger on its trial lesson opens that lesson, its text
        // served; once the topic is bought, a finger on its paid lesson opens that one with its text.
        View ranks = mall.tap(home(), "畅销榜").getWindow().getDecorView();
        PremiumDetailActivityV2 trial = lesson(ranks, "盘前：量能回暖看券商");
        waitFor(() -> script(trial).contains("<p>成交额重回万亿之上"));
        JSONObject strategy = new JSONObject();
        strategy.put("user_id", "u7");
        strategy.put("topic_id", "201");
        mall.server.store().insert("premium_paid", strategy);
        PremiumDetailActivityV2 paid = lesson(ranks, "盘前：红利资产的再平衡");
        waitFor(() -> script(paid).contains("<p>高股息板块的估值与分红"));
    }

    /** A lesson of topic 201 as a finger reaches it from the Mall's 畅销榜: the topic's row, the lesson's row, once its page has loaded. */
    private PremiumDetailActivityV2 lesson(View ranks, String title) throws Exception {
        // (the row of the page in view: the weekly page beside it lists the topic too)
        Finger.tap(MainScreen.await(() -> Shopper.shown(ranks, "A股策略内参", row -> row.getGlobalVisibleRect(new Rect()))));
        TopicDetailActivity topic = MainScreen.open(MainScreen.await(() -> started(mall.app, TopicDetailActivity.class)));
        View page = topic.getWindow().getDecorView();
        waitFor(() -> Shopper.shown(page, title) != null);
        // the user scrolls the page's header away
        ((AppBarLayout) page.findViewById(R.id.appBarLayout)).setExpanded(false, false);
        waitFor(() -> !page.isLayoutRequested());
        Finger.tap(Shopper.shown(page, title));
        return loaded(MainScreen.open(MainScreen.await(() -> started(mall.app, PremiumDetailActivityV2.class))), title);
    }

    @Test
    public void theNewUserPackageUnlocksAPaidArticleOnceAndRefusesWhenNoUnlockIsLeft() throws Exception {
        seedArticle("7103", "日本央行的退出之路", "收益率曲线控制的终点", false).put("product_id", "a7103");
        seedArticle("7104", "新兴市场的资金流向", "美元走强下的再平衡", false).put("product_id", "a7104");
        JSONObject user = mall.server.store().find("users", "uid", "u7");
        user.put("left_unlock_article_quantity", 1);
        PremiumDetailActivityV2 screen = open("7103", "日本央行的退出之路");
        waitFor(() -> texts(screen.getWindow().getDecorView()).contains("立即购买"));
        assertFalse(script(screen).contains("收益率曲线控制的终点"));

        // The page's unlock button: the server spends the package's unlock, and the page is told to load again.
        pageCalls(screen, "unlockFreeQuantity", "{}");
        waitFor(() -> script(screen).contains("__YutaNotifyDataChange"));
        pageCalls(screen, "init", "{}");
        waitFor(() -> script(screen).contains("收益率曲线控制的终点"));
        assertEquals(0, user.getIntValue("left_unlock_article_quantity"));
        assertEquals(1, mall.server.store().where("premium_unlocked", u -> "u7".equals(u.getString("user_id"))).size());

        // None left: the next paid article stays locked.
        PremiumDetailActivityV2 other = open("7104", "新兴市场的资金流向");
        pageCalls(other, "unlockFreeQuantity", "{}");
        waitFor(() -> "解锁失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(script(other).contains("美元走强下的再平衡"));
        assertEquals(1, mall.server.store().all("premium_unlocked").size());
    }
}
