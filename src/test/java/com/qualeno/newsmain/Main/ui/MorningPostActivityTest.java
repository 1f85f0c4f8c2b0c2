/*
 * Checks that tapping the morning-report card on the news tab opens MorningPostActivity with the
 * report's posts listed newest first, and that a deleted item is not listed. The app is started by
 * the StartedApp rule. The test first appends a deleted item to report 501 in the server's store,
 * then opens the news tab through MainScreen and taps the feed row. It then polls the opened
 * screen's list until two titles are bound. Teardown settles pending work, closes the main screen
 * and shuts the server, in that order.
 */
package com.qualeno.newsmain.Main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StartedApp;
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.newsmain.Main.NewsMainFragment;
import com.qualeno.newsmain.Main.NewsMainFragmentTest;
import com.qualeno.newsmain.R;
import com.qualeno.stubserver.ApiServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class MorningPostActivityTest {

    @Rule
    public final StartedApp start = new StartedApp();

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        // The server belongs to the rule's started app. It is kept here so that teardown can shut
        // it down.
        server = start.server;
    }

    @After
    public void stopServer() throws Exception {
        NewsMainFragmentTest.settle();
        MainScreen.close();
        server.shutdown();
    }

    // Reads the titles of the rows currently attached to the RecyclerView, in child order.
    // Children without a postTitle view are skipped, and rows that are not laid out are not
    // children, so they are not counted either.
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
    public void theMorningReportCardShowsItsPostsNewestFirstWithoutTheDeletedOne() throws Exception {
        // The deleted item goes into report 501's report_items array before the news tab is
        // opened. Listing it would raise the count to three and break the order check below.
        server.store().find("reports", "id", "501").getJSONArray("report_items").add(JSON.parseObject(
                "{\"id\":\"5019\",\"title\":\"已撤回的消息\",\"display_time\":1765687200,\"is_deleted\":true}"));
        NewsMainFragment news = MainScreen.tab(start.app, "资讯", NewsMainFragment.class);

        // The feed's morning-report card shows the report's latest posts; a tap opens the report.
        NewsMainFragmentTest.feedRow(news, "央行开展逆回购操作").performClick();
        MorningPostActivity report = NewsMainFragmentTest.openedScreen(MorningPostActivity.class);
        RecyclerView list = ((PullToRefreshCustomRecyclerView) report.findViewById(R.id.recycleView)).getCustomRecycleView();
        // Waits for exactly two titles, because the list fills after the screen loads.
        MainScreen.until(() -> titles(list).size() == 2);

        assertEquals(List.of("美股三大指数收涨", "央行开展逆回购操作"), titles(list));
        // The share control must be visible once the report has loaded.
        assertTrue(report.findViewById(R.id.shareMorning).isShown());
    }
}
