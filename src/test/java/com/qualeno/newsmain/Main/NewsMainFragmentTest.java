package com.qualeno.newsmain.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obvilin.library.TabLayout;
import com.qualeno.global.factory.ClassFactory;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.newsmain.R;
import com.qualeno.rpc.ApiClient;
import com.qualeno.rpc.url.ApiConfig;
import com.qualeno.stubserver.ApiServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsMainFragmentTest {

    private ApiServer server;

    @Before
    public void startServer() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        UtilsContextManager.getInstance().init(app);
        server = ApiServer.startSeeded();
        ApiConfig.setHost(server.baseUrl());
        ApiClient.getInstance().release();
        WebRouteRegistry.register();
        // The follow page of the recommend tab comes from the theme module's routes.
        ClassFactory.register("user_follow", Fragment.class);
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("not shown in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        texts(view, out);
        return out;
    }

    @Test
    public void newsTabShowsTheServersSelectedChannelsAndTheFirstPageOfTheFeed() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewsMainFragment fragment = new NewsMainFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        TabLayout tabs = root.findViewById(R.id.tabLayout);
        await(() -> tabs.getTabCount() > 0);

        // Selected channels become tabs in the server's order; premium channels are dropped.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertEquals("[要闻, 推荐, 股市, 外汇]", titles.toString());
        assertEquals(0, tabs.getSelectedTabPosition());

        // The "global" page shows the channel's newest articles.
        await(() -> texts(root).contains("央行宣布下调存款准备金率0.5个百分点"));
        assertTrue(texts(root).contains("美元指数回落，人民币汇率走强"));
    }
}
