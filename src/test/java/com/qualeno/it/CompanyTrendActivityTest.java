package com.qualeno.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qualeno.alien.StartedApp;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.stubserver.ApiServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompanyTrendActivityTest {

    @Rule
    public final StartedApp start = new StartedApp();

    private ApiServer server;

    @Before
    public void seed() {
        server = start.server;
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
        server.store().insert("company_dynamics", trend("8001", "芯原微", "发布年报", 1700000000L));
        JSONObject article = new JSONObject();
        article.put("title", "芯原微：全年营收增长两成");
        article.put("uri", "https://qualeno.com/articles/3001");
        JSONObject funded = trend("8002", "晶科芯", "获得融资", 1700090000L);
        funded.put("article", article);
        server.store().insert("company_dynamics", funded);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.open("wscn://qualeno.com/kechuang/dynamic", host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(CompanyTrendActivity.class.getName(), intent.getComponent().getClassName());
        CompanyTrendActivity activity = Robolectric.buildActivity(CompanyTrendActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        await(() -> texts(root).contains("芯原微"));

        List<String> shown = texts(root);
        assertEquals(true, shown.contains("公司动态"));
        assertEquals(true, shown.indexOf("晶科芯") < shown.indexOf("芯原微"));
        assertEquals(true, shown.contains("获得融资"));
        assertEquals(true, shown.contains("芯原微：全年营收增长两成"));
    }
}
