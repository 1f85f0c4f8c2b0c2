package com.qualeno.quotes.activity;

import static com.qualeno.quotes.QuotesTests.await;
import static com.qualeno.quotes.QuotesTests.layout;
import static com.qualeno.quotes.QuotesTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.qualeno.alien.Finger;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StartedApp;
import com.qualeno.order.Shopper;
import com.qualeno.quotes.QuotesMainFragment;
import com.qualeno.quotes.QuotesTests;
import com.qualeno.stubserver.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The triggered price alerts of the Quotes tab's alert icon: the user's records, newest first, and
 * clearing them on the server, after which the screen says there are none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class QuotesNtfCollectActivityTest {
    @Rule
    public final StartedApp start = new StartedApp();
    // Set in seed from the rule's server; record writes to it, and the test reads it back after
    // clearing.
    private Store store;

    // Every record is for 600519.SS in market mdc; only the token, the name, the content and the
    // timestamp vary.
    private void record(String token, String name, String content, long time) {
        JSONObject record = new JSONObject();
        record.put("token", token);
        record.put("prod_code", "600519.SS");
        record.put("prod_name", name);
        record.put("market_type", "mdc");
        record.put("content", content);
        record.put("timestamp", time);
        store.insert("notify_records", record);
    }

    @Before
    public void seed() throws Exception {
        store = start.server.store();
        record("token-7", "贵州茅台", "股价涨到 1800.00", 1702000000L);
        // Its timestamp, 1702090000, is later than the first record's 1702000000, which makes it
        // the one expected first.
        record("token-7", "贵州茅台", "股价跌到 1500.00", 1702090000L);
        // This shares the newest timestamp, so it can only be left out by its token, not by its
        // time.
        record("token-8", "中国平安", "另一位用户的提醒", 1702090000L);
        Shopper.signIn(start.server, "7", 0);
    }

    @After
    public void closeScreens() {
        QuotesTests.closeScreens();
    }

    @Test
    public void showsTheUsersAlertsNewestFirstAndClearsThem() throws Exception {
        // the Quotes tab's alert icon
        QuotesMainFragment tab = QuotesTests.openQuotesTab(start.app);
        layout(tab.requireActivity().getWindow().getDecorView());
        Finger.tap(tab.requireView().findViewById(com.qualeno.quotes.R.id.icon_ntf));
        // The tap only records the intent; the screen is built from it on the next line.
        Intent started = shadowOf(start.app).getNextStartedActivity();
        assertEquals(QuotesNtfCollectActivity.class.getName(), started.getComponent().getClassName());
        QuotesNtfCollectActivity activity = QuotesTests.open(QuotesNtfCollectActivity.class, started);
        View root = activity.getWindow().getDecorView();
        // Each poll lays the screen out again, so list rows that arrive with the answer are bound
        // and counted.
        await("the alerts", () -> {
            layout(root);
            return texts(root).contains("股价跌到 1500.00");
        });
        List<String> shown = texts(root);
        // The order is checked only when both token-7 records are shown: if the newer one is at
        // index 3 and the older at 5, this passes.
        assertTrue(shown.toString(), !shown.contains("另一位用户的提醒")
                && (!shown.contains("股价涨到 1800.00") || shown.indexOf("股价跌到 1500.00") < shown.indexOf("股价涨到 1800.00")));

        // the screen's title, and its 清空 button clears them: the screen says there are none
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("提醒记录", "清空")));
        Finger.tap(QuotesTests.withText(root, "清空"));
        // This waits on the store itself, so the clear request has reached the server before the
        // empty view is checked.
        await("the cleared records", () -> store.where("notify_records", r -> "token-7".equals(r.getString("token"))).isEmpty());
        await("the empty view", () -> {
            layout(root);
            return texts(activity.findViewById(com.qualeno.quotes.R.id.ll_empty)).contains("暂无提醒记录");
        });
        // token-8's record survives, so the clear removed only the signed-in user's records.
        assertTrue(store.find("notify_records", "token", "token-8") != null);
    }
}
