package com.qualeno.theme;

import static com.qualeno.theme.ThemeTestSupport.await;
import static com.qualeno.theme.ThemeTestSupport.openRoute;
import static com.qualeno.theme.ThemeTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qualeno.global.customView.SettingItemView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A theme's page: follow it, then turn its push on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ThemeDetailTest {

    @Rule
    public final ThemeTestSupport.StandIn server = new ThemeTestSupport.StandIn();

    @Test
    public void followedThemesPushTurnedOnIsStillOnAfterReload() throws Exception {
        server.signIn("u1");
        View page = openRoute("wscn://qualeno.com/themes/502").getWindow().getDecorView();
        await(() -> texts(page).contains("新能源汽车") && texts(page).contains("关注"));
        // the buy bar holds the cheapest of the theme's products
        TextView price = page.findViewById(R.id.priceTv);
        await(() -> "¥6/月".equals(price.getText().toString()));

        page.findViewById(R.id.followTv).performClick();
        JSONObject theme = server.store().find("themes", "id", "502");
        await(() -> theme.getBooleanValue("is_followed"));
        assertEquals(2101, theme.getIntValue("follower_count"));

        View again = openRoute("wscn://qualeno.com/themes/502").getWindow().getDecorView();
        SettingItemView push = again.findViewById(R.id.pushItemView);
        await(() -> push.getVisibility() == View.VISIBLE);
        push.getCheckbox().performClick();
        await(() -> theme.getBooleanValue("is_push"));

        SettingItemView reloaded = openRoute("wscn://qualeno.com/themes/502").getWindow().getDecorView().findViewById(R.id.pushItemView);
        await(() -> reloaded.getVisibility() == View.VISIBLE);
        assertTrue(reloaded.isChecked());
    }
}
