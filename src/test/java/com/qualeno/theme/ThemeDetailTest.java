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
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.alibaba.fastjson.JSONObject;
import com.qualeno.alien.Finger;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StandInServer;
import com.qualeno.global.customView.SettingItemView;
import com.qualeno.quotes.QuotesTests;
import com.qualeno.search.ui.SearchNewsActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A theme's page: follow it, then turn its push on; a page of each style. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp", shadows = {RealTabHost.class, RealTabHost.Spec.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeDetailTest {

    @Rule
    public final ThemeTestSupport.StandIn server = new ThemeTestSupport.StandIn();

    @Test
    public void followedThemesPushTurnedOnIsStillOnAfterReload() throws Exception {
        server.signIn("u1");
        // the theme, found by the search's 主题 tab
        SearchNewsActivity search = searchFromNewsTab("新能源", "主题");
        View found = page(search, ThemeSearchFragment.class);
        await(() -> texts(found).contains("新能源汽车"));
        View page = open(found);
        await(() -> texts(page).contains("新能源汽车") && texts(page).contains("关注"));
        // its header, of the default style (dark on light), and the top bar's icons over it, each
        // readable on what is drawn behind it
        assertNotEquals(Color.WHITE, ((TextView) page.findViewById(R.id.titleTv)).getCurrentTextColor());
        assertReadable(page);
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

        // a theme of the premium style: its header white on the style's colours
        ThemeTestSupport.search(search, "半导体");
        await(() -> texts(found).contains("半导体周期"));
        StandInServer.settle();
        Finger.tap(QuotesTests.withText(found, "半导体周期"));
        View premium = started(ThemeDetailActivity.class).getWindow().getDecorView();
        await(() -> texts(premium).contains("半导体周期"));
        assertEquals(Color.WHITE, ((TextView) premium.findViewById(R.id.titleTv)).getCurrentTextColor());
        assertReadable(premium);
    }

    /**
     * The theme page's title, follower count, follow button, description and top-bar icons each stand apart from the
     * colour drawn most in their place on the screen (at least as far as the premium style's white on
     * its orange).
     */
    static void assertReadable(View page) {
        Bitmap screen = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(screen));
        for (int id : new int[]{R.id.titleTv, R.id.followCountTv, R.id.followTv, R.id.descTv, R.id.iconBack, R.id.iconShare}) {
            TextView label = page.findViewById(id);
            int[] at = new int[2];
            label.getLocationInWindow(at);
            Map<Integer, Integer> drawn = new HashMap<>();
            for (int x = Math.max(at[0], 0); x < Math.min(at[0] + label.getWidth(), screen.getWidth()); x++) {
                for (int y = Math.max(at[1], 0); y < Math.min(at[1] + label.getHeight(), screen.getHeight()); y++) {
                    drawn.merge(screen.getPixel(x, y), 1, Integer::sum);
                }
            }
            int behind = ColorUtils.compositeColors(Collections.max(drawn.entrySet(), Map.Entry.comparingByValue()).getKey(), Color.WHITE);
            assertTrue(label.getText() + " on " + Integer.toHexString(behind),
                    ColorUtils.calculateContrast(label.getCurrentTextColor(), behind) >= 2);
        }
    }

    /** The theme's page, opened by a tap on its card. */
    private static View open(View found) throws Exception {
        StandInServer.settle();
        tap(found, "新能源汽车");
        return started(ThemeDetailActivity.class).getWindow().getDecorView();
    }
}
