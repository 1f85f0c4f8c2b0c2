package com.qualeno.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obvilin.library.TabLayout;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.premium.sub.PremiumContentFragment;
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
public class PremiumMallTest {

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

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("not shown in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out;
    }

    @Test
    public void mallShowsTheServersChannelsAsTabsAndTheirTopics() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PremiumContentFragment fragment = new PremiumContentFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        TabLayout tabs = root.findViewById(R.id.tabLayout);
        await(() -> tabs.getTabCount() == 3);

        assertEquals("宏观", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("股票", String.valueOf(tabs.getTabAt(1).getText()));
        // The first channel's header and topic rows, with the author line and the price.
        await(() -> texts(root).contains("全球宏观周报"));
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.containsAll(List.of("林远  宏观研究员", "¥199", "1280人阅读")));

        // The second tab scrolls the list to its channel.
        tabs.getTabAt(1).select();
        await(() -> texts(root).contains("A股策略内参"));
    }
}
