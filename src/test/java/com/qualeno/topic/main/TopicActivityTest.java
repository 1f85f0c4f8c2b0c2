package com.qualeno.topic.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.obvilin.library.TabLayout;
import com.qualeno.alien.StartedApp;
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.stubserver.ApiServer;
import com.qualeno.topic.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopicActivityTest {

    @Rule
    public final StartedApp start = new StartedApp();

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

    private static List<String> rows(RecyclerView list) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView group = list.getChildAt(i).findViewById(R.id.parentTv);
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            shown.add(group != null ? "#" + group.getText() : title.getText().toString());
        }
        return shown;
    }

    @Test
    public void theTopicLinkShowsTheSpecialWithItsGroupsAsTabsAndCountsTheView() throws Exception {
        ApiServer server = start.server;
        server.store().insert("topics", JSON.parseObject("{\"id\":\"55\",\"title\":\"降息专题\","
                + "\"content\":\"央行降息解读\",\"tag\":\"货币政策\",\"most_recent_content_time\":1765680000,"
                + "\"newsroom_content_group\":["
                + "{\"id\":\"1\",\"title\":\"最新进展\",\"content\":[{\"id\":1,\"content_title\":\"央行宣布降息\","
                + "\"content_type\":\"article\",\"content_url\":\"wscn://qualeno.com/articles/3001\"}]},"
                + "{\"id\":\"2\",\"title\":\"空组\",\"content\":[]},"
                + "{\"id\":\"3\",\"title\":\"市场反应\",\"content\":[{\"id\":2,\"content_title\":\"A股应声上涨\","
                + "\"content_type\":\"article\",\"content_url\":\"wscn://qualeno.com/articles/3002\"}]}],"
                + "\"newsroom_calendar_group\":[{\"calendar_key\":\"CN-CPI-YOY\",\"calendar_type\":\"FD\"}]}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        UrlRouter.open("wscn://qualeno.com/topics/55", host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), next.getComponent().getClassName());
        TopicActivity topic = Robolectric.buildActivity(TopicActivity.class, next).setup().visible().get();
        RecyclerView list = ((PullToRefreshCustomRecyclerView) topic.findViewById(R.id.recycleView)).getCustomRecycleView();
        await(() -> rows(list).size() == 4);

        assertEquals("降息专题", ((TextView) topic.findViewById(R.id.titleTv)).getText().toString());
        assertEquals("#货币政策#", ((TextView) topic.findViewById(R.id.tagTv)).getText().toString());
        assertEquals(List.of("#最新进展", "央行宣布降息", "#市场反应", "A股应声上涨"), rows(list));
        TabLayout tabs = topic.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("市场反应", tabs.getTabAt(1).getText().toString());
        // The special's calendar entry is loaded and shown with its kind.
        View calendar = topic.findViewById(R.id.calendar_rv);
        await(() -> texts(calendar).stream().anyMatch(t -> t.contains("经济数据")));
        await(() -> server.store().find("topics", "id", "55").getIntValue("pageviews") == 1);
    }
}
