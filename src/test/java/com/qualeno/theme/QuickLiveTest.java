package com.qualeno.theme;

import static com.qualeno.theme.ThemeTestSupport.await;
import static com.qualeno.theme.ThemeTestSupport.belowBar;
import static com.qualeno.theme.ThemeTestSupport.page;
import static com.qualeno.theme.ThemeTestSupport.searchFromNewsTab;
import static com.qualeno.theme.ThemeTestSupport.started;
import static com.qualeno.theme.ThemeTestSupport.tap;
import static com.qualeno.theme.ThemeTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.qualeno.alien.Finger;
import com.qualeno.alien.RealTabHost;
import com.qualeno.theme.activity.QuickLiveActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A paid quick-read live theme that the user has not bought, found by the search's 主题 tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp", shadows = {RealTabHost.class, RealTabHost.Spec.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuickLiveTest {

    @Rule
    public final ThemeTestSupport.StandIn server = new ThemeTestSupport.StandIn();

    @Test
    public void unpaidQuickLiveThemeListsItsReadingsAndOffersItsCheapestSubscription() throws Exception {
        View found = page(searchFromNewsTab("美股", "主题"), ThemeSearchFragment.class);
        await(() -> texts(found).contains("美股快读"));
        tap(found, "美股快读");
        View page = started(QuickLiveActivity.class).getWindow().getDecorView();

        // The bar offers the cheapest of its two subscriptions.
        await(() -> texts(page).contains("美股快读") && texts(page).contains("¥12/月"));
        assertEquals("订阅", ((TextView) page.findViewById(R.id.subTv)).getText().toString());
        // The readings: the free one shows its text, the priced one only its title and the offer.
        await(() -> texts(page).contains("科技股盘前走强") && texts(page).contains("降息预期升温，美债收益率回落"));
        assertTrue(texts(page).contains("纳指期货涨0.6%，大型科技股盘前普遍上涨，芯片股领涨。"));
        assertTrue(texts(page).contains("订阅后可阅读全部付费内容"));
        assertFalse(texts(page).contains("十年期美债收益率回落至4.4%，市场押注明年上半年降息。"));
        // at the top of the page, the header's title, counts and follow button and the bar's ← and ⇪ over it, each readable
        ThemeDetailTest.assertReadable(page);
        // a swipe up scrolls the header away under the bar; a swipe down brings it back, its title below the bar
        View title = page.findViewById(R.id.titleTv);
        View bar = page.findViewById(R.id.toolbar);
        Finger.swipe(page.findViewById(R.id.recycleView), 0.5f, 0.6f, 0.5f, 0.1f);
        assertFalse(belowBar(title, bar));
        Finger.swipe(page.findViewById(R.id.recycleView), 0.5f, 0.1f, 0.5f, 0.6f);
        assertTrue(belowBar(title, bar));
    }
}
