package com.qualeno.theme;

import static com.qualeno.theme.ThemeTestSupport.await;
import static com.qualeno.theme.ThemeTestSupport.openRoute;
import static com.qualeno.theme.ThemeTestSupport.texts;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A paid quick-read live theme that the user has not bought. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class QuickLiveTest {

    @Rule
    public final ThemeTestSupport.StandIn server = new ThemeTestSupport.StandIn();

    @Test
    public void unpaidQuickLiveThemeOffersItsCheapestSubscription() throws Exception {
        View page = openRoute("wscn://qualeno.com/livereadingthemes/504").getWindow().getDecorView();

        // The bar offers the cheapest of its two subscriptions.
        await(() -> texts(page).contains("美股快读") && texts(page).contains("¥12/月"));
        assertTrue(texts(page).contains("订阅"));
    }
}
