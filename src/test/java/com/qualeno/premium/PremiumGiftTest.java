package com.qualeno.premium;

import static com.qualeno.member.Screen.texts;
import static com.qualeno.member.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.entity.AccountEntity;
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.order.model.confirmorder.ConfirmOrderEntity;
import com.qualeno.order.model.confirmorder.PremiumTopicOrderEntity;
import com.qualeno.order.ui.ConfirmOrderActivity;
import com.qualeno.premium.main.activity.GiftListActivity;
import com.qualeno.rpc.ApiClient;
import com.qualeno.rpc.url.ApiConfig;
import com.qualeno.stubserver.ApiServer;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PremiumGiftTest {

    private ApiServer server;

    @Before
    public void startServer() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        UtilsContextManager.getInstance().init(app);
        server = ApiServer.startSeeded();
        ApiConfig.setHost(server.baseUrl());
        ApiClient.getInstance().release();
        JSONObject user = new JSONObject();
        user.put("id", "u9");
        user.put("token", "token-u9");
        server.store().insert("users", user);
        AccountManager.getInstance().init(app);
        AccountEntity account = new AccountEntity();
        account.uid = "u9";
        account.token = "token-u9";
        AccountManager.getInstance().saveAccount("", account);
        ApiClient.getInstance().setHeaders(new HashMap<>(Collections.singletonMap("X-Ivanka-Token", "token-u9")));
    }

    @After
    public void stopServer() throws IOException {
        AccountManager.getInstance().removeCurrentAccount();
        server.shutdown();
    }

    @Test
    public void aChosenGiftGoesToOrderConfirmationAsAGiftOrder() throws Exception {
        Activity activity = Robolectric.buildActivity(GiftListActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("全球宏观周报"));
        assertTrue(texts(root).contains("利率与汇率十二讲"));

        // The second gift is chosen, then given.
        RecyclerView list = ((PullToRefreshCustomRecyclerView) root.findViewById(R.id.recycleView)).getCustomRecycleView();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("利率与汇率十二讲")) {
                list.getChildAt(i).performClick();
            }
        }
        root.findViewById(R.id.buyBtn).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        ConfirmOrderEntity order = next.getExtras().getParcelable("address");
        assertEquals(9, order.getType());
        PremiumTopicOrderEntity topic = order.getParcelable();
        assertEquals("102", topic.id);
    }
}
