package com.qualeno.member.activity;

import static com.qualeno.member.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.obvilin.library.TabLayout;
import com.qualeno.alien.StartedApp;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.member.R;
import com.qualeno.stubserver.ApiServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Member 2: the gold channel's link opens the channel with a tab for each of its sections. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class MemberGroupActivityTest {

    @Rule
    public final StartedApp start = new StartedApp();

    private ApiServer server;
    private ActivityController<MemberGroupActivity> shown;

    @After
    public void stopServer() throws Exception {
        // the channel goes as a user leaving it: its lists, left alive, laid out their late pages in later tests
        if (shown != null) {
            shown.pause().stop().destroy();
        }
        server.shutdown();
    }

    private void section(String vipType, int position, String name, String type) {
        JSONObject section = new JSONObject();
        section.put("vip_type", vipType);
        section.put("position", position);
        section.put("name", name);
        section.put("commodity_type", type);
        section.put("commodity_id", "3" + position);
        section.put("group_id", "5" + position);
        server.store().insert("vip_privilege", section);
    }

    @Test
    public void theGoldChannelShowsATabForEachOfItsSections() throws Exception {
        server = start.server;
        section("gold", 1, "全部", "all");
        section("gold", 2, "宏观策略", "theme");
        section("gold", 3, "行业深度", "topic");
        section("platinum", 1, "黑卡专享", "theme");

        // https://qualeno.com/member/channel/gold, as RouterInit_Member maps it.
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UrlRouter.open("https://qualeno.com/member/channel/gold", from);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals("gold", next.getStringExtra("vip_type"));
        shown = Robolectric.buildActivity(MemberGroupActivity.class, next).setup();
        Activity channel = shown.get();

        TabLayout tabs = channel.findViewById(R.id.tabLayout);
        waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("全部", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("宏观策略", String.valueOf(tabs.getTabAt(1).getText()));
        assertEquals("行业深度", String.valueOf(tabs.getTabAt(2).getText()));
    }
}
