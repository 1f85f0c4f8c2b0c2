package com.qualeno.quotes.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.qualeno.quotes.ServerUrls;
import com.qualeno.quotes.fund.StockListSections;
import com.qualeno.quotes.model.stock.QuotesStockEntity;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.stubserver.ApiServer;
import com.qualeno.stubserver.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HkRankPresenterTest {
    private ApiServer server;
    /** Presenters hold their view weakly; the test keeps it. */
    private HkRankPresenter.HkRankView view;

    private static JSONObject stock(String code, String name, String type, double rate) {
        JSONObject stock = new JSONObject();
        stock.put("prod_code", code);
        stock.put("prod_name", name);
        stock.put("market_type", "HK");
        stock.put("securities_type", type);
        stock.put("prevalent", "index".equals(type));
        stock.put("last_px", 100 + rate);
        stock.put("px_change", rate);
        stock.put("px_change_rate", rate);
        stock.put("price_precision", 2);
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

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no answer in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    private static List<String> names(List<QuotesStockEntity> stocks) {
        List<String> names = new ArrayList<>();
        for (QuotesStockEntity stock : stocks) {
            names.add(stock.prodName);
        }
        return names;
    }

    /**
     * The HK overview: the market's main indices, risers by change (highest first) and fallers
     * (lowest first), all from the server's quotes; an unreachable server reports an error.
     */
    @Test
    public void overviewHasIndicesRisersAndFallers() throws Exception {
        List<StockListSections> shown = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        HkRankPresenter presenter = new HkRankPresenter(false);
        view = new HkRankPresenter.HkRankView() {
            @Override
            public void showRank(StockListSections data) {
                shown.add(data);
            }

            @Override
            public void showError(String msg) {
                errors.add(msg);
            }
        };
        presenter.setReference(view);
        presenter.reload("");
        await(() -> !shown.isEmpty() && presenter.getData().topSection != null);

        StockListSections data = presenter.getData();
        assertEquals(Arrays.asList("恒生指数"), names(data.topSection.stocks));
        assertEquals(Arrays.asList("腾讯控股", "汇丰控股", "阿里巴巴"), names(data.riseList));
        assertEquals(Arrays.asList("阿里巴巴", "汇丰控股", "腾讯控股"), names(data.fallList));
        assertEquals(-2.1, data.fallList.get(0).pxChangeRate, 1e-9);

        server.shutdown();
        presenter.loadRank(true);
        await(() -> !errors.isEmpty());
    }
}
