package com.qualeno.order.dialog;

import static com.qualeno.member.Screen.texts;
import static com.qualeno.member.Screen.waitFor;
import static org.junit.Assert.assertFalse;


import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.qualeno.alien.StartedApp;
import com.qualeno.alien.lazyload.lifecycle.ActivityStackCallbacks;
import com.qualeno.global.dialog2.DialogQueueManager;
import com.qualeno.order.R;
import com.qualeno.order.Shopper;
import com.qualeno.stubserver.ApiServer;

import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start's coupon reminder: the user's usable coupons that end within three days. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class CouponTipsDialogTest {

    @Rule
    public final StartedApp start = new StartedApp();

    private ApiServer server;

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private void coupon(String name, long endTime) {
        JSONObject coupon = new JSONObject();
        coupon.put("coupon_no", name);
        coupon.put("name", name);
        coupon.put("amount", 500);
        coupon.put("coupon_type", "global");
        coupon.put("status", "2");
        coupon.put("end_time", endTime);
        JSONObject mine = new JSONObject();
        mine.put("user_id", "u8");
        mine.put("recv_time", 1700000000L);
        mine.put("coupon", coupon);
        server.store().insert("user_coupons", mine);
    }

    @Test
    public void onlyTheCouponsEndingWithinThreeDaysAreShown() throws Exception {
        server = start.server;
        // The screens the start tracks (AppInitializer registers these callbacks once a process, on
        // the first test's Application).
        start.app.registerActivityLifecycleCallbacks(new ActivityStackCallbacks());
        Shopper.signIn(server, "u8", 0);
        long now = System.currentTimeMillis() / 1000;
        coupon("两天后到期券", now + 2 * 86400);
        coupon("十天后到期券", now + 10 * 86400);
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        // As AdDialogLauncher queues it after the start.
        DialogQueueManager.instance.enqueue(new CouponTipsDialog());
        waitFor(() -> !main.getSupportFragmentManager().getFragments().isEmpty()
                && main.getSupportFragmentManager().getFragments().get(0).getView() != null);
        Fragment dialog = main.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> texts(dialog.getView()).contains("两天后到期券"));
        List<String> shown = texts(dialog.getView());
        assertFalse(shown.contains("十天后到期券"));

        // closed, as the user does: the queue goes on to its next dialog
        dialog.getView().findViewById(R.id.cancelTv).performClick();
        waitFor(() -> ((CouponTipsDialog) dialog).isDismissed());
    }
}
