package com.qualeno.newsmain.Main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelviza.router.Router;
import com.qualeno.alien.StartedApp;
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.newsmain.R;
import com.qualeno.stubserver.ApiServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MorningPostActivityTest {

    @Rule
    public final StartedApp start = new StartedApp();

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        Application app = start.app;
        server = start.server;
        // The start attaches the route tables; RouterInit_NewsMain maps the morning report.
        Router.sharedRouter().attachApplication(app);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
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

    private static List<String> titles(RecyclerView list) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.postTitle);
            if (title != null) {
                shown.add(title.getText().toString());
            }
        }
        return shown;
    }

    @Test
    public void theMorningReportLinkShowsItsPostsNewestFirstWithoutTheDeletedOne() throws Exception {
        server.store().insert("reports", JSON.parseObject("{\"id\":\"77\",\"title\":\"早报\",\"report_items\":["
                + "{\"id\":\"1\",\"title\":\"央行开展逆回购\",\"content\":\"<p>维护流动性</p>\",\"display_time\":1765680000},"
                + "{\"id\":\"2\",\"title\":\"美股收涨\",\"display_time\":1765683600},"
                + "{\"id\":\"3\",\"title\":\"已撤回的消息\",\"display_time\":1765687200,\"is_deleted\":true}]}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        UrlRouter.open("wscn://qualeno.com/morning-report/77", host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MorningPostActivity.class.getName(), next.getComponent().getClassName());
        MorningPostActivity report = Robolectric.buildActivity(MorningPostActivity.class, next).setup().visible().get();
        RecyclerView list = ((PullToRefreshCustomRecyclerView) report.findViewById(R.id.recycleView)).getCustomRecycleView();
        await(() -> titles(list).size() == 2);

        assertEquals(List.of("美股收涨", "央行开展逆回购"), titles(list));
        assertTrue(report.findViewById(R.id.shareMorning).isShown());
    }
}
