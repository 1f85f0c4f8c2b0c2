/*
 * Drives a cold start from the launcher to the main screen and checks that the coupon reminder
 * lists only coupons ending within three days. The signed-in user u8 gets two coupons in the
 * server store, one ending in two days and one in ten. The launcher is built from the package's
 * launch intent. The test polls for the MainActivity intent the launcher starts and builds that
 * screen itself. The push prompt must be closed before the coupon dialog appears, and closing the
 * coupon dialog must dismiss it.
 */
package com.qualeno.order.dialog;

import static com.qualeno.member.Screen.texts;
import static com.qualeno.member.Screen.waitFor;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.Root.MainActivity;
import com.qualeno.alien.Root.SplashActivity;
import com.qualeno.alien.StandInServer;
import com.qualeno.alien.StartedApp;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.order.R;
import com.qualeno.order.Shopper;
import com.qualeno.stubserver.ApiServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The start's coupon reminder: the user's usable coupons that end within three days. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp", shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class CouponTipsDialogTest {

    @Rule
    public final StartedApp start = new StartedApp();

    private ApiServer server;
    // The two controllers are fields so teardown can destroy whichever screens were built, even
    // when a test fails partway.
    private ActivityController<SplashActivity> launcher;
    private ActivityController<MainActivity> mainScreen;

    @After
    public void stopServer() throws Exception {
        StandInServer.settle();
        // Destroys the main screen before the launcher, the reverse of the order they were built
        // in. Screens that were never built are null and skipped.
        for (ActivityController<?> screen : new ActivityController<?>[]{mainScreen, launcher}) {
            if (screen != null) {
                screen.pause().stop().destroy();
            }
        }
        // Finishes any activities still held by ActivityStack, besides the two controllers above.
        ActivityStack.getInstance().finishAll();
        server.shutdown();
    }

    // Stores a coupon held by u8, with the name also used as its coupon number. Amount, type and
    // status are the same for every coupon, so end_time (in seconds) is the only field that tells
    // the two apart.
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

    /** The start's dialog of the tag, once shown on the main screen. */
    private static Fragment shown(FragmentActivity main, String tag) throws InterruptedException {
        // Waits until the tagged fragment exists and has created its view, since callers go
        // straight to getView(). The fragment is looked up again after the wait.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void onlyTheCouponsEndingWithinThreeDaysAreShown() throws Exception {
        server = start.server;
        Shopper.signIn(server, "u8", 0);
        // Times are Unix seconds. Two days is now + 172800 and ten days is now + 864000, so only
        // the first falls within three days (259200 seconds).
        long now = System.currentTimeMillis() / 1000;
        coupon("两天后到期券", now + 2 * 86400);
        coupon("十天后到期券", now + 10 * 86400);
        // the privacy consent was given at an earlier start
        PreferenceUtils.put("userPrivacy", false);

        // the launcher, then the main screen it goes on to
        launcher = Robolectric.buildActivity(SplashActivity.class,
                start.app.getPackageManager().getLaunchIntentForPackage(start.app.getPackageName())).setup();
        // The one-element array lets the lambda keep the intent it read. The wait passes only when
        // that intent targets MainActivity; other started intents are consumed and passed over.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(start.app).getNextStartedActivity()) != null
                && MainActivity.class.getName().equals(next[0].getComponent().getClassName()));
        // The main screen is built from the launcher's own intent, so it gets whatever that intent
        // carries.
        mainScreen = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
        MainActivity main = mainScreen.get();

        // the start's push prompt comes first; the user closes it
        shown(main, "PushReceiveSetDialog").getView().findViewById(R.id.cancelTv).performClick();
        // The coupon dialog is looked up only after the push prompt is closed.
        Fragment dialog = shown(main, "couponTipsList");
        // The two-day coupon is awaited first, so the absence check on the ten-day coupon cannot
        // pass just because the list has not loaded.
        waitFor(() -> texts(dialog.getView()).contains("两天后到期券"));
        assertFalse(texts(dialog.getView()).contains("十天后到期券"));

        // closed, as the user does: the queue goes on to its next dialog
        dialog.getView().findViewById(R.id.cancelTv).performClick();
        // Polls until the dialog reports it is dismissed.
        waitFor(() -> ((CouponTipsDialog) dialog).isDismissed());
    }
}
