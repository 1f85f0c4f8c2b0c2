package com.qualeno.fund2.ui;

import static com.qualeno.quotes.QuotesTests.await;
import static com.qualeno.quotes.QuotesTests.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.qualeno.fund2.R;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.quotes.QuotesTests;
import com.qualeno.rpc.ApiClient;
import com.qualeno.rpc.url.ApiConfig;
import com.qualeno.stubserver.ApiServer;
import com.qualeno.stubserver.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class FundRankActivityTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UtilsContextManager.getInstance().init(app);
        Store store = new Store();
        fund(store, "110011", "科技先锋股票", "stock", "technology", 4, 30, 91.5, 5.2);
        fund(store, "110022", "消费精选股票", "stock", "consumer", 1.5, 5, 80.1, 3.1);
        fund(store, "220033", "稳健配置混合", "mixed", "financial", 6, 60, 85.0, 1.2);
        server = new ApiServer(store);
        server.start();
        ApiConfig.setHost(server.baseUrl());
        ApiClient.getInstance().release();
    }

    private static void fund(Store store, String code, String name, String type, String style,
                             double managerYears, double size, double score, double oneMonth) {
        store.insert("funds", JSON.parseObject("{code:'" + code + "',name:'" + name + "',fund_type:'" + type
                + "',market_style:'" + style + "',manager_years:" + managerYears + ",size:" + size
                + ",performance:{overall_score:" + score + ",net_value:1.2345,daily:0.5,one_month:" + oneMonth
                + ",three_month:2,one_year:10,three_year:20,since_founded:30,return_one_year:10}}"));
    }

    @After
    public void stopServer() throws Exception {
        QuotesTests.closeScreens();
        server.shutdown();
    }

    /**
     * The fund ranking's stock tab lists the server's stock funds only; the filter panel's
     * technology style narrows it to the technology fund.
     */
    @Test
    public void theStockRankingListsStockFundsAndTheFilterNarrowsIt() throws Exception {
        FundRankActivity activity = QuotesTests.open(FundRankActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FundRankActivity.class));
        View root = activity.getWindow().getDecorView();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(2);
        View stockPage = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
        await("the stock funds", () -> {
            QuotesTests.layout(root);
            return texts(stockPage).toString().contains("消费精选股票");
        });
        assertTrue(texts(stockPage).toString().contains("科技先锋股票"));
        assertFalse(texts(stockPage).toString().contains("稳健配置混合"));

        // The filter button opens the panel: the technology style, then done.
        root.findViewById(R.id.base_titlebar_right1).performClick();
        QuotesTests.layout(root);
        View filter = activity.findViewById(R.id.fund_filter);
        click(filter, "科技");
        activity.findViewById(R.id.finish).performClick();
        // The refresh pulls the list down and back, frame by frame.
        pump("the filtered ranking", () -> {
            QuotesTests.layout(root);
            return !texts(stockPage).toString().contains("消费精选股票");
        });
        assertTrue(texts(stockPage).toString().contains("科技先锋股票"));
    }

    /**
     * Waits for done as await does, but moves the clock on by frames, so that the pull-down
     * animation of a refresh, which posts itself for the same instant until its time is up, ends.
     */
    private static void pump(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (!done.getAsBoolean()) {
            assertTrue("no " + what + " in time", System.currentTimeMillis() < end);
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            for (int i = 0; i < 500 && !main.isIdle(); i++) {
                main.runOneTask();
            }
            Thread.sleep(5);
        }
    }

    /** Clicks the row of the filter list whose text is label. */
    private static void click(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            View row = view;
            while (!row.hasOnClickListeners()) {
                row = (View) row.getParent();
            }
            row.performClick();
            return;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                click(((android.view.ViewGroup) view).getChildAt(i), label);
            }
        }
    }
}
