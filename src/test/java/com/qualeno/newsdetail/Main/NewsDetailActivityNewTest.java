package com.qualeno.newsdetail.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelviza.router.Router;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.entity.AccountEntity;
import com.qualeno.global.widget.NewsDetailBottomView;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.newsdetail.R;
import com.qualeno.rpc.ApiClient;
import com.qualeno.rpc.url.ApiConfig;
import com.qualeno.stubserver.ApiServer;
import com.qualeno.webview.Widget.WSCNWebView;

import io.realm.Realm;

import java.lang.reflect.Method;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityNewTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UtilsContextManager.getInstance().init(app);
        server = ApiServer.startSeeded();
        ApiConfig.setHost(server.baseUrl());
        ApiClient.getInstance().release();
        Router.sharedRouter().attachApplication(app);
        AccountManager.getInstance().init(app);
        // The start opens the local store that read records go to.
        Realm.init(app);
    }

    @After
    public void stopServer() throws Exception {
        AccountManager.getInstance().removeCurrentAccount();
        server.shutdown();
    }

    private void signIn(String uid) {
        JSONObject user = new JSONObject();
        user.put("id", uid);
        user.put("uid", uid);
        user.put("token", "token-" + uid);
        server.store().insert("users", user);
        AccountEntity account = new AccountEntity();
        account.uid = uid;
        account.token = "token-" + uid;
        AccountManager.getInstance().saveAccount("", account);
        ApiClient.getInstance().setHeaders(new HashMap<>(Collections.singletonMap("X-Ivanka-Token", "token-" + uid)));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("not shown in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    private NewsDetailActivityNew open(String nid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivityNew.class);
        // What the router hands the screen for wscn://qualeno.com/articles/:nid.
        intent.putExtra("nid", nid);
        intent.putExtra("targetUrl", "wscn://qualeno.com/articles/" + nid);
        return Robolectric.buildActivity(NewsDetailActivityNew.class, intent).setup().get();
    }

    /** Plays the article template's part: the page calls the app through its JS bridge. */
    private static void pageCalls(WebView webView, String group, String action) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface(WSCNWebView.BRIDGE);
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, group, action, "{}");
    }

    private JSONObject favorite(String uid, String id) {
        List<JSONObject> kept = server.store().where("favorites",
                f -> uid.equals(f.getString("uid")) && id.equals(f.getString("resource_id")));
        return kept.isEmpty() ? null : kept.get(0);
    }


    @Test
    public void anArticleFromItsCardShowsItsBarAndTheStarKeepsItAsAFavoriteUntilTappedAgain() throws Exception {
        signIn("u-news-1");
        NewsDetailActivityNew activity = open("3001");
        pageCalls(activity.detailFragment.requireView().findViewById(R.id.webView), "NewsDetail", "loadData");
        NewsDetailBottomView bar = activity.detailFragment.requireView().findViewById(R.id.allowView);
        TextView star = (TextView) bar.starView();
        String notStarred = activity.getString(R.string.icon_not_star);
        String starred = activity.getString(R.string.icon_star);
        // The bar takes its clicks a second after the article shows, the star as the server keeps it.
        await(() -> shadowOf(bar).getOnClickListener() != null && bar.getVisibility() == View.VISIBLE);
        assertEquals(notStarred, star.getText().toString());

        star.performClick();
        await(() -> starred.contentEquals(star.getText()));
        assertNotNull(favorite("u-news-1", "3001"));

        // A second tap returns the article to where it was, on the screen and on the server.
        star.performClick();
        await(() -> notStarred.contentEquals(star.getText()));
        assertNull(favorite("u-news-1", "3001"));
    }
}
