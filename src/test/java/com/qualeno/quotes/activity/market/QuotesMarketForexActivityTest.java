package com.qualeno.quotes.activity.market;

import static com.qualeno.quotes.QuotesTests.await;
import static com.qualeno.quotes.QuotesTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qualeno.alien.Finger;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StartedApp;
import com.qualeno.quotes.QuotesTests;
import com.qualeno.stubserver.Store;
import com.zaltenia.marketlibrary.chart.ForexChart;
import com.zaltenia.marketlibrary.chart.data.CandleEntry;
import com.zaltenia.marketlibrary.ui.foreign.ForexChartView;
import com.zaltenia.marketlibrary.ui.foreign.detail.ForexDetailView;
import com.zaltenia.marketlibrary.ui.foreign.full.ForexFullView;
import com.zaltenia.marketlibrary.widget.tablayout.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class QuotesMarketForexActivityTest {
    @Rule
    public final StartedApp start = new StartedApp();

    @Before
    public void seed() throws Exception {
        Store store = start.server.store();
        store.all("stocks").clear();
        JSONObject quote = new JSONObject();
        quote.put("prod_code", "EURUSD.OTC");
        quote.put("prod_name", "欧元美元");
        quote.put("market_type", "forexdata");
        quote.put("last_px", 1.08765);
        quote.put("px_change", 0.00123);
        quote.put("px_change_rate", 0.11);
        quote.put("preclose_px", 1.08642);
        quote.put("open_px", 1.0865);
        quote.put("high_px", 1.0890);
        quote.put("low_px", 1.0850);
        quote.put("price_precision", 5);
        store.insert("stocks", quote);
        for (int i = 0; i < 40; i++) {
            JSONObject candle = new JSONObject();
            candle.put("prod_code", "EURUSD.OTC");
            candle.put("period_type", 86400);
            candle.put("tick_at", 1700000000L + i * 86400L);
            candle.put("open_px", 1.08 + i * 0.0001);
            candle.put("close_px", 1.081 + i * 0.0001);
            candle.put("high_px", 1.082 + i * 0.0001);
            candle.put("low_px", 1.079 + i * 0.0001);
            candle.put("turnover_volume", 0);
            store.insert("klines", candle);
        }
    }

    @After
    public void closeScreens() {
        QuotesTests.closeScreens();
    }

    /** The selected label's colour is not the unselected one's, nor that of any background behind either. */
    private static void assertReadableAndApart(View selected, View other) {
        int colour = ((TextView) selected).getCurrentTextColor();
        assertNotEquals(colour, ((TextView) other).getCurrentTextColor());
        for (View label : new View[]{selected, other}) {
            for (View view = label; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
                if (view.getBackground() instanceof ColorDrawable && Color.alpha(((ColorDrawable) view.getBackground()).getColor()) > 0) {
                    assertNotEquals(((TextView) label).getText() + " on its background", ((TextView) label).getCurrentTextColor(),
                            ((ColorDrawable) view.getBackground()).getColor());
                }
            }
        }
    }

    /**
     * A forex quote found by the Quotes tab's search opens its detail screen: the header shows the
     * quote at its precision and the chart, most of the screen wide, draws the day candles the server
     * holds, dated on its axis, with the selected period and side options readable and its drawing
     * style switched by a worded button; a tap on the chart opens it full screen.
     */
    @Test
    public void showsTheQuoteAndItsDayCandlesAlsoFullScreen() throws Exception {
        Intent started = QuotesTests.searchAndTap(start.app, "欧元", "欧元美元");
        QuotesMarketForexActivity activity = QuotesTests.open(QuotesMarketForexActivity.class, started);
        ForexDetailView view = activity.findViewById(com.qualeno.news.R.id.view_header);
        await("quote", () -> texts(view).contains("1.08765"));
        ForexChartView chartView = (ForexChartView) view.getChildAt(view.getChildCount() - 1);
        ForexChart chart = chartView.getChart();
        await("candles", () -> chart.getStickData() != null && chart.getStickData().size() > 0);
        assertEquals("EURUSD.OTC", view.symbol);
        assertTrue(chart.getStickData().size() >= 40);
        // the chart, not its options column beside it, takes the screen's width
        QuotesTests.layout(activity.getWindow().getDecorView());
        assertTrue("the candles are " + chart.getWidth() + " px wide", chart.getWidth() > view.getWidth() / 2);
        // its window ends on the latest candle, not on the empty places beside the data
        CandleEntry last = (CandleEntry) chart.getStickData().get(chart.getDisplayFrom() + chart.getDisplayNumber() - 1);
        assertTrue(last.getClose() > 1);
        // the day candles' axis shows their dates (MM-dd), not a time of day
        Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        List<String> drawn = new ArrayList<>();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            drawn.add(shadowOf(canvas).getDrawnTextEvent(i).text);
        }
        assertTrue(drawn.toString(), drawn.stream().anyMatch(t -> t.matches("\\d\\d-\\d\\d"))
                && drawn.stream().noneMatch(t -> t.matches("\\d\\d:\\d\\d")));
        // the selected period (1D) and side options (均线, MACD) read in their own colour, apart from the others
        TabLayout periods = chartView.findViewById(com.zaltenia.marketlibrary.R.id.tab_layout);
        await("the day tab", () -> periods.getSelectedTabPosition() == 7);
        assertReadableAndApart(QuotesTests.withText(periods, "1D"), QuotesTests.withText(periods, "4H"));
        assertReadableAndApart(QuotesTests.withText(chartView, "均线"), QuotesTests.withText(chartView, "BOLL"));
        assertReadableAndApart(QuotesTests.withText(chartView, "MACD"), QuotesTests.withText(chartView, "KDJ"));
        // the chart-type switch reads 样式 on its button; a tap draws the candles hollow
        View type = chartView.findViewById(com.zaltenia.marketlibrary.R.id.img_type);
        assertTrue(QuotesTests.withText(chartView, "样式").getParent() == type.getParent());
        Finger.tap(type);
        assertEquals(1, chart.getForexChartType());

        chartView.onMainChartClick();
        Intent full = shadowOf(activity).getNextStartedActivity();
        QuotesMarketForexFullScreenActivity fullScreen = QuotesTests.open(QuotesMarketForexFullScreenActivity.class, full);
        ForexFullView fullView = fullScreen.findViewById(com.qualeno.news.R.id.fullView);
        await("full-screen quote", () -> texts(fullView).contains("1.08765"));
        ForexChart fullChart = ((ForexChartView) fullView.getChildAt(fullView.getChildCount() - 1)).getChart();
        await("full-screen candles", () -> fullChart.getStickData() != null && fullChart.getStickData().size() >= 40);
    }
}
