/*
 * Checks the company-news screen reached from the STAR-board channel on the News tab. The test
 * seeds two company_dynamics records into the stub API server and opens the screen through
 * StarChannel.entry. It reads every visible text of the window in view-tree order, then checks the
 * title, the newest-first order, the label and an attached article's title. It then taps a company
 * row from the server's seed data and checks the header of the profile that opens. The StartedApp
 * rule supplies the app and the server that each test shares.
 */
package com.qualeno.it;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StartedApp;
import com.qualeno.quotes.QuotesTests;
import com.qualeno.stubserver.ApiServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The channel is reached through the main screen's tab host, so the framework TabHost must run
 * through these shadows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class CompanyTrendActivityTest {

    @Rule
    public final StartedApp start = new StartedApp();

    // Settling comes first: pending calls are answered and pull-down animations end before the
    // main screen is closed under them.
    @After
    public void close() throws InterruptedException {
        StarChannel.settle();
        MainScreen.close();
    }

    private ApiServer server;

    // The rule is applied before @Before runs, so start.server already exists here.
    @Before
    public void seed() {
        server = start.server;
    }

    /** Runs the app until done holds, as MainScreen waits (a refresh animation does not hold it up). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        MainScreen.until(done);
    }


    // Depth-first and parent before child, so the list follows screen order, which the ordering
    // check relies on. A view that is not VISIBLE hides its whole subtree.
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

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        texts(view, out);
        return out;
    }

    // Builds one company_dynamics record with a fixed industry label; the theme id is derived from
    // the id, e.g. "8001" gives "t-8001".
    private JSONObject trend(String id, String company, String label, long publishedAt) {
        JSONObject trend = new JSONObject();
        trend.put("id", id);
        trend.put("brief_name", company);
        trend.put("dynamic_type_label", label);
        trend.put("industry_label", "半导体");
        trend.put("published_at", publishedAt);
        trend.put("associated_theme_id", "t-" + id);
        return trend;
    }

    @Test
    public void theCompanyNewsListShowsTheNewestNewsFirstWithItsArticle() throws Exception {
        // published_at is in seconds: this record is 90000 s (25 h) older than the one below, so
        // it must be listed second.
        server.store().insert("company_dynamics", trend("8001", "芯原微", "发布年报", 1700000000L));
        JSONObject article = new JSONObject();
        article.put("title", "芯原微：全年营收增长两成");
        article.put("uri", "https://qualeno.com/articles/3001");
        JSONObject funded = trend("8002", "晶科芯", "获得融资", 1700090000L);
        // Only the newer record carries an article, so its title on screen shows that the attached
        // article is rendered.
        funded.put("article", article);
        server.store().insert("company_dynamics", funded);

        // the channel's "公司动态" entry on the News tab
        CompanyTrendActivity activity = StarChannel.entry(start.app, server, "公司动态", CompanyTrendActivity.class);
        View root = activity.getWindow().getDecorView();
        await(() -> texts(root).contains("芯原微"));

        List<String> shown = texts(root);
        assertEquals(true, shown.contains("公司动态"));
        // The newer company must come earlier in tree order, that is, higher on the screen.
        assertEquals(true, shown.indexOf("晶科芯") < shown.indexOf("芯原微"));
        assertEquals(true, shown.contains("获得融资"));
        assertEquals(true, shown.contains("芯原微：全年营收增长两成"));

        // a company of the seed: its row opens its profile
        await(() -> QuotesTests.withText(root, "康达生物") != null);
        // StarChannel.company settles, taps the row, asserts that CompanyDetailActivity started,
        // and returns its header container.
        View header = StarChannel.company(start.app, QuotesTests.withText(root, "康达生物"));
        // The header fills in after its data arrives, so the test waits for a person's name before
        // it reads the title.
        await(() -> QuotesTests.withText(header, "李华") != null);
        assertEquals("康达生物", ((TextView) header.findViewById(R.id.titleTv)).getText().toString());
    }
}
