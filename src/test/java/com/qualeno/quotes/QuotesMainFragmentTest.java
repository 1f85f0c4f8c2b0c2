package com.qualeno.quotes;

import static com.qualeno.quotes.QuotesTests.await;
import static com.qualeno.quotes.QuotesTests.find;
import static com.qualeno.quotes.QuotesTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qualeno.helper.utils.network.NetworkObserver;
import com.qualeno.quotes.fragment.AShareQuotesFragment;
import com.qualeno.rpc.ApiClient;
import com.qualeno.rpc.url.ApiConfig;
import com.qualeno.stubserver.ApiServer;
import com.qualeno.stubserver.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Quotes tab: its channel tabs from the server's configuration, and the A-share overview with
 * the main indices and the leading sectors.
 */
@RunWith(RobolectricTestRunner.class)
public class QuotesMainFragmentTest {
    private ApiServer server;

    private static JSONObject channel(String type, String vcType, String title) {
        JSONObject channel = new JSONObject();
        channel.put("type", type);
        channel.put("vc_type", vcType);
        channel.put("title", title);
        channel.put("is_selected", true);
        return channel;
    }

    @Before
    public void startServer() throws Exception {
        Store store = new Store();
        store.table("kvconfig").put("quoteschannels", new JSONArray(Arrays.asList(channel("custom", "stock", "自选"),
                channel("hs", "Astock", "沪深"), channel("hk", "Hstock", "港股"), channel("us", "Usstock", "美股"))));
        JSONObject index = QuotesTests.stock("000001.SS", "上证指数", "mdc", 0.8);
        index.put("securities_type", "index");
        index.put("prevalent", true);
        store.insert("stocks", index);
        store.insert("stocks", QuotesTests.stock("300750.SZ", "宁德时代", "mdc", 6.8));
        store.insert("stocks", QuotesTests.stock("601318.SS", "中国平安", "mdc", -1.2));
        JSONObject plate = new JSONObject();
        plate.put("plate_id", 1002);
        plate.put("plate_name", "光伏设备");
        plate.put("pcp", 0.0645);
        store.insert("plates", plate);
        server = QuotesTests.serve(store);
        ApiConfig.setHost(server.baseUrl());
        ApiClient.getInstance().release();
    }

    @After
    public void stopServer() throws Exception {
        QuotesTests.closeScreens();
        NetworkObserver.getInstance().stopObserve();
        server.shutdown();
    }

    @Test
    public void aShareTabShowsIndicesAndLeadingSectors() throws Exception {
        // the main screen runs the refresh heartbeat
        NetworkObserver.getInstance().startObserve();
        FragmentActivity activity = QuotesTests.open(FragmentActivity.class);
        QuotesMainFragment fragment = new QuotesMainFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ViewPager pager = find(fragment.getView(), ViewPager.class);
        await("the channel tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            tabs.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        }
        assertEquals(Arrays.asList("自选", "沪深", "港股", "美股"), tabs);

        pager.setCurrentItem(1);
        // A page created off screen loads on the heartbeat only in trading hours; at other hours the
        // user pulls it down to load.
        for (Fragment page : fragment.getChildFragmentManager().getFragments()) {
            if (page instanceof AShareQuotesFragment) {
                ((AShareQuotesFragment) page).onRefresh();
            }
        }
        await("the A-share overview", () -> texts(fragment.getView()).containsAll(Arrays.asList("上证指数", "光伏设备")));
        List<String> shown = texts(fragment.getView());
        // the index with its quote, the leading sector with its change
        assertEquals("100.80", shown.get(shown.indexOf("上证指数") + 1));
        assertEquals("+6.45%", shown.get(shown.indexOf("光伏设备") + 1));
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
        screen.pause().stop().destroy();
    }
}
