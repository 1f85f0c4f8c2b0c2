/*
 * Checks that the coupon-unlock link for article 3301 shows a dialog of the user's coupons. It
 * also checks that picking one and tapping its button records an unlock on the server and uses up
 * the coupon. Before each test, user u8 is signed in with balance 0. The page that opens the link
 * is a bare FragmentActivity, and the dialog is taken to be the first fragment it gets. The server
 * store is read directly for the unlocks record and the coupon's status.
 */
package com.qualeno.order.dialog;

import static com.qualeno.member.Screen.texts;
import static com.qualeno.member.Screen.waitFor;
import static com.qualeno.order.Shopper.rowShowing;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.qualeno.alien.StartedApp;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.order.R;
import com.qualeno.order.Shopper;
import com.qualeno.stubserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Unlocking an article with a coupon, from the link the article's page opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class CouponUnlockHandlerTest {

    @Rule
    public final StartedApp start = new StartedApp();

    private ApiServer server;

    @Before
    public void signIn() throws Exception {
        server = start.server;
        // Shopper.signIn also points the app's API host at this server, so it runs before anything
        // is inserted or opened.
        Shopper.signIn(server, "u8", 0);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void aChosenCouponUnlocksTheArticleAndIsUsedUp() throws Exception {
        JSONObject coupon = new JSONObject();
        coupon.put("coupon_no", "UL1");
        coupon.put("name", "一篇深度免费读");
        coupon.put("unlock_type", "article");
        coupon.put("status", "2");
        coupon.put("end_time", 1900000000L);
        JSONObject mine = new JSONObject();
        mine.put("user_id", "u8");
        mine.put("recv_time", 1700000000L);
        mine.put("coupon", coupon);
        server.store().insert("user_coupons", mine);

        FragmentActivity article = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UrlRouter.open("wscn://qualeno.com/coupon/unlock/article/article/3301", article);
        // UrlRouter.open adds the dialog later, so the test waits first for a fragment and then
        // for its view to list the coupon's name.
        waitFor(() -> !article.getSupportFragmentManager().getFragments().isEmpty());
        Fragment dialog = article.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> dialog.getView() != null && texts(dialog.getView()).contains("一篇深度免费读"));

        // rowShowing climbs from the name's text view to its RecyclerView row, so the checkbox
        // found belongs to that coupon.
        rowShowing(dialog.getView(), "一篇深度免费读").findViewById(R.id.couponCheckBox).performClick();
        View unlock = dialog.getView().findViewById(R.id.dialogClose);
        // After a coupon is picked, the dialogClose button carries the unlock label and is the
        // button that starts the unlock.
        assertEquals("解锁", ((TextView) unlock).getText().toString());
        unlock.performClick();

        waitFor(() -> server.store().all("unlocks").size() == 1);
        JSONObject unlocked = server.store().all("unlocks").get(0);
        // The unlock record names the article id from the link's last path segment.
        assertEquals("3301", unlocked.getString("resource_id"));
        // The status is read back from the coupon object inserted above. It must go from "2" to
        // "3" once the unlock is made.
        assertEquals("3", coupon.getString("status"));
        // The success toast is awaited on its own, after the server record is already there.
        waitFor(() -> "文章解锁成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
