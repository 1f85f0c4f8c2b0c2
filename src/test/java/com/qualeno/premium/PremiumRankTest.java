package com.qualeno.premium;

import static com.qualeno.premium.PremiumMallTest.await;
import static com.qualeno.premium.PremiumMallTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.premium.main.activity.PremiumMasterActivity;
import com.qualeno.premium.main.activity.PremiumNewRankListActivity;
import com.qualeno.rpc.ApiClient;
import com.qualeno.rpc.url.ApiConfig;
import com.qualeno.stubserver.ApiServer;

import java.io.IOException;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PremiumRankTest {

    private ApiServer server;

    @Before
    public void startServer() throws IOException {
        UtilsContextManager.getInstance().init(RuntimeEnvironment.getApplication());
        server = ApiServer.startSeeded();
        ApiConfig.setHost(server.baseUrl());
        ApiClient.getInstance().release();
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    @Test
    public void newRanksListTheNewestTopicsFirst() throws Exception {
        Activity activity = Robolectric.buildActivity(PremiumNewRankListActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        await(() -> texts(root).contains("价值投资大师课"));
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.contains("最新上架"));
        // Newest first: the masters' course, then the rate course.
        assertTrue(shown.toString(), shown.indexOf("价值投资大师课") < shown.indexOf("利率与汇率十二讲"));
    }

    @Test
    public void mastersListTheMasterCourses() throws Exception {
        Activity activity = Robolectric.buildActivity(PremiumMasterActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        await(() -> texts(root).contains("价值投资大师课"));
        assertEquals(-1, texts(root).indexOf("全球宏观周报"));
    }
}
