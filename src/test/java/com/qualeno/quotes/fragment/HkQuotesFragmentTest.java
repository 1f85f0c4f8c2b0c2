package com.qualeno.quotes.fragment;

import static com.qualeno.quotes.QuotesTests.await;
import static com.qualeno.quotes.QuotesTests.find;
import static com.qualeno.quotes.QuotesTests.texts;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StartedApp;
import com.qualeno.quotes.QuotesMainFragment;
import com.qualeno.quotes.QuotesTests;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class HkQuotesFragmentTest {

    @Rule
    public final StartedApp start = new StartedApp();

    @After
    public void closeScreens() {
        QuotesTests.closeScreens();
    }

    /**
     * The HK page of the Quotes tab shows the market's index and its stocks ranked by change,
     * highest first, as the server quotes them.
     */
    @Test
    public void showsTheIndexAndStocksRankedByChange() throws Exception {
        // Set before the tab opens so the first load already quotes it; with a 5.0 rate this stock
        // is expected to rank above the others the test checks.
        start.server.store().find("stocks", "prod_code", "00005.HK").put("px_change_rate", 5.0);
        QuotesMainFragment tab = QuotesTests.openQuotesTab(start.app);
        ViewPager pager = find(tab.getView(), ViewPager.class);
        // The adapter arrives after the channel list loads, and index 2 is only valid once all
        // four pages exist.
        await("the channel tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        pager.setCurrentItem(2);
        HkQuotesFragment page = QuotesTests.page(tab, HkQuotesFragment.class);
        page.onRefresh();

        await("the index and stocks", () -> {
            // Laid out again on every poll so the list binds its rows and their texts become
            // readable.
            QuotesTests.layout(page.requireActivity().getWindow().getDecorView());
            return texts(page.getView()).containsAll(Arrays.asList("恒生指数", "阿里巴巴-SW"));
        });
        List<String> shown = texts(page.getView());
        int riser = shown.indexOf("汇丰控股");
        // A missing name gives indexOf -1: the riser check rejects that for the first name, and a
        // missing later name makes one of the comparisons fail.
        assertTrue("ranked by change: " + shown, riser >= 0 && riser < shown.indexOf("美团-W")
                && shown.indexOf("美团-W") < shown.indexOf("腾讯控股"));
    }
}
