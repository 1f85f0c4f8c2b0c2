/*
 * Seeds the stub server with one Hong Kong stock and thirty daily candles. The test opens the
 * stock from its row on the Quotes tab's third channel page, then checks the quote and the volume
 * chart of the day candle tab. It reaches the quote screen as a user's tap would: clickable finds
 * the view that owns the row's click listener, and the intent that click started is opened.
 * hasVolume tells when the candles have reached the chart. The chart is then measured, laid out
 * and drawn at a fixed size so its axis titles exist before they are read.
 */
package com.qualeno.quotes.activity.market;

import static com.qualeno.quotes.QuotesTests.await;
import static com.qualeno.quotes.QuotesTests.find;
import static com.qualeno.quotes.QuotesTests.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StartedApp;
import com.qualeno.quotes.QuotesMainFragment;
import com.qualeno.quotes.QuotesTests;
import com.qualeno.quotes.fragment.HkQuotesFragment;
import com.qualeno.stubserver.Store;
import com.zaltenia.marketlibrary.chart.HKColoredSlipStickChart;
import com.zaltenia.marketlibrary.widget.tablayout.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * A Hong Kong stock's quote screen: its quote, and on the day K-line tab a volume axis that shows
 * the largest volume in its unit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class QuotesMarketHKActivityTest {
    // The started app and the stub server whose store seed fills.
    @Rule
    public final StartedApp start = new StartedApp();

    @Before
    public void seed() throws Exception {
        Store store = start.server.store();
        // Cleared so the HK page's list holds just this stock.
        store.all("stocks").clear();
        JSONObject stock = QuotesTests.stock("00700.HKEX", "腾讯控股", "HK", 3.5);
        stock.put("last_px", 382.40);
        stock.put("preclose_px", 378.90);
        stock.put("price_precision", 2);
        store.insert("stocks", stock);
        // Candles one day (86400 s) apart, with volumes running from 1,000,000 to 30,000,000. The
        // largest volume is therefore on the last candle, at i = 29.
        for (int i = 0; i < 30; i++) {
            JSONObject candle = new JSONObject();
            candle.put("prod_code", "00700.HKEX");
            candle.put("period_type", 86400);
            candle.put("tick_at", 1700000000L + i * 86400L);
            candle.put("open_px", 370 + i * 0.5);
            candle.put("close_px", 371 + i * 0.5);
            candle.put("high_px", 372 + i * 0.5);
            candle.put("low_px", 369 + i * 0.5);
            candle.put("turnover_volume", (i + 1) * 1000000L);
            store.insert("klines", candle);
        }
    }

    @After
    public void closeScreens() {
        QuotesTests.closeScreens();
    }

    // An exact comparison is used, since the values come from whole-number volumes. The result is
    // false while the stick data is still null.
    private static boolean hasVolume(HKColoredSlipStickChart chart, double volume) {
        for (int i = 0; chart.getStickData() != null && i < chart.getStickData().size(); i++) {
            if (chart.getStickData().get(i).getValue() == volume) {
                return true;
            }
        }
        return false;
    }

    /** The view that takes the taps of the text shown under view, or null. */
    private static View clickable(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View tapped = view;
            // Climbs from the text to the nearest ancestor with a click listener, and ends at null
            // once the root is passed without finding one.
            while (tapped != null && !tapped.hasOnClickListeners()) {
                tapped = tapped.getParent() instanceof View ? (View) tapped.getParent() : null;
            }
            return tapped;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i), text);
            // A matching text with no clickable ancestor yields null here, so the search goes on
            // among the later children.
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void dayCandlesShowTheirVolumeInTenThousands() throws Exception {
        // a tap on the stock's row of the Quotes tab's HK page
        QuotesMainFragment tab = QuotesTests.openQuotesTab(start.app);
        ViewPager pager = find(tab.requireView(), ViewPager.class);
        // Four channels are expected, and index 2 is the page that holds the HK list.
        await("the channel tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        pager.setCurrentItem(2);
        HkQuotesFragment page = QuotesTests.page(tab, HkQuotesFragment.class);
        // Asks the page to refresh now so its list loads from the seeded store.
        page.onRefresh();
        View[] row = new View[1];
        await("the stock's row", () -> {
            QuotesTests.layout(page.requireActivity().getWindow().getDecorView());
            row[0] = clickable(page.requireView(), "腾讯控股");
            return row[0] != null;
        });
        row[0].performClick();
        Intent started = shadowOf(start.app).getNextStartedActivity();
        assertEquals(QuotesMarketHKActivity.class.getName(), started.getComponent().getClassName());
        QuotesMarketHKActivity activity = QuotesTests.open(QuotesMarketHKActivity.class, started);
        View header = activity.findViewById(com.qualeno.news.R.id.view_header);
        // 382.40 keeps its trailing zero because of the two-digit precision seeded with the stock.
        await("the quote", () -> texts(header).contains("382.40"));

        // Tab 2 is the day candle tab, whose volume chart fills from the seeded candles.
        find(header, TabLayout.class).getTabAt(2).select();
        HKColoredSlipStickChart volume = find(header, HKColoredSlipStickChart.class);
        // Waits for 30,000,000, the last candle's volume, so the whole series has arrived before
        // the chart is drawn.
        await("the day volumes", () -> hasVolume(volume, 30000000));
        // Laid out at a fixed 400 by 120 and drawn into an offscreen bitmap, so the axis titles
        // are built from the loaded data before they are read.
        volume.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        volume.layout(0, 0, 400, 120);
        volume.draw(new Canvas(Bitmap.createBitmap(400, 120, Bitmap.Config.ARGB_8888)));
        // The largest volume is shown in units of 万 (ten thousand): 30,000,000 / 10,000 = 3000,
        // written with two decimals.
        assertEquals(Arrays.asList("万", "3000.00"), volume.getLatitudeTitles());
    }
}
