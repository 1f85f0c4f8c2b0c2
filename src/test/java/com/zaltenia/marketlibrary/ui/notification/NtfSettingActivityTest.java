/*
 * Robolectric tests of the price-alert settings screen against the local stub server, for the
 * stock 600519.SS. The seed step stores that stock's alert row with the raise alert at 1800.0 and
 * switched on, and each test waits until the raise switch shows checked before touching the
 * screen. One test reaches the screen from the quote screen's alert button and checks what is
 * saved; the other opens it directly and checks that invalid prices are refused.
 */
package com.zaltenia.marketlibrary.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.pelviza.router.Router;
import com.qualeno.alien.StartedApp;
import com.qualeno.order.Shopper;
import com.qualeno.quotes.activity.market.QuotesMarketHSActivity;
import com.qualeno.quotes.QuotesTests;
import com.qualeno.stubserver.Store;
import com.zaltenia.marketlibrary.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class NtfSettingActivityTest {
    @Rule
    public final StartedApp start = new StartedApp();
    /**
     * The stub server's data, kept so the tests can read back what the screen saved.
     */
    private Store store;

    @Before
    public void seed() {
        store = start.server.store();
        JSONObject settings = new JSONObject();
        settings.put("prod_code", "600519.SS");
        settings.put("raise_limit", 1800.0);
        settings.put("raise_limit_switch", 1);
        // The row has no decline fields, so a decline alert starts off, and any decline value
        // found later was written by the screen.
        store.table("notify").put("600519.SS", settings);
    }

    @After
    public void closeScreens() {
        QuotesTests.closeScreens();
    }

    /**
     * Polls for up to 10 seconds. Each round runs the main looper's pending work so that answers
     * posted to the main thread are handled, then sleeps 5 ms so background threads can move on. A
     * timeout fails the test, and that failure ends the loop.
     */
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

    /**
     * The alert button of a stock's quote screen opens its alerts: the saved alert shows, what the
     * user sets is saved on the server.
     */
    @Test
    public void showsAndSavesTheStocksPriceAlerts() throws Exception {
        Shopper.signIn(start.server, "7", 0);
        Router.sharedRouter().open("wscn://qualeno.com/markets/stock/600519.SS", start.app);
        Activity quote = QuotesTests.open(QuotesMarketHSActivity.class, shadowOf(start.app).getNextStartedActivity());
        quote.findViewById(com.qualeno.quotes.R.id.notification).performClick();
        Intent started = shadowOf(quote).getNextStartedActivity();
        assertEquals(NtfSettingActivity.class.getName(), started.getComponent().getClassName());
        NtfSettingActivity activity = QuotesTests.open(NtfSettingActivity.class, started);
        EditText raise = activity.findViewById(R.id.ntf_raise_limit);
        CompoundButton raiseSwitch = activity.findViewById(R.id.ntf_raise_switch);
        // The switch turns on only once the seeded row has loaded, so this wait marks the end of
        // loading.
        await(() -> raiseSwitch.isChecked());
        // The expected text is the seeded double written in Java's form, 1800.0.
        assertEquals("1800.0", raise.getText().toString());
        assertFalse(((CompoundButton) activity.findViewById(R.id.ntf_decline_switch)).isChecked());

        ((EditText) activity.findViewById(R.id.ntf_decline_limit)).setText("1500");
        ((CompoundButton) activity.findViewById(R.id.ntf_decline_switch)).setChecked(true);
        activity.findViewById(R.id.ntf_save).performClick();
        // A finishing screen is the sign that the save went through.
        await(activity::isFinishing);
        JSONObject saved = store.table("notify").getJSONObject("600519.SS");
        assertEquals(1500.0, saved.getDoubleValue("decline_limit"), 1e-9);
        assertEquals(1, saved.getIntValue("decline_limit_switch"));
        // The raise alert the user did not touch is saved unchanged beside the new decline alert.
        assertEquals(1800.0, saved.getDoubleValue("raise_limit"), 1e-9);
        assertTrue(saved.getIntValue("raise_limit_switch") == 1);
    }

    /** An alert switched on with an empty or non-number price is refused and nothing is saved. */
    @Test
    public void refusesAnAlertWithoutAValidPrice() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NtfSettingActivity.class)
                .putExtra(NtfSettingActivity.KEY_PROD_CODE, "600519.SS")
                .putExtra(NtfSettingActivity.KEY_THEME, R.style.MarketViewNtfRedUp);
        NtfSettingActivity activity = QuotesTests.open(NtfSettingActivity.class, intent);
        // Waits for loading before editing, so the loaded row is in place when the fields are
        // changed.
        await(() -> ((CompoundButton) activity.findViewById(R.id.ntf_raise_switch)).isChecked());
        EditText decline = activity.findViewById(R.id.ntf_decline_limit);
        ((CompoundButton) activity.findViewById(R.id.ntf_decline_switch)).setChecked(true);
        for (String price : new String[]{"", "abc"}) {
            decline.setText(price);
            activity.findViewById(R.id.ntf_save).performClick();
            // Runs the main looper so the toast from the refused save is posted.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.market_ntf_price_invalid),
                    ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
        }
        // fastjson gives 0 for an absent key, and the seeded row has no decline switch, so 0 means
        // nothing was saved.
        assertEquals(0, store.table("notify").getJSONObject("600519.SS").getIntValue("decline_limit_switch"));
    }
}
