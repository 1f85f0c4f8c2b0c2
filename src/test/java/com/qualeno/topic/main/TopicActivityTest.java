package com.qualeno.topic.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.obvilin.library.TabLayout;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StartedApp;
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.newsmain.Main.NewsMainFragment;
import com.qualeno.newsmain.Main.NewsMainFragmentTest;
import com.qualeno.stubserver.ApiServer;
import com.qualeno.topic.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class TopicActivityTest {

    @Rule
    public final StartedApp start = new StartedApp();

    // Collects the text of every TextView under view in depth-first pre-order, the view itself
    // first, without trimming and without checking whether a view is shown.
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        // The instanceof test sits in the loop condition, so a view that is not a ViewGroup adds
        // only its own text.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    // One entry per child the RecyclerView has attached, so only rows that are laid out count. A
    // row with a parentTv is a group header, written as "#" plus its text (a group "最新进展" gives
    // "#最新进展"); any other row gives its title.
    private static List<String> rows(RecyclerView list) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView group = list.getChildAt(i).findViewById(R.id.parentTv);
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            shown.add(group != null ? "#" + group.getText() : title.getText().toString());
        }
        return shown;
    }

    @After
    public void close() throws InterruptedException {
        // Pending work is settled before the main screen closes, so nothing started by the test is
        // still running when the next test begins.
        NewsMainFragmentTest.settle();
        MainScreen.close();
    }

    @Test
    public void theSpecialsCardOpensItWithItsGroupsAsTabsAndCountsTheView() throws Exception {
        ApiServer server = start.server;
        // A group with nothing in it is left out.
        server.store().find("topics", "id", "601").getJSONArray("newsroom_content_group")
                .add(1, JSON.parseObject("{\"id\":\"9\",\"title\":\"空组\",\"content\":[]}"));
        NewsMainFragment news = MainScreen.tab(start.app, "资讯", NewsMainFragment.class);

        // The feed's special card, headed with the special's title, opens the special.
        NewsMainFragmentTest.feedRow(news, "降准专题").performClick();
        TopicActivity topic = NewsMainFragmentTest.openedScreen(TopicActivity.class);
        RecyclerView list = ((PullToRefreshCustomRecyclerView) topic.findViewById(R.id.recycleView)).getCustomRecycleView();
        // Four rows are two group headers, each followed by one article.
        MainScreen.until(() -> rows(list).size() == 4);

        assertEquals("降准专题", ((TextView) topic.findViewById(R.id.titleTv)).getText().toString());
        assertEquals("#货币政策#", ((TextView) topic.findViewById(R.id.tagTv)).getText().toString());
        assertEquals(List.of("#最新进展", "央行宣布下调存款准备金率0.5个百分点", "#市场反应", "A股三大指数集体收涨，成交额破万亿"), rows(list));
        // each article dated by its last update
        assertTrue(texts(list).containsAll(List.of(TimeFormatter.format(1700000600L) + "更新", TimeFormatter.format(1700000500L) + "更新")));
        TabLayout tabs = topic.findViewById(R.id.tabLayout);
        // One tab per non-empty group, so the tab at index 1 is the second real group and not the
        // inserted empty one.
        assertEquals(2, tabs.getTabCount());
        assertEquals("市场反应", tabs.getTabAt(1).getText().toString());
        // The special's calendar entry is loaded and shown with its kind.
        View calendar = topic.findViewById(R.id.calendar_rv);
        MainScreen.until(() -> texts(calendar).stream().anyMatch(t -> t.contains("经济数据")));
        MainScreen.until(() -> server.store().find("topics", "id", "601").getIntValue("pageviews") == 1);
    }
}
