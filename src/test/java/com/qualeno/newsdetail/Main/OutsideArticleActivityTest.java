/*
 * Drives the app end to end against the stub API server taken from the StartedApp rule. A
 * signed-in user opens an article from the News tab and follows the first link in its text to
 * OutsideArticleActivity. The test then turns on reader mode and acts as the page asking for its
 * data. Finally it checks the bottom bar's comment count and that the star stores a favorite.
 * Teardown closes the main screen and removes the account so each test starts signed out.
 */
package com.qualeno.newsdetail.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.entity.AccountEntity;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StartedApp;
import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.global.widget.NewsDetailBottomView;
import com.qualeno.newsmain.Main.NewsMainFragment;
import com.qualeno.newsmain.Main.NewsMainFragmentTest;
import com.qualeno.newsdetail.R;
import com.qualeno.rpc.ApiClient;
import com.qualeno.stubserver.ApiServer;
import com.qualeno.webview.Widget.WSCNWebView;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class OutsideArticleActivityTest {

    @Rule
    public final StartedApp start = new StartedApp();

    private ApiServer server;

    @Before
    public void seed() {
        // Runs after the rule has started the app, so each test uses that run's server and store.
        server = start.server;
    }

    @After
    public void signOut() {
        MainScreen.close();
        AccountManager.getInstance().removeCurrentAccount();
    }

    // Stores a user whose id, uid and token match the local account and the X-Ivanka-Token header;
    // "u-news-4" gets the token "token-u-news-4" in all three places.
    private void signIn(String uid) {
        JSONObject user = new JSONObject();
        user.put("id", uid);
        user.put("uid", uid);
        user.put("token", "token-" + uid);
        server.store().insert("users", user);
        AccountEntity account = new AccountEntity();
        account.uid = uid;
        account.token = "token-" + uid;
        ApiClient.getInstance().setHeaders(new HashMap<>(Collections.singletonMap("X-Ivanka-Token", "token-" + uid)));
        AccountManager.getInstance().saveAccount("", account);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        MainScreen.until(done);
    }

    @Test
    public void anOutsideLinkOpensInReaderModeWithTheArticleItsCommentsAndTheStar() throws Exception {
        // Signing in first puts the token header on every later request the screens make.
        signIn("u-news-4");
        // One comment on resource 3005 is why the bar's count must read "1" below; 3005 is also
        // the id the favorite must carry.
        JSONObject comment = new JSONObject();
        comment.put("id", "9101");
        comment.put("uid", "u-news-4");
        comment.put("content", "外部文章也能评论");
        comment.put("resource_type", "article");
        comment.put("resource_id", "3005");
        comment.put("created_at", 1700000700L);
        server.store().insert("comments", comment);
        Application app = RuntimeEnvironment.getApplication();

        // The article read from the News tab links its source; the user's tap on the link reaches
        // the page's client.
        NewsDetailActivityNew article = NewsMainFragmentTest.readArticle(MainScreen.tab(app, "资讯", NewsMainFragment.class),
                "欧洲央行维持利率不变");
        // Takes the first href value from the article's HTML; the assertion message shows the HTML
        // if no link is found.
        String content = ReflectionHelpers.<NewsDetailEntity>getField(article.detailFragment, "newsEntity").content;
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(content);
        assertTrue(content, link.find());
        WebView text = article.detailFragment.requireView().findViewById(R.id.webView);
        // Calls the page's WebViewClient directly, as the WebView does when a link is tapped.
        shadowOf(text).getWebViewClient().shouldOverrideUrlLoading(text, link.group(1));
        // Waits for the app's request to start an OutsideArticleActivity and passes over any
        // earlier ones, then opens that screen.
        OutsideArticleActivity activity = NewsMainFragmentTest.openedScreen(OutsideArticleActivity.class);
        // The fragment's view is needed before any of its views can be looked up.
        await(() -> activity.detailFragment.getView() != null);

        // The bar offers reader mode, which the guide's mask points at; a tap turns it on, the
        // article template loads and the mask goes.
        String guide = activity.getString(R.string.news_detail_read_mode_guide);
        // The guide's text must be shown before the tap, so the check after it proves the tap
        // removed it.
        assertTrue(NewsMainFragmentTest.texts(activity.getWindow().getDecorView()).contains(guide));
        TextView readMode = (TextView) activity.titleBar.getRight1View();
        assertEquals(activity.getString(R.string.icon_read_mode), readMode.getText().toString());
        readMode.performClick();
        assertFalse(NewsMainFragmentTest.texts(activity.getWindow().getDecorView()).contains(guide));
        WebView page = activity.detailFragment.requireView().findViewById(R.id.wscnWebView);
        Object bridge = shadowOf(page).getJavascriptInterface(WSCNWebView.BRIDGE);
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        // Lets reflection invoke call even where the bridge's class is not public.
        call.setAccessible(true);
        // Acts as the bundled page asking the app for the article, with an empty JSON argument.
        call.invoke(bridge, "NewsDetail", "loadData", "{}");

        // The article's bar shows, the one bar of the screen, with the number of its comments on the server.
        NewsDetailBottomView bar = activity.findViewById(R.id.canComment);
        await(() -> bar.getVisibility() == View.VISIBLE);
        TextView count = bar.findViewById(R.id.count);
        await(() -> count.isShown() && "1".contentEquals(count.getText()));
        // Counts every shown bar in the window, so a second visible bar fails the test.
        assertEquals(1, shownBars(activity.getWindow().getDecorView()));

        // The star keeps the article as the reader's favorite on the server.
        bar.starView().performClick();
        // Polls the store until a favorite row has both this user's uid and the article id 3005.
        await(() -> !server.store().where("favorites", f -> "u-news-4".equals(f.getString("uid"))
                && "3005".equals(f.getString("resource_id"))).isEmpty());
        assertNotNull(activity.detailFragment);
    }

    // Adds one for this view if it is a shown bar and recurses into children; for a view that is
    // not a group the loop's condition ends it at once.
    private static int shownBars(View view) {
        int bars = view instanceof NewsDetailBottomView && view.isShown() ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            bars += shownBars(((ViewGroup) view).getChildAt(i));
        }
        return bars;
    }
}
