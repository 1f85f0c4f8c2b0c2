package com.qualeno.newsdetail.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import com.qualeno.alien.StartedApp;
import com.qualeno.global.widget.NewsDetailBottomView;
import com.qualeno.newsdetail.R;
import com.qualeno.rpc.ApiClient;
import com.qualeno.stubserver.ApiServer;
import com.qualeno.webview.Widget.WSCNWebView;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OutsideArticleActivityTest {

    @Rule
    public final StartedApp start = new StartedApp();

    private ApiServer server;

    @Before
    public void seed() {
        server = start.server;
    }

    @After
    public void signOut() {
        AccountManager.getInstance().removeCurrentAccount();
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
        ApiClient.getInstance().setHeaders(new HashMap<>(Collections.singletonMap("X-Ivanka-Token", "token-" + uid)));
        AccountManager.getInstance().saveAccount("", account);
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

    @Test
    public void anOutsideLinkOpensInReaderModeWithTheArticleItsCommentsAndTheStar() throws Exception {
        signIn("u-news-4");
        JSONObject comment = new JSONObject();
        comment.put("id", "9101");
        comment.put("uid", "u-news-4");
        comment.put("content", "外部文章也能评论");
        comment.put("resource_type", "article");
        comment.put("resource_id", "3001");
        comment.put("created_at", 1700000700L);
        server.store().insert("comments", comment);
        Application app = RuntimeEnvironment.getApplication();

        Router.sharedRouter().open("wscn://api-prod.qualeno.com/redirect?read_model=true&target_article_id=3001"
                + "&targetUrl=https%3A%2F%2Fnews.example%2Foutside%2F3001", app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(OutsideArticleActivity.class.getName(), started.getComponent().getClassName());
        OutsideArticleActivity activity = Robolectric.buildActivity(OutsideArticleActivity.class, started).setup().get();
        await(() -> activity.detailFragment.getView() != null);

        // The bar offers reader mode; a tap turns it on and the article template loads.
        TextView readMode = (TextView) activity.titleBar.getRight1View();
        assertEquals(activity.getString(R.string.icon_read_mode), readMode.getText().toString());
        readMode.performClick();
        WebView page = activity.detailFragment.requireView().findViewById(R.id.wscnWebView);
        Object bridge = shadowOf(page).getJavascriptInterface(WSCNWebView.BRIDGE);
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, "NewsDetail", "loadData", "{}");

        // The article's bar shows with the number of its comments on the server.
        NewsDetailBottomView bar = activity.findViewById(R.id.canComment);
        await(() -> bar.getVisibility() == View.VISIBLE);
        TextView count = bar.findViewById(R.id.count);
        await(() -> count.isShown() && "1".contentEquals(count.getText()));

        // The star keeps the article as the reader's favorite on the server.
        bar.starView().performClick();
        await(() -> !server.store().where("favorites", f -> "u-news-4".equals(f.getString("uid"))
                && "3001".equals(f.getString("resource_id"))).isEmpty());
        assertNotNull(activity.detailFragment);
    }
}
