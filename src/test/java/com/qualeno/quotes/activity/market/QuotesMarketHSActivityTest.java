package com.qualeno.quotes.activity.market;

import static com.qualeno.quotes.QuotesTests.await;
import static com.qualeno.quotes.QuotesTests.find;
import static com.qualeno.quotes.QuotesTests.layout;
import static com.qualeno.quotes.QuotesTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.pelviza.router.Router;
import com.qualeno.alien.Finger;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.StandInServer;
import com.qualeno.alien.StartedApp;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.newsdetail.Main.StockNewsDetailActivity;
import com.qualeno.newsmain.Main.NewsMainFragmentTest;
import com.qualeno.quotes.QuotesMainFragment;
import com.qualeno.quotes.QuotesTests;
import com.qualeno.quotes.fragment.UsQuotesFragment;
import com.qualeno.webview.BundledPage;
import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.chart.MASlipCandleStickChart;
import com.zaltenia.marketlibrary.widget.tablayout.TabLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;
import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import com.qualeno.alien.RealTabHost;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A Shanghai stock's quote screen: the header quote with the day's volume, today's intraday chart beside
 * the order book's levels, the period tabs each on one line, the day candles (as wide as most of the
 * screen) also on the landscape screen (below its quote row, which closes it), and the stock's
 * announcements with one's detail, and its money flow (资金); found again on a phone, the stock opens on
 * the day candles chosen, whose answer comes after the announcements' list is laid out; then a US quote with no extended-hours
 * trading, which shows no extended block, and one from the Quotes tab's US page with its 盘后 row, each
 * with its empty 资讯 and 公告 pages showing their word whole on a phone's screen; a symbol the server
 * does not know shows the chart's error line.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class QuotesMarketHSActivityTest {
    @Rule
    public final StartedApp start = new StartedApp();

    @After
    public void closeScreens() {
        MainScreen.close();
        QuotesTests.closeScreens();
    }

    /** The quote's screen as a user finds it: the Quotes tab's search, the result tapped. */
    private <A extends android.app.Activity> A open(Class<A> type, String query, String name) throws Exception {
        return QuotesTests.open(type, QuotesTests.searchAndTap(start.app, query, name));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsTheQuoteTodaysIntradayChartAnnouncementsAndReports() throws Exception {
        JSONObject report = new JSONObject();
        report.put("id", 601);
        report.put("prod_code", "600519.SS");
        report.put("title", "贵州茅台深度报告");
        report.put("pubDate", 1702100000L);
        start.server.store().insert("research_reports", report);
        QuotesMarketHSActivity activity = open(QuotesMarketHSActivity.class, "茅台", "贵州茅台");
        View header = activity.findViewById(com.qualeno.news.R.id.view_header);
        await("the quote", () -> texts(header).contains("1688.00"));
        View trend = header.findViewById(R.id.view_trend);
        layout(activity.getWindow().getDecorView());
        Finger.tap(QuotesTests.withText(header, "分时"));
        await("the intraday chart", () -> trend.getVisibility() == View.VISIBLE);
        // the header's grid: each title beside its value, three to a row
        layout(activity.getWindow().getDecorView());
        View open = header.findViewById(R.id.tv_title1);
        assertEquals("1660.87", ((TextView) header.findViewById(R.id.tv_value1)).getText().toString());
        // the day's volume in lots (1629100 shares)
        assertEquals("1.63万", ((TextView) header.findViewById(R.id.tv_value4)).getText().toString());
        View value = header.findViewById(R.id.tv_value1);
        assertEquals(open.getTop() + open.getBaseline(), value.getTop() + value.getBaseline());
        assertEquals(open.getParent(), header.findViewById(R.id.tv_title3).getParent());
        assertTrue(header.findViewById(R.id.tv_title4).getParent() != open.getParent());
        // the five-level order book stands beside today's chart
        View book = header.findViewById(R.id.view_five_grp);
        assertEquals(View.VISIBLE, book.getVisibility());
        assertEquals(trend.getParent(), book.getParent());
        assertTrue(trend.getWidth() > 0 && book.getLeft() >= trend.getRight());
        // its best offer and bid, and the fifth bid, in lots
        List<String> levels = texts(book);
        assertTrue(levels.toString(), levels.containsAll(Arrays.asList("1688.01", "1688.00", "1687.96", "15")));
        TextView offer = (TextView) QuotesTests.withText(book, "1688.01");
        assertTrue(Color.alpha(offer.getCurrentTextColor()) > 0 && offer.getPaint().measureText("1688.01") <= offer.getWidth());

        // the day candles, with their options beside the chart
        TabLayout chartTabs = header.findViewById(R.id.tl_a_chart);
        chartTabs.getTabAt(2).select();
        View kline = header.findViewById(R.id.view_k);
        MASlipCandleStickChart candles = header.findViewById(R.id.k_chart);
        await("the day candles", () -> kline.getVisibility() == View.VISIBLE && candles.getStickData() != null
                && candles.getStickData().size() > 0);
        layout(activity.getWindow().getDecorView());
        assertTrue("the candles are " + candles.getWidth() + " px wide", candles.getWidth() > header.getWidth() / 2);
        assertTrue(header.findViewById(R.id.sov_side).getLeft() >= candles.getRight());
        // at the device's width each period's word stands whole on one line
        View screen = activity.getWindow().getDecorView();
        atDeviceSize(screen);
        for (int i = 0; i < chartTabs.getTabCount(); i++) {
            TextView word = find(chartTabs.getTabAt(i).view, TextView.class);
            assertEquals(word.getText() + " in lines", 1, word.getLineCount());
        }

        // a tap on the candles opens the landscape screen, which draws them for the same stock
        tapAt(candles);
        QuotesMarketHSFullScreenActivity landscape = NewsMainFragmentTest.openedScreen(QuotesMarketHSFullScreenActivity.class);
        MASlipCandleStickChart landscapeCandles = landscape.findViewById(R.id.k_chart);
        await("the landscape candles", () -> landscapeCandles.getStickData() != null
                && landscapeCandles.getStickData().size() > 0);
        layout(landscape.getWindow().getDecorView());
        assertTrue("the landscape candles are " + landscapeCandles.getWidth() + " px wide", landscapeCandles.getWidth() > 240);
        // below its quote row, the chart's tabs and candles have their height; the row's 关闭 closes the screen
        View landscapeRoot = landscape.getWindow().getDecorView();
        assertTrue(landscape.findViewById(R.id.tl_a_chart).getHeight() > 0 && landscapeCandles.getHeight() > 0);
        assertTrue(QuotesTests.withText(landscapeRoot, "刷新").getHeight() > 0);
        Finger.tap(QuotesTests.withText(landscapeRoot, "关闭"));
        assertTrue(landscape.isFinishing());

        ViewPager tabs = find(activity.getWindow().getDecorView(), ViewPager.class);
        await("the tabs", () -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 4);
        assertEquals("公告", String.valueOf(tabs.getAdapter().getPageTitle(1)));
        tabs.setCurrentItem(1);
        String newest = "贵州茅台关于2023年度中期利润分配的实施公告";
        await("the stock's announcements, newest first", () -> {
            layout(activity.getWindow().getDecorView());
            List<String> shown = texts(tabs);
            int older = shown.indexOf("贵州茅台第三届董事会2023年度第八次会议决议公告");
            return shown.indexOf(newest) >= 0 && shown.indexOf(newest) < older;
        });

        // the announcement tapped opens its detail, whose page asks the app for it (loadData)
        QuotesTests.tap(QuotesTests.withText(tabs, newest));
        View detailRoot = NewsMainFragmentTest.openedScreen(StockNewsDetailActivity.class).getWindow().getDecorView();
        WebView page = detailRoot.findViewById(com.qualeno.newsdetail.R.id.wscnWebView);
        BundledPage.of(page, "dist/appNode.html").calls("NewsDetail", "loadData");
        TitleBar title = find(detailRoot, TitleBar.class);
        await("the announcement's detail", () -> newest.contentEquals(String.valueOf(title.getTitle()))
                && String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("每股派发现金红利21.91元（含税）"));

        // the research reports tab shows the stock's reports
        tabs.setCurrentItem(2);
        await("the research report", () -> {
            layout(activity.getWindow().getDecorView());
            return texts(tabs).contains("贵州茅台深度报告");
        });

        // the 资金 tab: today's main money with its words, the figures by order size, and the charts'
        // bars in the colours of their dots (the server's days, in 万元, newest first)
        Finger.tap(QuotesTests.withText(activity.findViewById(com.qualeno.quotes.R.id.tabLayout), "资金"));
        View[] flowPage = new View[1];
        await("the money flow's figures", () -> (flowPage[0] = activity.findViewById(com.qualeno.quotes.R.id.money_flow_scrollview)) != null
                && texts(flowPage[0]).contains("10300"));
        View money = flowPage[0];
        List<String> flows = texts(money);
        assertEquals(Arrays.asList("61000", "主力流入", "50700", "主力流出", "10300", "主力净流入"),
                flows.subList(flows.indexOf("61000"), flows.indexOf("61000") + 6));
        assertEquals(Arrays.asList("超大单", "32600", "24800", "大单", "28400", "25900"),
                flows.subList(flows.indexOf("超大单"), flows.indexOf("超大单") + 6));
        int red = activity.getColor(com.qualeno.quotes.R.color.market_red);
        int green = activity.getColor(com.qualeno.quotes.R.color.market_green);
        assertEquals(red, ((TextView) QuotesTests.withText(money, "流入")).getCurrentTextColor());
        layout(activity.getWindow().getDecorView());
        View fiveDays = money.findViewById(com.qualeno.quotes.R.id.hv_money_flow_5_days);
        await("the five days' bars", () -> {
            List<Integer> drawn = colours(fiveDays);
            return drawn.contains(red) && drawn.contains(green);
        });
        View dot = money.findViewById(com.qualeno.quotes.R.id.iv_five_red);
        assertTrue(dot.getWidth() > 0 && colours(dot).contains(red));

        // from here on the screens are a phone's (360 x 720 dp at xhdpi). 贵州茅台 found again comes up on
        // the day candles chosen above, their answer held back until the announcements are laid out: their
        // two rows have pushed the list's footer below the page under the header, tall while the candles
        // load; the candles shorten the header, and the grown page shows the footer again
        MainScreen.close();
        QuotesTests.closeScreens();
        RuntimeEnvironment.setQualifiers("w360dp-h720dp-xhdpi");
        Intent found = QuotesTests.searchAndTap(start.app, "茅台", "贵州茅台");
        Scheduler io = Schedulers.io();
        Handler main = new Handler(Looper.getMainLooper());
        RxJavaPlugins.setIoSchedulerHandler(held -> Schedulers.from(call -> {
            if (Arrays.stream(new Throwable().getStackTrace()).noneMatch(at -> at.getMethodName().equals("loadKLines"))) {
                io.scheduleDirect(call);
                return;
            }
            main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (texts(ActivityStack.getInstance().getTopActivity().getWindow().getDecorView()).contains(newest)) {
                        call.run();
                    } else {
                        main.postDelayed(this, 1);
                    }
                }
            }, 1);
        }));
        QuotesMarketHSActivity again;
        try {
            again = QuotesTests.open(QuotesMarketHSActivity.class, found);
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        View dayCandles = again.findViewById(com.qualeno.news.R.id.view_header).findViewById(R.id.view_k);
        ViewPager againTabs = find(again.getWindow().getDecorView(), ViewPager.class);
        await("the day candles, and the announcements", () -> dayCandles.isShown() && texts(againTabs).contains(newest));
        figuresApart(dayCandles);
        reportsComeBackUp(again);

        // a US quote with no extended-hours trading (no ex_type), found by the search in its turn, shows
        // no extended block
        MainScreen.close();
        QuotesTests.closeScreens();
        QuotesMarketUSActivity us = open(QuotesMarketUSActivity.class, "英伟达", "英伟达");
        View usHeader = us.findViewById(com.qualeno.news.R.id.view_header);
        TextView exTime = usHeader.findViewById(com.qualeno.quotes.R.id.tv_ex_time_title);
        await("the US quote", () -> texts(usHeader).contains("121.79") && "更新时间".contentEquals(exTime.getText()));
        layout(us.getWindow().getDecorView());
        assertEquals(View.GONE, usHeader.findViewById(com.qualeno.quotes.R.id.rl_ex).getVisibility());
        assertFalse(usHeader.findViewById(com.qualeno.quotes.R.id.tv_ex_last_px).isShown());
        assertFalse(texts(usHeader).toString(), texts(usHeader).contains("更新时间"));
        // with no news and no announcements, each page shows its empty word whole
        emptyWordShowsWhole(us, "资讯");
        emptyWordShowsWhole(us, "公告");

        // one traded after hours, from the Quotes tab's US page: its 盘后 row with the price, change and
        // New York time
        MainScreen.close();
        QuotesTests.closeScreens();
        QuotesMainFragment quotes = QuotesTests.openQuotesTab(start.app);
        ViewPager channels = find(quotes.requireView(), ViewPager.class);
        await("the channel tabs", () -> channels.getAdapter() != null && channels.getAdapter().getCount() == 4);
        Finger.tap(QuotesTests.withText(quotes.requireView(), "美股"));
        View usPage = QuotesTests.page(quotes, UsQuotesFragment.class).requireView();
        NewsMainFragmentTest.turned(channels);
        await("the US stocks", () -> QuotesTests.withText(usPage, "苹果") != null);
        StandInServer.settle();
        Finger.tap(QuotesTests.withText(usPage, "苹果"));
        QuotesMarketUSActivity apple = QuotesTests.open(QuotesMarketUSActivity.class, shadowOf(start.app).getNextStartedActivity());
        View appleHeader = apple.findViewById(com.qualeno.news.R.id.view_header);
        View ex = appleHeader.findViewById(com.qualeno.quotes.R.id.rl_ex);
        await("the after-hours row", () -> {
            layout(apple.getWindow().getDecorView());
            return ex.isShown();
        });
        assertEquals(Arrays.asList("盘后", "213.10", "+0.61", "+0.29%", "更新时间", "19:58"), texts(ex));
        assertTrue(QuotesTests.withText(ex, "213.10").getWidth() > 0);
        emptyWordShowsWhole(apple, "资讯");
        emptyWordShowsWhole(apple, "公告");
        assertTrue(ex.isShown());
    }

    /**
     * The quote's tab tapped, the screen laid out at the device's size: the page's empty word 暂无相关数据
     * stands with its whole text height inside the page and the screen.
     */
    private static void emptyWordShowsWhole(android.app.Activity quote, String tab) throws Exception {
        View screen = quote.getWindow().getDecorView();
        int width = screen.getResources().getDisplayMetrics().widthPixels;
        int height = screen.getResources().getDisplayMetrics().heightPixels;
        Runnable atScreenSize = () -> {
            screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, width, height);
        };
        atScreenSize.run();
        Finger.tap(QuotesTests.withText(quote.findViewById(com.qualeno.quotes.R.id.tabLayout), tab));
        ViewPager pager = quote.findViewById(com.qualeno.quotes.R.id.view_pager);
        TextView[] word = new TextView[1];
        await(tab + "'s empty word", () -> {
            atScreenSize.run();
            word[0] = null;
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                View found = page.getLeft() == pager.getScrollX() ? QuotesTests.withText(page, "暂无相关数据") : null;
                if (found != null && found.isShown()) {
                    word[0] = (TextView) found;
                }
            }
            return word[0] != null;
        });
        int[] at = new int[2];
        word[0].getLocationInWindow(at);
        int[] pageAt = new int[2];
        pager.getLocationInWindow(pageAt);
        View region = quote.findViewById(com.qualeno.quotes.R.id.ptr_view);
        int[] regionAt = new int[2];
        region.getLocationInWindow(regionAt);
        int textHeight = word[0].getLayout().getHeight() + word[0].getCompoundPaddingTop() + word[0].getCompoundPaddingBottom();
        String where = tab + "'s word: " + word[0].getHeight() + " px high of " + textHeight + ", at " + at[1]
                + ", the page " + pageAt[1] + ".." + (pageAt[1] + pager.getHeight()) + ", in view "
                + regionAt[1] + ".." + (regionAt[1] + region.getHeight());
        assertTrue(where, word[0].getHeight() >= textHeight);
        assertTrue(where, at[1] >= pageAt[1] && at[1] + word[0].getHeight() <= pageAt[1] + pager.getHeight());
        assertTrue(where, at[1] >= regionAt[1] && at[1] + word[0].getHeight() <= regionAt[1] + region.getHeight());
        assertTrue(where, at[1] + word[0].getHeight() <= height);
    }

    /**
     * 研报 tapped on the phone's screen, its list longer than the page: a finger's swipes up take the list past its
     * first row; swipes down bring that row back, none pulling the screen down (which reloads the quote) before the
     * list is at its top, where the next one does.
     */
    private static void reportsComeBackUp(android.app.Activity quote) throws Exception {
        View screen = quote.getWindow().getDecorView();
        atDeviceSize(screen);
        Finger.tap(QuotesTests.withText(quote.findViewById(com.qualeno.quotes.R.id.tabLayout), "研报"));
        ViewPager pages = quote.findViewById(com.qualeno.quotes.R.id.view_pager);
        NewsMainFragmentTest.turned(pages);
        View page = pages.getChildAt(0);
        for (int i = 0; i < pages.getChildCount(); i++) {
            page = pages.getChildAt(i).getLeft() == pages.getScrollX() ? pages.getChildAt(i) : page;
        }
        RecyclerView list = find(page, RecyclerView.class);
        PtrFrameLayout pulled = quote.findViewById(com.qualeno.quotes.R.id.ptr_view);
        String first = "贵州茅台深度报告";
        await("the reports", () -> QuotesTests.withText(list, first) != null);
        for (int i = 0; i < 5 && QuotesTests.withText(list, first) != null; i++) {
            Finger.swipe(list, 0.5f, 0.8f, 0.5f, 0.2f);
        }
        assertTrue(first + " still shown", QuotesTests.withText(list, first) == null);
        for (int i = 0; i < 5 && QuotesTests.withText(list, first) == null; i++) {
            Finger.swipe(list, 0.5f, 0.2f, 0.5f, 0.8f);
            assertEquals("the screen pulled down (to reload the quote), the list not at its top", 0, pulled.getContentView().getTop());
        }
        assertTrue(first + " not shown again", QuotesTests.withText(list, first) != null);
        Finger.swipe(list, 0.5f, 0.05f, 0.5f, 1.2f);
        assertTrue("the quote not reloaded by a pull at the list's top", pulled.isRefreshing());
        MainScreen.until(() -> !pulled.isRefreshing() && pulled.getContentView().getTop() == 0);
    }

    /**
     * The day candles drawn at the device's size: each text the chart writes (the axis's figures, the highest and
     * lowest prices' marks, the lines' values, the dates) stands clear of every other, and 前复权, if shown, of them all.
     */
    private static void figuresApart(View kline) {
        View chart = kline.findViewById(R.id.k_chart);
        View screen = chart.getRootView();
        atDeviceSize(screen);
        List<String> words = new ArrayList<>();
        List<RectF> boxes = new ArrayList<>();
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                words.add(text);
                boxes.add(new RectF(x, y + paint.ascent(), x + paint.measureText(text), y + paint.descent()));
            }
        });
        TextView fuquan = kline.findViewById(R.id.tv_fuquan);
        if (fuquan.isShown()) {
            int[] at = new int[2];
            int[] chartAt = new int[2];
            fuquan.getLocationInWindow(at);
            chart.getLocationInWindow(chartAt);
            words.add(fuquan.getText().toString());
            boxes.add(new RectF(at[0] - chartAt[0], at[1] - chartAt[1], at[0] - chartAt[0] + fuquan.getWidth(), at[1] - chartAt[1] + fuquan.getHeight()));
        }
        for (int i = 0; i < boxes.size(); i++) {
            for (int j = i + 1; j < boxes.size(); j++) {
                assertFalse(words.get(i) + " over " + words.get(j) + ": " + words + " in " + boxes, RectF.intersects(boxes.get(i), boxes.get(j)));
            }
        }
    }

    /** Lays the screen out at the device's size. */
    private static void atDeviceSize(View screen) {
        screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.getResources().getDisplayMetrics().heightPixels, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, screen.getMeasuredWidth(), screen.getMeasuredHeight());
    }

    /** The colours a view draws. */
    private static List<Integer> colours(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] pixels = new int[view.getWidth() * view.getHeight()];
        bitmap.getPixels(pixels, 0, view.getWidth(), 0, 0, view.getWidth(), view.getHeight());
        List<Integer> out = new ArrayList<>();
        for (int pixel : pixels) {
            out.add(pixel);
        }
        return out;
    }

    /** A finger's tap in the middle of the view. */
    private static void tapAt(View view) {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void anUnknownSymbolShowsTheErrorLine() throws Exception {
        Router.sharedRouter().open("wscn://qualeno.com/markets/stock/000000.SS", start.app);
        QuotesMarketHSActivity activity = QuotesTests.open(QuotesMarketHSActivity.class, shadowOf(start.app).getNextStartedActivity());
        View header = activity.findViewById(com.qualeno.news.R.id.view_header);
        View error = header.findViewById(R.id.tv_load_failure);
        await("the error line", () -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, header.findViewById(R.id.view_trend).getVisibility());
    }
}
