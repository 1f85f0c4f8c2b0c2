package com.qualeno.theme;

import static com.qualeno.theme.ThemeTestSupport.await;
import static com.qualeno.theme.ThemeTestSupport.page;
import static com.qualeno.theme.ThemeTestSupport.searchFromNewsTab;
import static com.qualeno.theme.ThemeTestSupport.started;
import static com.qualeno.theme.ThemeTestSupport.tap;
import static com.qualeno.theme.ThemeTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StandInServer;
import com.qualeno.global.customView.SettingItemView;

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
