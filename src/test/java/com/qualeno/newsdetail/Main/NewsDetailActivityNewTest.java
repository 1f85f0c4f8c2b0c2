/*
 * Robolectric tests that drive the article detail screens end to end, against a stub API server
 * whose store each test seeds and later inspects. A typical test inserts rows through
 * server.store(), signs a reader in with signIn, opens a screen by routing a link and building the
 * activity that the router started, and then polls with await or MainScreen.until until the screen
 * or the store reaches the expected state. Together the tests cover favorites, page likes,
 * read-later, bulletin titles, attachment mail, video downloads, comments and replies, ratings,
 * coupon unlocks and the newsletter prompt. The StartedApp rule supplies the server, which seed
 * copies into a field before each test. After each test, signOut closes the main screen and
 * removes the account so no reader carries over. The recursive helpers rowOf and texts walk view
 * trees to find list rows and visible text.
 */
package com.qualeno.newsdetail.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.pelviza.router.Router;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.LoginActivity;
import com.qualeno.account.main.entity.AccountEntity;
import com.qualeno.alien.Finger;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StandInServer;
import com.qualeno.alien.StartedApp;
import com.qualeno.alien.lazyload.lifecycle.ActivityStackCallbacks;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.follow.ui.ColumnsFragment;
import com.qualeno.data.table.DownloadFileRealmEntity;
import com.qualeno.global.dialog.VideoDownloadDialog;
import com.qualeno.global.widget.NewsDetailBottomView;
import com.qualeno.newsdetail.Sub.dialog.NewCommentDialog;
import com.qualeno.newsmain.Main.NewsMainFragment;
import com.qualeno.newsmain.Main.NewsMainFragmentTest;
import com.qualeno.newsdetail.R;
import com.qualeno.order.Shopper;
import com.qualeno.order.dialog.CouponUnlockHandler;
import com.qualeno.rpc.ApiClient;
import com.qualeno.stubserver.ApiServer;
import com.qualeno.theme.ThemeTestSupport;
import com.qualeno.webview.BundledPage;


import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityNewTest {

    /**
     * Starts the app for every test; its server is the stub that all store reads and writes below
     * go to.
     */
    @Rule
    public final StartedApp start = new StartedApp();

    /**
     * Same instance as start.server, set before every test by seed; the helpers favorite and
     * comment and all the store assertions read it.
     */
    private ApiServer server;

    @Before
    public void seed() {
        server = start.server;
    }

    @After
    public void signOut() {
        // The main screen is closed before the account is removed, and both run after every test
        // whether it passed or failed.
        MainScreen.close();
        AccountManager.getInstance().removeCurrentAccount();
    }

    /**
     * Makes uid a signed-in reader on both sides: the server gets a users row whose token is
     * "token-" plus uid, and the client keeps an account and a request header with that same
     * token. display_name is "读者" plus uid, which is why a reply by 8009 later shows as "读者8009 :
     * 说得对".
     */
    private void signIn(String uid) {
        JSONObject user = new JSONObject();
        user.put("id", uid);
        user.put("uid", uid);
        user.put("token", "token-" + uid);
        user.put("display_name", "读者" + uid);
        // Without this row the stub server would hold no user whose token matches the one sent
        // below.
        server.store().insert("users", user);
        AccountEntity account = new AccountEntity();
        account.uid = uid;
        account.token = "token-" + uid;
        // The token goes out before the account is kept, as the account's first request carries it.
        ApiClient.getInstance().setHeaders(new HashMap<>(Collections.singletonMap("X-Ivanka-Token", "token-" + uid)));
        AccountManager.getInstance().saveAccount("", account);
    }

    /**
     * Polls done until it holds, failing with "not shown in time" once 15 seconds of wall-clock
     * time have passed. Each round advances the main looper by 50 ms of simulated time, so posted
     * and delayed main-thread work runs, and then sleeps 5 ms of real time so other threads can
     * post their results. A condition that turns true on the third check returns after about 100
     * ms of looper time.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is real time, not looper time, so a test that never reaches its state fails
        // after at most about 15 seconds.
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("not shown in time");
            }
            // Without idling the looper nothing posted to the main thread would run, and the
            // condition could never change under Robolectric.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /** Opens the link through the app's router; the article screen it starts. */
    private static Intent routed(String url, Bundle extras) {
        // Routing from the application context puts the started intents on the application's
        // shadow, where they are read back below.
        Application app = RuntimeEnvironment.getApplication();
        Router.sharedRouter().open(url, extras, app);
        // getNextStartedActivity takes intents off the queue one at a time; the loop drops every
        // intent that is not for NewsDetailActivityNew, so an earlier or extra start does not
        // confuse the caller.
        Intent started = shadowOf(app).getNextStartedActivity();
        while (started != null && !NewsDetailActivityNew.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedActivity();
        }
        // If the queue runs out before the article screen turns up, started is null and the test
        // fails here.
        assertNotNull(started);
        return started;
    }

    /**
     * setup() creates, starts and resumes the activity but does not make it visible, so views get
     * no size; the rating tests therefore build the activity with visible() themselves.
     */
    private static NewsDetailActivityNew open(String nid) {
        return Robolectric.buildActivity(NewsDetailActivityNew.class, routed("wscn://qualeno.com/articles/" + nid, new Bundle())).setup().get();
    }

    /** Plays the bundled page the screen loaded: on load its script asks for the article (NewsDetail.loadData). */
    private static BundledPage loaded(WebView webView, String template) throws Exception {
        // The returned page is the one later calls and answer() checks use in the same test.
        return BundledPage.of(webView, template).calls("NewsDetail", "loadData");
    }

    /**
     * Gives the first favorites row of uid whose resource_id is id, or null when the server keeps
     * none; the star test uses null to show that a favorite was dropped.
     */
    private JSONObject favorite(String uid, String id) {
        List<JSONObject> kept = server.store().where("favorites",
                f -> uid.equals(f.getString("uid")) && id.equals(f.getString("resource_id")));
        return kept.isEmpty() ? null : kept.get(0);
    }


    @Test
    public void anArticleTheReaderKeepsShowsItsStarWhichATapDropsAndASecondTapKeepsAgain() throws Exception {
        // The favorite is seeded before the screen opens, so the star's first state comes from the
        // server and must read as starred.
        signIn("8001");
        JSONObject kept = new JSONObject();
        kept.put("uid", "8001");
        kept.put("type", "articles");
        kept.put("resource_id", "3001");
        server.store().insert("favorites", kept);
        // the article, as the News tab's feed opens it (its topic card lists it)
        NewsMainFragment news = MainScreen.tab(start.app, "资讯", NewsMainFragment.class);
        View card = NewsMainFragmentTest.feedRow(news, "降准专题");
        // Swipes the card's parent list upward from 80% to 30% of its height, so the article line
        // inside the topic card is on screen before the tap.
        Finger.swipe((View) card.getParent(), 0.5f, 0.8f, 0.5f, 0.3f);
        // The row is looked up again after the swipe instead of reusing card.
        Finger.tap(Shopper.shown(NewsMainFragmentTest.feedRow(news, "降准专题"), "央行宣布下调存款准备金率0.5个百分点"));
        NewsDetailActivityNew activity = NewsMainFragmentTest.readOpenedArticle();
        // Attaches to the page that the feed-opened screen loaded, without calling loadData as
        // loaded does.
        BundledPage page = BundledPage.of(activity.detailFragment.requireView().findViewById(R.id.webView), "dist/appNode.html");
        // the page shows the article the screen answers with
        await(() -> page.answer().contains("央行宣布下调存款准备金率0.5个百分点"));
        NewsDetailBottomView bar = activity.detailFragment.requireView().findViewById(R.id.allowView);
        TextView star = (TextView) bar.starView();
        // Both states are glyph strings from resources, so the star's state is read by comparing
        // its text to them.
        String notStarred = activity.getString(R.string.icon_not_star);
        String starred = activity.getString(R.string.icon_star);
        // The bar takes its clicks a second after the article shows; the star shows the state the server
        // keeps once its load has answered (a tap before that answer would be undone by it).
        await(() -> shadowOf(bar).getOnClickListener() != null && bar.getVisibility() == View.VISIBLE
                && starred.contentEquals(star.getText()));

        Finger.tap(star);
        await(() -> notStarred.contentEquals(star.getText()));
        // The first tap removes the server row, so the store and the screen agree on the unstarred
        // state.
        assertNull(favorite("8001", "3001"));

        // A second tap returns the article to where it was, on the screen and on the server.
        Finger.tap(star);
        await(() -> starred.contentEquals(star.getText()));
        assertNotNull(favorite("8001", "3001"));
        // Runs on the same page and under the same reader 8001, so the like checks need no second
        // screen.
        likedAndUnlikedOnThePage(page);
    }

    /**
     * The like under the article's body (dist/article.js): the page asks the reader's like and the count
     * (articleLike alter 0), a tap likes (like 1) and a second unlikes (-1), each answer reaching the page;
     * the store's likes and the article's like_count agree. A guest's tap leads to sign-in.
     */
    private void likedAndUnlikedOnThePage(BundledPage page) throws Exception {
        // The bundled template must contain the hidden like element, or the page could never show
        // the like answers checked below.
        assertTrue("the page shows no like", BundledPage.asset("dist/appNode.html").contains("<div id=\"like\" class=\"like\" hidden></div>"));
        JSONObject article = server.store().find("articles", "id", "3001");
        // count is read once and the same row object is read again after each call; the store
        // updates that object in place, so with a count of 5 the expected values are 5, then 6
        // after liking, then 5 again after unliking.
        int count = article.getIntValue("like_count");
        page.calls("NewsDetail", "articleLike", "{\"alter\":0}");
        await(() -> page.answer().contains("\"is_like\":false") && page.answer().contains("\"like_count\":" + count));
        page.calls("NewsDetail", "articleLike", "{\"alter\":1,\"like\":1}");
        await(() -> page.answer().contains("\"is_like\":true") && page.answer().contains("\"like_count\":" + (count + 1)));
        // Exactly one likes row for this reader and article proves the like was not stored twice.
        assertEquals(1, server.store().where("likes", l -> "8001".equals(l.getString("uid"))
                && "article".equals(l.getString("content_type")) && "3001".equals(l.getString("content_id"))).size());
        assertEquals(count + 1, article.getIntValue("like_count"));
        page.calls("NewsDetail", "articleLike", "{\"alter\":1,\"like\":-1}");
        await(() -> page.answer().contains("\"is_like\":false") && page.answer().contains("\"like_count\":" + count));
        // Unliking removes every like of 8001, not just a flag on the row.
        assertTrue(server.store().where("likes", l -> "8001".equals(l.getString("uid"))).isEmpty());
        assertEquals(count, article.getIntValue("like_count"));
        // a guest's tap is sent to sign in, and nothing is kept
        AccountManager.getInstance().removeCurrentAccount();
        page.calls("NewsDetail", "articleLike", "{\"alter\":1,\"like\":1}");
        // The guest's call must have started the login screen; it is closed so it does not stay on
        // the stack.
        NewsMainFragmentTest.openedScreen(LoginActivity.class).finish();
        // Checked for any reader, so no like for article 3001 was stored during the guest's
        // attempt.
        assertTrue(server.store().where("likes", l -> "3001".equals(l.getString("content_id"))).isEmpty());
    }

    @Test
    public void aLiveItemLinkOpensTheLiveDetailWhoseStarKeepsItAsAFavorite() throws Exception {
        signIn("8005");
        // The live item link is opened directly rather than through routed, so the first started
        // intent must already be the live detail screen.
        Application app = RuntimeEnvironment.getApplication();
        Router.sharedRouter().open("https://qualeno.com/livenews/5002", app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsLiveDetailActivityNew.class.getName(), started.getComponent().getClassName());
        NewsLiveDetailActivityNew activity = Robolectric.buildActivity(NewsLiveDetailActivityNew.class, started).setup().get();
        // The live screen uses its own template; the page is loaded only so the screen finishes
        // its load, and its answers are not checked here.
        loaded(activity.detailFragment.requireView().findViewById(R.id.webView), "dist/appLiveNode.html");
        NewsDetailBottomView bar = activity.detailFragment.requireView().findViewById(R.id.allowView);
        // The star is clicked only once the bar has a listener and shows; a click before that
        // would be lost.
        await(() -> shadowOf(bar).getOnClickListener() != null && bar.getVisibility() == View.VISIBLE);

        bar.starView().performClick();
        await(() -> activity.getString(R.string.icon_star).contentEquals(((TextView) bar.starView()).getText()));
        // Exactly one favorites row for this reader and item, so the tap stored the favorite once.
        assertEquals(1, server.store().where("favorites", f -> "8005".equals(f.getString("uid"))
                && "5002".equals(f.getString("resource_id"))).size());
    }

    @Test
    public void readLaterSendsAVisitorToLoginAndKeepsTheArticleOnTheReadersList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The screens the start tracks (AppInitializer registers these callbacks).
        app.registerActivityLifecycleCallbacks(new ActivityStackCallbacks());
        NewsDetailActivityNew article = open("3001");
        Bundle link = new Bundle();
        // Read-later takes the article it keeps from this uri extra rather than from the screen it
        // is called on.
        link.putString("uri", "https://qualeno.com/articles/3001");

        // A visitor is sent to log in first, and nothing is kept.
        Router.sharedRouter().open("wscn://qualeno.com/add/to/later/read/action", new Bundle(link), article);
        // Idling lets the router's posted work start the login screen before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(article).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The whole readlater table is still empty, so the visitor's attempt kept nothing for
        // anyone.
        assertTrue(server.store().all("readlater").isEmpty());

        signIn("8006");
        Router.sharedRouter().open("wscn://qualeno.com/add/to/later/read/action", new Bundle(link), article);
        await(() -> !server.store().where("readlater", r -> "8006".equals(r.getString("uid"))).isEmpty());
        // The kept row names article 3001, the one given in the uri extra.
        assertEquals("3001", server.store().where("readlater", r -> "8006".equals(r.getString("uid"))).get(0).getString("article_id"));

        // The read-later list shows it.
        Router.sharedRouter().open("wscn://qualeno.com/readlater/list", app);
        Intent list = shadowOf(app).getNextStartedActivity();
        LaterReadListActivity shown = Robolectric.buildActivity(LaterReadListActivity.class, list).setup().get();
        await(() -> com.qualeno.newsmain.Main.NewsMainFragmentTest.texts(shown.getWindow().getDecorView())
                .contains("央行宣布下调存款准备金率0.5个百分点"));
    }

    @Test
    public void aFundNewsRowOpensItsBulletinOnTheStockDetailPage() throws Exception {
        // Seeds a fund bulletin whose id 7001 is the last segment of the stock link opened below.
        JSONObject bulletin = new JSONObject();
        bulletin.put("id", "7001");
        bulletin.put("fund", "000001");
        bulletin.put("title", "成长混合基金2023年年度报告");
        bulletin.put("content", "<p>报告期内基金份额净值增长率为3.2%。</p>");
        bulletin.put("bulletin_date_str", "2024-03-30");
        server.store().insert("fund_bulletins", bulletin);
        Application app = RuntimeEnvironment.getApplication();
        Bundle from = new Bundle();
        // The FundNews source is what makes the stock route read this id as a fund bulletin.
        from.putString("source", "FundNews");

        Router.sharedRouter().open("wscn://qualeno.com/articles/stock/7001", from, app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(StockNewsDetailActivity.class.getName(), started.getComponent().getClassName());
        StockNewsDetailActivity activity = Robolectric.buildActivity(StockNewsDetailActivity.class, started).setup().get();
        // The fragment's view is not ready right after setup, so the page is looked up only once
        // it exists.
        await(() -> activity.detailFragment.getView() != null);
        loaded(activity.detailFragment.requireView().findViewById(R.id.wscnWebView), "dist/appNode.html");
        TitleBar bar = activity.findViewById(R.id.titlebar);
        // String.valueOf turns a missing title into the text "null", so the wait simply keeps
        // polling until the real title shows.
        await(() -> "成长混合基金2023年年度报告".equals(String.valueOf(bar.getTitle())));
    }

    @Test
    public void anAttachmentTheArticleOffersIsMailedToTheReadersNewsletterAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The screens the start tracks (AppInitializer registers these callbacks).
        app.registerActivityLifecycleCallbacks(new ActivityStackCallbacks());
        signIn("8008");
        // The account's refresh after signing in (its server record has a name) lands first: it
        // would otherwise drop the address set below, which that record did not hold yet.
        await(() -> !AccountManager.getInstance().getNickname().isEmpty());
        // The article's body holds an attachment, which its page shows; a tap on it is the page's call.
        JSONObject article = server.store().find("articles", "id", "3001");
        // The placeholder comment in the body is replaced by the block in content_args that has
        // the same placeholder text.
        article.put("content", "<p>附件如下。</p><!--doc#1-->");
        article.put("content_args", JSONObject.parseArray("[{\"type\":\"doc\",\"placeholder\":\"<!--doc#1-->\","
                + "\"title\":\"年度策略.pdf\",\"uri\":\"https://files.example/3001.pdf\"}]"));
        NewsDetailActivityNew activity = open("3001");
        BundledPage page = loaded(activity.detailFragment.requireView().findViewById(R.id.webView), "dist/appNode.html");
        // The page's answer must contain the doc block and its title before the page's tap can be
        // simulated.
        await(() -> page.answer().contains("wscn-doc") && page.answer().contains("年度策略.pdf"));
        // The same attachment payload is sent twice below: once without an address on file, then
        // with one.
        String attachment = "{\"title\":\"年度策略.pdf\",\"source-uri\":\"https://files.example/3001.pdf\"}";

        // Without an address the reader is asked for one first, and nothing is sent.
        page.calls("NewsDetail", "getAttchment", attachment);
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("NewsletterDialog") != null);
        // Extra looper time gives any send that the call might start a chance to land before the
        // mails table is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(server.store().all("mails").isEmpty());

        // With one, the page's attachment goes to it.
        server.store().find("users", "uid", "8008").put("news_letter", "reader@example.com");
        // An account refresh answered before the server held the address would drop it again.
        StandInServer.awaitCalls();
        shadowOf(Looper.getMainLooper()).idle();
        // The client account is given the same address that the server row now holds, so the next
        // call sees an address on both sides.
        AccountManager.getInstance().setNewsLetter("reader@example.com");
        page.calls("NewsDetail", "getAttchment", attachment);
        await(() -> !server.store().all("mails").isEmpty());
        // The mail carries the address, the attachment's title and the article it came from.
        JSONObject mail = server.store().all("mails").get(0);
        assertEquals("reader@example.com", mail.getString("to"));
        assertEquals("年度策略.pdf", mail.getString("att_name"));
        assertEquals("3001", mail.getString("article_id"));
    }

    @Test
    public void aVideoOfTheArticleIsQueuedFromTheBottomBarsDownloadAndItsFileIsKept() throws Exception {
        // The screens the start tracks: the download's sheet opens on the top one.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityStackCallbacks());
        // on Wi-Fi, where a video downloads at once
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Puts a file in the stub server's files table so that the url built below can be
        // downloaded.
        server.store().table("files").put("3001-720.mp4", "降准解读视频");
        String url = server.baseUrl() + "/files/3001-720.mp4";
        JSONObject article = server.store().find("articles", "id", "3001");
        article.put("content", "<p>解读如下。</p><!--video#1-->");
        article.put("content_args", JSONObject.parseArray("[{\"type\":\"video\",\"placeholder\":\"<!--video#1-->\","
                + "\"title\":\"降准解读\",\"play_uris\":[{\"uri\":\"" + url + "\",\"resolution\":\"720P\"}]}]"));
        NewsDetailActivityNew activity = open("3001");
        loaded(activity.detailFragment.requireView().findViewById(R.id.webView), "dist/appNode.html");
        NewsDetailBottomView bar = activity.detailFragment.requireView().findViewById(R.id.allowView);
        // The download button is tapped only once both the bar and the button are on screen.
        await(() -> bar.isShown() && bar.findViewById(R.id.download).isShown());
        Finger.tap(bar.findViewById(R.id.download));
        // Waits for the download sheet to have a view that shows the 720P choice, since that row
        // is what gets tapped next.
        await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof VideoDownloadDialog
                && f.getView() != null && Shopper.shown(f.getView(), "720P") != null));
        Fragment sheet = activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof VideoDownloadDialog).findFirst().get();
        Finger.tap(Shopper.shown(sheet.requireView(), "720P"));
        // queued as a video, then downloaded: its record ends finished
        await(() -> {
            // A fresh Realm instance is fetched on each poll; the record is matched by its
            // download url.
            DownloadFileRealmEntity record = Realm.getDefaultInstance().where(DownloadFileRealmEntity.class).equalTo("downloadUrl", url).findFirst();
            return record != null && "video".equals(record.getContent_type()) && record.getState() == 30;
        });
    }

    @Test
    public void aVideoAfterAnImageIsQueuedUnderTheVideosTitle() throws Exception {
        // This test sets up no Wi-Fi network and no stub file, so only the queued record is
        // checked, not a finished download.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityStackCallbacks());
        String url = server.baseUrl() + "/files/3001-720.mp4";
        JSONObject article = server.store().find("articles", "id", "3001");
        // An image block comes before the video, so a name taken from the first block would not be
        // the video's title.
        article.put("content", "<!--image#1--><p>解读如下。</p><!--video#1-->");
        article.put("content_args", JSONObject.parseArray("[{\"type\":\"image\",\"placeholder\":\"<!--image#1-->\",\"uri\":\"https://img.example/3001.jpg\"},"
                + "{\"type\":\"video\",\"placeholder\":\"<!--video#1-->\",\"title\":\"降准解读\",\"play_uris\":[{\"uri\":\"" + url + "\",\"resolution\":\"720P\"}]}]"));
        NewsDetailActivityNew activity = open("3001");
        loaded(activity.detailFragment.requireView().findViewById(R.id.webView), "dist/appNode.html");
        NewsDetailBottomView bar = activity.detailFragment.requireView().findViewById(R.id.allowView);
        await(() -> bar.isShown() && bar.findViewById(R.id.download).isShown());
        Finger.tap(bar.findViewById(R.id.download));
        await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof VideoDownloadDialog
                && f.getView() != null && Shopper.shown(f.getView(), "720P") != null));
        Fragment sheet = activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof VideoDownloadDialog).findFirst().get();
        Finger.tap(Shopper.shown(sheet.requireView(), "720P"));
        // the record is named after the video block, not the image before it
        DownloadFileRealmEntity record = Realm.getDefaultInstance().where(DownloadFileRealmEntity.class).equalTo("downloadUrl", url).findFirst();
        assertEquals("降准解读", record.getFileName());
    }

    @Test
    @Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
    public void theCommentBoxPostsTheTextAndAReplyLineOpensTheRepliesWhereTheReaderAnswers() throws Exception {
        signIn("8002");
        // Read before the screen opens, so the wait below can check an increase of exactly one.
        int viewsBefore = server.store().find("articles", "id", "3004").getIntValue("pageviews");
        // the article, as the News tab's feed opens it
        NewsDetailActivityNew activity = NewsMainFragmentTest.readArticle(
                MainScreen.tab(start.app, "资讯", NewsMainFragment.class), "国际油价连续第三日上涨");
        // The loaded article counts itself as viewed (POST pageview/articles/:id/inc).
        MainScreen.until(() -> server.store().find("articles", "id", "3004").getIntValue("pageviews") == viewsBefore + 1);
        NewsDetailBottomView bar = activity.detailFragment.requireView().findViewById(R.id.allowView);
        MainScreen.until(() -> shadowOf(bar).getOnClickListener() != null && bar.getVisibility() == View.VISIBLE);

        bar.findViewById(R.id.et).performClick();
        // The comment box is a child fragment of the detail fragment, tagged COMMENT_DIALOG.
        MainScreen.until(() -> activity.detailFragment.getChildFragmentManager().findFragmentByTag("COMMENT_DIALOG") != null);
        NewCommentDialog box = (NewCommentDialog) activity.detailFragment.getChildFragmentManager().findFragmentByTag("COMMENT_DIALOG");
        MainScreen.until(() -> box.getDialog() != null && box.getDialog().isShowing());
        View content = box.getDialog().findViewById(R.id.editText);

        // Spaces alone are no comment: nothing is sent and the box stays open.
        ((EditText) content).setText("   ");
        box.getDialog().findViewById(R.id.send).performClick();
        // Settling first means any send the click might have started has finished before the
        // empty-store check.
        NewsMainFragmentTest.settle();
        assertEquals(0, server.store().where("comments", c -> "8002".equals(c.getString("uid"))).size());

        ((EditText) content).setText("降息节奏值得关注");
        box.getDialog().findViewById(R.id.send).performClick();
        MainScreen.until(() -> !server.store().where("comments", c -> "8002".equals(c.getString("uid"))).isEmpty());
        JSONObject posted = server.store().where("comments", c -> "8002".equals(c.getString("uid"))).get(0);
        assertEquals("降息节奏值得关注", posted.getString("content"));
        // The comment is stored against the article that was opened, 3004.
        assertEquals("3004", posted.getString("resource_id"));

        // Under the article, the seeded comment shows the line of its reply, which opens the replies.
        View screen = activity.getWindow().getDecorView();
        MainScreen.until(() -> texts(screen).contains("油市观察 : 同意，下周的库存数据是关键。"));
        NewsMainFragmentTest.settle();
        // The bar's comment button turns to the comments, where the seeded comment's buttons are the placeholders
        // that carry their words (评论 with the count of its one reply beside it, 赞 with none); a tap likes the
        // comment, whose count then shows beside the liked placeholder.
        Finger.tap(bar.findViewById(R.id.comment_parent));
        // The comments page is item 1 of the pager; the wait makes sure the pager has turned
        // before its view is read.
        NewsMainFragmentTest.turned(activity.findViewById(R.id.viewPager));
        View comments = activity.getPagerAdapter().getItem(1).requireView();
        String seeded = "油价连涨三日，通胀回落的节奏可能要放慢了。";
        MainScreen.until(() -> rowOf(comments, seeded) != null);
        TextView reply = rowOf(comments, seeded).findViewById(R.id.comment);
        // The reply button's icon is checked by the drawable resource it was created from.
        assertEquals(R.drawable.global_drawable_comment, shadowOf(reply.getCompoundDrawables()[0]).getCreatedFromResId());
        assertEquals("1", reply.getText().toString());
        TextView like = rowOf(comments, seeded).findViewById(R.id.upVoteTv);
        assertEquals(R.drawable.global_comment_unliked, shadowOf(like.getCompoundDrawables()[0]).getCreatedFromResId());
        // An empty like text means no likes yet; after the tap it becomes "1".
        assertEquals("", like.getText().toString());
        Finger.tap(like);
        MainScreen.until(() -> "1".contentEquals(((TextView) rowOf(comments, seeded).findViewById(R.id.upVoteTv)).getText()));
        assertEquals(R.drawable.global_comment_liked, shadowOf(((TextView) rowOf(comments, seeded)
                .findViewById(R.id.upVoteTv)).getCompoundDrawables()[0]).getCreatedFromResId());
        // liked_by is stored as a JSON array text that lists the reader.
        assertEquals("[\"8002\"]", server.store().find("comments", "id", "9001").getString("liked_by"));
        ThemeTestSupport.tap(screen, "油市观察 : 同意，下周的库存数据是关键。");
        // The reply line's tap must start the replies screen, which is then built and read.
        CommentReplyActivity replies = NewsMainFragmentTest.openedScreen(CommentReplyActivity.class);
        View page = replies.getWindow().getDecorView();
        MainScreen.until(() -> texts(page).contains("油价连涨三日，通胀回落的节奏可能要放慢了。")
                && texts(page).contains("同意，下周的库存数据是关键。"));
        assertTrue(texts(page).contains("宏观老张"));

        // The bar under the replies answers the comment; the reply joins the list.
        replies.findViewById(R.id.commentEditText).performClick();
        // The reply box on that screen is tagged "reply", in the activity's own fragment manager.
        MainScreen.until(() -> replies.getSupportFragmentManager().findFragmentByTag("reply") != null);
        NewCommentDialog answer = (NewCommentDialog) replies.getSupportFragmentManager().findFragmentByTag("reply");
        MainScreen.until(() -> answer.getDialog() != null && answer.getDialog().isShowing());
        ((EditText) answer.getDialog().findViewById(R.id.editText)).setText("库存下降的话油价还要涨");
        answer.getDialog().findViewById(R.id.send).performClick();
        // The new reply is stored under root comment 9001 by reader 8002.
        MainScreen.until(() -> !server.store().where("comments", c -> "9001".equals(c.getString("root_comment_id"))
                && "8002".equals(c.getString("uid"))).isEmpty());
        MainScreen.until(() -> texts(page).contains("库存下降的话油价还要涨"));
        // The seeded reply stays listed next to the new one.
        assertTrue(texts(page).contains("同意，下周的库存数据是关键。"));
    }

    @Test
    @Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
    public void aCommentTheServerRefusesShowsTheServersMessage() throws Exception {
        signIn("8003");
        NewsDetailActivityNew activity = NewsMainFragmentTest.readArticle(
                MainScreen.tab(start.app, "资讯", NewsMainFragment.class), "国际油价连续第三日上涨");
        NewsDetailBottomView bar = activity.detailFragment.requireView().findViewById(R.id.allowView);
        MainScreen.until(() -> shadowOf(bar).getOnClickListener() != null && bar.getVisibility() == View.VISIBLE);
        bar.findViewById(R.id.et).performClick();
        MainScreen.until(() -> activity.detailFragment.getChildFragmentManager().findFragmentByTag("COMMENT_DIALOG") != null);
        NewCommentDialog box = (NewCommentDialog) activity.detailFragment.getChildFragmentManager().findFragmentByTag("COMMENT_DIALOG");
        MainScreen.until(() -> box.getDialog() != null && box.getDialog().isShowing());

        // The reader's session ended on the server meanwhile (signed in elsewhere): the comment is
        // refused, and the reader is told so rather than losing it in silence.
        server.store().find("users", "uid", "8003").put("token", "token-elsewhere");
        ((EditText) box.getDialog().findViewById(R.id.editText)).setText("降息节奏值得关注");
        box.getDialog().findViewById(R.id.send).performClick();
        // The toast text is what the server refusal turns into on screen.
        MainScreen.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store().where("comments", c -> "8003".equals(c.getString("uid"))).isEmpty());
    }

    /**
     * Inserts a comment on article 3001 and returns the stored row; because the store keeps that
     * same object, a caller can move it to another article afterwards, as the comments page test
     * does with put("resource_id", "3003").
     */
    private JSONObject comment(String id, String uid, String content, long at) {
        JSONObject comment = new JSONObject();
        comment.put("id", id);
        comment.put("uid", uid);
        comment.put("content", content);
        comment.put("resource_type", "article");
        comment.put("resource_id", "3001");
        comment.put("created_at", at);
        server.store().insert("comments", comment);
        return comment;
    }

    /** The row of the list that shows the text. */
    private static View rowOf(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
                view = (View) view.getParent();
            }
            return view;
        }
        // The loop condition also checks that view is a ViewGroup, so a leaf ends the search with
        // no cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View row = rowOf(((ViewGroup) view).getChildAt(i), text);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp", shadows = {RealTabHost.class, RealTabHost.Spec.class})
    public void theCommentsPageListsTheCommentsLikesAndRepliesToAnotherReadersAndDeletesTheReadersOwn() throws Exception {
        signIn("8009");
        // Both comments are created on 3001 and then moved to 3003, the article of the column row
        // opened below.
        comment("9101", "8010", "估值已经不低了", 1700000000L).put("resource_id", "3003");
        comment("9102", "8009", "同意楼上", 1700000100L).put("resource_id", "3003");
        // Gives the other reader a name, so that reader's comment row can show it.
        server.store().insert("users", JSONObject.parseObject("{\"uid\":\"8010\",\"display_name\":\"老股民\"}"));
        // The comment button under the column's article in the News tab's 专栏 channel opens its comments.
        ThemeTestSupport.addChannel(server.store(), "columns", "专栏", "https://qualeno.com/columns");
        FragmentActivity news = ThemeTestSupport.openNewsTab("专栏");
        View channel = ThemeTestSupport.page(news, ColumnsFragment.class);
        // Waits until the column channel's list shows the article's row before reading that row's
        // comment count.
        await(() -> rowOf(channel, "A股三大指数集体收涨，成交额破万亿") != null);
        NewsMainFragmentTest.turned(news.findViewById(com.qualeno.newsmain.R.id.vp_news_main));
        StandInServer.settle();
        // the row counts the article's two comments
        assertEquals("2", ((TextView) rowOf(channel, "A股三大指数集体收涨，成交额破万亿").findViewById(com.qualeno.follow.R.id.commentCountTv)).getText().toString());
        Finger.tap(rowOf(channel, "A股三大指数集体收涨，成交额破万亿").findViewById(com.qualeno.follow.R.id.commentLayout));
        NewsCommentActivity page = ThemeTestSupport.started(NewsCommentActivity.class);
        View screen = page.getWindow().getDecorView();
        await(() -> rowOf(screen, "估值已经不低了") != null && rowOf(screen, "同意楼上") != null);

        // The thumb under another reader's comment likes it.
        rowOf(screen, "估值已经不低了").findViewById(R.id.upVoteTv).performClick();
        await(() -> "1".contentEquals(((TextView) rowOf(screen, "估值已经不低了").findViewById(R.id.upVoteTv)).getText()));
        // Only reader 8009's like is recorded on comment 9101.
        assertEquals("[\"8009\"]", server.store().find("comments", "id", "9101").getString("liked_by"));

        // A tap on another reader's comment opens the box for a reply to it.
        rowOf(screen, "估值已经不低了").performClick();
        await(() -> page.getSupportFragmentManager().findFragmentByTag("comment") != null);
        NewCommentDialog box = (NewCommentDialog) page.getSupportFragmentManager().findFragmentByTag("comment");
        await(() -> box.getDialog() != null && box.getDialog().isShowing());
        ((EditText) box.getDialog().findViewById(R.id.editText)).setText("说得对");
        box.getDialog().findViewById(R.id.send).performClick();
        // Tapping someone else's comment makes the reply one whose root is that comment and which
        // is addressed to its author 8010.
        await(() -> !server.store().where("comments", c -> "9101".equals(c.getString("root_comment_id"))).isEmpty());
        JSONObject reply = server.store().where("comments", c -> "9101".equals(c.getString("root_comment_id"))).get(0);
        assertEquals("说得对", reply.getString("content"));
        assertEquals("8010", reply.getString("reply_to_user_id"));

        // The page shows the reply once it has loaded the comments again.
        await(() -> rowOf(screen, "读者8009 : 说得对") != null);

        // A tap on one's own comment deletes it, on the page and on the server.
        rowOf(screen, "同意楼上").performClick();
        // Unlike another reader's comment, a tap on one's own removes the row and the server
        // record.
        await(() -> rowOf(screen, "同意楼上") == null);
        assertNull(server.store().find("comments", "id", "9102"));
    }

    @Test
    public void theReaderRatesTheArticleFromItsCommentHeaderAndTheServerKeepsTheScore() throws Exception {
        signIn("8003");
        NewsDetailActivityNew activity = Robolectric.buildActivity(NewsDetailActivityNew.class,
                routed("wscn://qualeno.com/articles/3001", new Bundle())).setup().visible().get();
        await(() -> {
            View bar = activity.findViewById(R.id.ratingBar);
            return bar != null && bar.getWidth() > 0;
        });
        SimpleRatingBar stars = activity.findViewById(R.id.ratingBar);

        // A tap on the fourth star rates the article 4.
        float x = stars.getWidth() * 3.5f / 5;
        long now = SystemClock.uptimeMillis();
        // A down and up at the same point and time make one tap; the y of 5 keeps the touch inside
        // the bar.
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
        await(() -> !server.store().where("ratings", r -> "8003".equals(r.getString("uid"))).isEmpty());
        JSONObject rating = server.store().where("ratings", r -> "8003".equals(r.getString("uid"))).get(0);
        // The rating row holds the article and the chosen score.
        assertEquals("3001", rating.getString("article_id"));
        assertEquals(4, rating.getIntValue("score"));
    }

    @Test
    public void aVisitorsRatingIsSentWithItsScoreOnceTheLoginItAskedForSucceeds() throws Exception {
        // Same screen as the signed-in rating test, but no one is signed in.
        NewsDetailActivityNew activity = Robolectric.buildActivity(NewsDetailActivityNew.class,
                routed("wscn://qualeno.com/articles/3001", new Bundle())).setup().visible().get();
        await(() -> {
            View bar = activity.findViewById(R.id.ratingBar);
            return bar != null && bar.getWidth() > 0;
        });
        SimpleRatingBar stars = activity.findViewById(R.id.ratingBar);

        // A visitor's tap on the fourth star asks for login first.
        float x = stars.getWidth() * 3.5f / 5;
        long now = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
        // Idling lets the tap's handling start the login screen before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // The login succeeds: the score the visitor chose goes to the server.
        signIn("8012");
        // The login result arrives after 8012 is signed in, so the screen sends the score it held
        // under the new reader.
        shadowOf(activity).receiveResult(login, android.app.Activity.RESULT_OK, null);
        await(() -> !server.store().where("ratings", r -> "8012".equals(r.getString("uid"))).isEmpty());
        // The score chosen before login, 4, is the one stored.
        assertEquals(4, server.store().where("ratings", r -> "8012".equals(r.getString("uid"))).get(0).getIntValue("score"));
    }

    /**
     * True when one of the activity's top-level fragments is a CouponUnlockHandler whose view
     * shows couponName somewhere in its texts. Child fragments are not searched.
     */
    private static boolean offersUnlock(NewsDetailActivityNew activity, String couponName) {
        for (Fragment shown : activity.getSupportFragmentManager().getFragments()) {
            if (shown instanceof CouponUnlockHandler && shown.getView() != null
                    && texts(shown.getView()).contains(couponName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects the text of every TextView, EditText included, in depth-first order, empty texts
     * too, so callers can check whether a text is shown anywhere under view.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void aPaidArticleOffersASignedInReadersUnlockCouponAndNothingToAVisitor() throws Exception {
        // The paid article is a copy of 3001 under a new id, so the original stays free for the
        // other tests.
        JSONObject paid = (JSONObject) server.store().find("articles", "id", "3001").clone();
        paid.put("id", "3099");
        paid.put("is_need_pay", true);
        server.store().insert("articles", paid);

        NewsDetailActivityNew visitor = open("3099");
        loaded(visitor.detailFragment.requireView().findViewById(R.id.webView), "dist/appNode.html");
        NewsDetailBottomView visitorBar = visitor.detailFragment.requireView().findViewById(R.id.allowView);
        // The bar is filled a second after the article is shown, so the paywall branch has run.
        await(() -> shadowOf(visitorBar).getOnClickListener() != null && visitorBar.getVisibility() == View.VISIBLE);
        // After the bar is ready, another half second of looper time lets any coupon offer appear
        // before asserting that none did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(offersUnlock(visitor, "一篇深度免费读"));

        signIn("8005");
        JSONObject coupon = new JSONObject();
        coupon.put("coupon_no", "UL5");
        coupon.put("name", "一篇深度免费读");
        coupon.put("unlock_type", "article");
        coupon.put("status", "2");
        coupon.put("end_time", 1900000000L);
        JSONObject mine = new JSONObject();
        mine.put("user_id", "8005");
        mine.put("recv_time", 1700000000L);
        mine.put("coupon", coupon);
        // The coupon is seeded for 8005 after the visitor's screen, so only the second screen can
        // find it.
        server.store().insert("user_coupons", mine);
        // A new screen is opened because the visitor's screen loaded before the reader existed.
        NewsDetailActivityNew reader = open("3099");
        loaded(reader.detailFragment.requireView().findViewById(R.id.webView), "dist/appNode.html");
        await(() -> offersUnlock(reader, "一篇深度免费读"));
    }

    @Test
    public void aVipArticleLinkFromTheMemberTabAsksAMemberWithoutAnAddressForTheNewsletter() throws Exception {
        // The VIP article is likewise a copy of 3001 under its own id.
        JSONObject vip = (JSONObject) server.store().find("articles", "id", "3001").clone();
        vip.put("id", "3098");
        vip.put("vip_type", "gold");
        vip.put("user_vip_type", "gold");
        server.store().insert("articles", vip);
        // signIn sets no newsletter address on the users row, so this member has none.
        signIn("8006");

        Bundle from = new Bundle();
        // The member_tab source is what marks this screen as opened from the member tab.
        from.putString("app_click_from", "member_tab");
        // A VIP article is one opened by the VIP article link.
        NewsDetailActivityNew activity = Robolectric.buildActivity(NewsDetailActivityNew.class,
                routed("https://qualeno.com/vip/articles/3098", from)).setup().get();
        // VIP articles load the member template instead of appNode.html.
        loaded(activity.detailFragment.requireView().findViewById(R.id.webView), "dist/appMember.html");

        await(() -> activity.getSupportFragmentManager().findFragmentByTag("NewsletterDialog") != null);
    }
}
