package com.qualeno.quotes;

import static com.qualeno.quotes.QuotesTests.await;
import static com.qualeno.quotes.QuotesTests.find;
import static com.qualeno.quotes.QuotesTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.qualeno.alien.Finger;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StandInServer;
import com.qualeno.alien.StartedApp;
import com.qualeno.quotes.activity.market.QuotesMarketHSActivity;
import com.qualeno.quotes.fragment.AShareQuotesFragment;
import com.qualeno.quotes.fragment.UsQuotesFragment;
import com.qualeno.helper.utils.network.NetworkObserver;
import com.qualeno.stubserver.Store;
import com.zaltenia.marketlibrary.chart.MASlipCandleStickChart;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The Quotes tab: its channel tabs from the server's configuration, and the A-share overview with
 * the main indices and the leading and lagging sectors; an index's card opens its quote screen with
 * its constituents and its charts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class QuotesMainFragmentTest {

    @Rule
    public final StartedApp start = new StartedApp();

    @After
    public void closeScreens() {
        QuotesTests.closeScreens();
        NetworkObserver.getInstance().stopObserve();
    }

    @Test
    public void aShareTabShowsIndicesAndLeadingSectors() throws Exception {
        Store store = start.server.store();
        store.find("stocks", "prod_code", "000001.SS").put("last_px", 3100.8);
        QuotesMainFragment fragment = QuotesTests.openQuotesTab(start.app);
        ViewPager pager = find(fragment.getView(), ViewPager.class);
        await("the channel tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            tabs.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        }
        assertEquals(Arrays.asList("自选", "沪深", "港股", "美股"), tabs);

        // the page loads as it is opened, without a pull
        pager.setCurrentItem(1, false);
        await("the A-share overview", () -> texts(fragment.getView()).containsAll(Arrays.asList("上证指数", "光伏设备")));
        List<String> shown = texts(fragment.getView());
        // the index with the server's quote, the leading sector with its change and its leader's
        assertEquals("3100.80", shown.get(shown.indexOf("上证指数") + 1));
        assertEquals(Arrays.asList("光伏设备", "+6.45%", "隆基绿能", "+1.95", "+9.98%"),
                shown.subList(shown.indexOf("光伏设备"), shown.indexOf("光伏设备") + 5));
        // the leading sectors' grid is as tall as its rows: the lagging ones follow on the first screen
        await("the lagging sectors", () -> {
            QuotesTests.layout(fragment.requireActivity().getWindow().getDecorView());
            return texts(fragment.getView()).contains("领跌板块");
        });

        // the index's card opens its quote screen: its figures three to a row, the time of its quote
        // and its constituents, the strongest first. The finger lands once the page's answers are all
        // in: a late one redraws the list between the touch and its click, and the rebound card drops
        // that click
        StandInServer.settle();
        Finger.tap(QuotesTests.withText(QuotesTests.page(fragment, AShareQuotesFragment.class).requireView(), "上证指数"));
        QuotesMarketHSActivity index = QuotesTests.open(QuotesMarketHSActivity.class, shadowOf(start.app).getNextStartedActivity());
        View screen = index.getWindow().getDecorView();
        await("the index's constituents", () -> {
            QuotesTests.layout(screen);
            List<String> listed = texts(screen);
            return listed.contains("隆基绿能") && listed.contains("紫金矿业") && listed.indexOf("隆基绿能") < listed.indexOf("贵州茅台");
        });
        View amplitude = QuotesTests.withText(screen, "振幅");
        View value = ((View) amplitude.getParent()).findViewById(com.zaltenia.marketlibrary.R.id.tv_value4);
        assertEquals(amplitude.getTop(), value.getTop());
        assertEquals(amplitude.getParent(), QuotesTests.withText(screen, "量比").getParent());
        // the time of the seeded quote (update_time 1698802860), in the device's zone
        String time = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(1698802860000L));
        assertTrue(texts(screen).toString(), texts(screen).stream().anyMatch(t -> t.contains(time)));
        // today's line, then the day candles; no weekly candles: the chart says so
        View header = index.findViewById(com.qualeno.news.R.id.view_header);
        View trend = header.findViewById(com.zaltenia.marketlibrary.R.id.view_trend);
        View empty = header.findViewById(com.zaltenia.marketlibrary.R.id.tv_empty);
        Finger.tap(QuotesTests.withText(header, "分时"));
        await("the index's line today", () -> trend.getVisibility() == View.VISIBLE && empty.getVisibility() == View.GONE);
        Finger.tap(QuotesTests.withText(header, "日K"));
        MASlipCandleStickChart candles = header.findViewById(com.zaltenia.marketlibrary.R.id.k_chart);
        await("the index's day candles", () -> candles.isShown() && candles.getStickData() != null && candles.getStickData().size() > 0);
        Finger.tap(QuotesTests.withText(header, "周K"));
        await("the empty chart", () -> {
            QuotesTests.layout(screen);
            return empty.isShown() && QuotesTests.withText(empty, "暂无数据").getHeight() > 0;
        });

        // the US page: the server's groups of US stocks
        pager.setCurrentItem(3);
        await("the US groups", () -> texts(fragment.getView()).containsAll(Arrays.asList("科技股", "英伟达")));
    }

    /**
     * A pull on the US page after the server stops listing one of the three main indices leaves
     * that index out of the header, not shown from the earlier answer.
     */
    @Test
    public void usHeaderDropsAnIndexNoLongerListed() throws Exception {
        Store store = start.server.store();
        QuotesMainFragment fragment = QuotesTests.openQuotesTab(start.app);
        ViewPager pager = find(fragment.getView(), ViewPager.class);
        await("the channel tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        pager.setCurrentItem(3, false);
        await("the US indices", () -> texts(fragment.getView()).containsAll(Arrays.asList("道琼斯", "纳斯达克", "标普500")));
        StandInServer.settle();
        store.find("stocks", "prod_code", "SPX.US").put("prevalent", false);
        try {
            QuotesTests.page(fragment, UsQuotesFragment.class).onRefresh();
            await("the header without 标普500", () -> {
                QuotesTests.layout(fragment.requireActivity().getWindow().getDecorView());
                List<String> shown = texts(fragment.getView());
                return shown.containsAll(Arrays.asList("道琼斯", "纳斯达克")) && !shown.contains("标普500");
            });
            StandInServer.settle();
        } finally {
            store.find("stocks", "prod_code", "SPX.US").put("prevalent", true);
        }
    }

    @Test
    public void hiddenBeforeItsViewsExistTheTabStillComesUp() throws Exception {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).create();
        QuotesMainFragment fragment = new QuotesMainFragment();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true));
        try {
            // another tab is chosen while the main screen is still being made
            screen.get().getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
            screen.start().resume();
            screen.get().getSupportFragmentManager().beginTransaction().show(fragment).commitNow();
        } finally {
            System.setErr(err);
        }
        assertFalse(printed.toString(), printed.toString().contains("QuotesMainFragment.onHiddenChanged"));
        ViewPager pager = find(fragment.getView(), ViewPager.class);
        await("the channel tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        StandInServer.settle();
        screen.pause().stop().destroy();
    }
}
