package com.qualeno.member.activity;

import static com.qualeno.alien.MainScreen.until;
import static com.qualeno.member.Screen.started;
import static com.qualeno.order.Shopper.rowShowing;
import static com.qualeno.member.Screen.texts;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.obvilin.library.TabLayout;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StandInServer;
import com.qualeno.alien.StartedApp;
import com.qualeno.member.R;
import com.qualeno.member.fragment.MemberVipTabFragment;

import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Member 2: a right of the gold page opens its channel with a tab for each of its sections. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp", shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class MemberGroupActivityTest {

    @Rule
    public final StartedApp start = new StartedApp();

    @After
    public void stopServer() throws Exception {
        // the channel goes as a user leaving it: its lists, left alive, laid out their late pages in later tests
        MainScreen.close();
        start.server.shutdown();
    }

    @Test
    public void aRightOfTheGoldPageOpensItsChannelWithATabForEachOfItsSections() throws Exception {
        View vip = MainScreen.tab(start.app, "会员", MemberVipTabFragment.class).getView();
        until(() -> texts(vip).contains("研报精选"));
        rowShowing(vip, "研报精选").performClick();

        // https://qualeno.com/member/channel/gold/privilege?channel_type=reports, as RouterInit_Member maps it
        Intent next = started(start.app, MemberGroupActivity.class);
        assertEquals("gold", next.getStringExtra("vip_type"));
        StandInServer.settle();
        MemberGroupActivity channel = MainScreen.open(next);

        TabLayout tabs = channel.findViewById(R.id.tabLayout);
        until(() -> tabs.getTabCount() == 2);
        assertEquals("新能源研报", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("半导体研报", String.valueOf(tabs.getTabAt(1).getText()));
        // each section lists its theme's articles
        View shown = channel.getWindow().getDecorView();
        until(() -> texts(shown).containsAll(Arrays.asList("动力电池装机量同比增长四成", "充电桩保有量突破八百万台",
                "存储芯片价格连续两月回升")));
        StandInServer.settle();
    }
}
