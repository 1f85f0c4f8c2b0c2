package com.qualeno.quotes.fragment;

import static com.qualeno.quotes.QuotesTests.await;
import static com.qualeno.quotes.QuotesTests.texts;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.quotes.QuotesTests;
import com.qualeno.quotes.ServerUrls;
import com.qualeno.quotes.model.QuotesChannelEntity;
import com.qualeno.stubserver.ApiServer;
import com.qualeno.stubserver.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HkQuotesFragmentTest {
    private ApiServer server;

    private static JSONObject stock(String code, String name, String type, double rate) {
        JSONObject stock = QuotesTests.stock(code, name, "HK", rate);
        stock.put("securities_type", type);
        stock.put("prevalent", "index".equals(type));
        return stock;
    }

    @Before
    public void startServer() throws Exception {
        UtilsContextManager.getInstance().init(RuntimeEnvironment.getApplication());
        Store store = new Store();
        store.insert("stocks", stock("HSI.HKEX", "恒生指数", "index", 1.2));
        store.insert("stocks", stock("00700.HKEX", "腾讯控股", "stock", 3.5));
        store.insert("stocks", stock("09988.HKEX", "阿里巴巴", "stock", -2.1));
        store.insert("stocks", stock("00005.HKEX", "汇丰控股", "stock", 0.4));
        server = new ApiServer(store);
        server.start();
        ServerUrls.setHost(server.baseUrl());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * The HK page of the quotes tab shows the market's index and its stocks ranked by change,
     * highest first, as the server quotes them.
     */
    @Test
    public void showsTheIndexAndStocksRankedByChange() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        QuotesChannelEntity channel = new QuotesChannelEntity();
        channel.type = "hk";
        channel.vc_type = "Hstock";
        Bundle args = new Bundle();
        args.putParcelable("channel_entity", channel);
        HkQuotesFragment fragment = new HkQuotesFragment();
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        await("the index and stocks", () -> texts(fragment.getView()).containsAll(Arrays.asList("恒生指数", "阿里巴巴")));
        List<String> shown = texts(fragment.getView());
        int riser = shown.indexOf("腾讯控股");
        assertTrue("ranked by change: " + shown, riser >= 0 && riser < shown.indexOf("汇丰控股")
                && shown.indexOf("汇丰控股") < shown.indexOf("阿里巴巴"));
    }
}
