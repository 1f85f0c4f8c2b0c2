package com.qualeno.theme;

import static com.qualeno.theme.ThemeTestSupport.await;
import static com.qualeno.theme.ThemeTestSupport.page;
import static com.qualeno.theme.ThemeTestSupport.searchFromNewsTab;
import static com.qualeno.theme.ThemeTestSupport.started;
import static com.qualeno.theme.ThemeTestSupport.tabPage;
import static com.qualeno.theme.ThemeTestSupport.tap;
import static com.qualeno.theme.ThemeTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StandInServer;
import com.qualeno.global.customView.SettingItemView;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A theme's page: follow it, then turn its push on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp", shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class ThemeDetailTest {

    @Rule
    public final ThemeTestSupport.StandIn server = new ThemeTestSupport.StandIn();

    @Test
    public void followedThemesPushTurnedOnIsStillOnAfterReload() throws Exception {
        server.signIn("u1");
        // the theme, found by the search's 主题 tab
        View found = page(searchFromNewsTab("新能源", "主题"), ThemeSearchFragment.class);
        await(() -> texts(found).contains("新能源汽车"));
        View page = open(found);
        await(() -> texts(page).contains("新能源汽车") && texts(page).contains("关注"));
        // its articles, newest first, and the chosen one under 精选
        View newest = tabPage(page, 0);
        await(() -> texts(newest).containsAll(Arrays.asList("动力电池装机量同比增长四成", "充电桩保有量突破八百万台")));
        View chosen = tabPage(page, 1);
        await(() -> texts(chosen).contains("动力电池装机量同比增长四成"));
        assertFalse(texts(chosen).contains("充电桩保有量突破八百万台"));
        // the buy bar holds the cheapest of the theme's products
        TextView price = page.findViewById(R.id.priceTv);
        await(() -> "¥6/月".equals(price.getText().toString()));

        page.findViewById(R.id.followTv).performClick();
        JSONObject theme = server.store().find("themes", "id", "502");
        await(() -> theme.getBooleanValue("is_followed"));
        assertEquals(2101, theme.getIntValue("follower_count"));

        View again = open(found);
        SettingItemView push = again.findViewById(R.id.pushItemView);
        await(() -> push.getVisibility() == View.VISIBLE);
        // the followed theme's push row: its label and its switch
        assertEquals("更新推送", push.getLeftText().toString());
        assertTrue(push.getCheckbox().isShown());
        push.getCheckbox().performClick();
        await(() -> theme.getBooleanValue("is_push"));

        SettingItemView reloaded = open(found).findViewById(R.id.pushItemView);
        await(() -> reloaded.getVisibility() == View.VISIBLE);
        assertTrue(reloaded.isChecked());
    }

    /** The theme's page, opened by a tap on its card. */
    private static View open(View found) throws Exception {
        StandInServer.settle();
        tap(found, "新能源汽车");
        return started(ThemeDetailActivity.class).getWindow().getDecorView();
    }
}
