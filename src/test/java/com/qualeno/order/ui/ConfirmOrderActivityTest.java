/*
 * Checks the checkout's pay paths for one cart item: topic 301, priced 1990, owned by u7 and
 * stored before each test. openCheckout opens the item's pay link from a throwaway activity and
 * builds ConfirmOrderActivity from the intent it started. It then waits for the item's title and
 * ticks protocal_cb. Each test signs in with a balance and calls Shopper.tapPay twice, the first
 * opening the pay ways and the second confirming. Each then checks the store's orders,
 * premium_paid, cart_items and user records.
 */
package com.qualeno.order.ui;

import static com.qualeno.member.Screen.texts;
import static com.qualeno.member.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.qualeno.alien.StartedApp;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.order.R;
import com.qualeno.order.Shopper;
import com.qualeno.stubserver.ApiServer;
import com.qualeno.stubserver.OrderApi;

import java.io.IOException;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ConfirmOrderActivityTest {

    @Rule
    public final StartedApp start = new StartedApp();

    private ApiServer server;
    private JSONObject user;

    @Before
    public void startServer() throws Exception {
        server = start.server;
        JSONObject item = new JSONObject();
        item.put("id", 2001);
        item.put("user_id", "u7");
        item.put("product_id", "3010");
        item.put("product_type", "virtual");
        item.put("commodity_id", "301");
        item.put("commodity_type", "topic");
        item.put("title", "宏观研究专栏");
        // The price is shown divided by 100: 1990 appears as ￥19.9.
        item.put("price", 1990);
        server.store().insert("cart_items", item);
    }

    /** The checkout of the test: its pay handler listens on the app's event bus until the screen is destroyed. */
    private ActivityController<ConfirmOrderActivity> checkoutScreen;

    @After
    public void stopServer() throws IOException {
        // a pay event of a later test made the open checkout ask this test's order again
        if (checkoutScreen != null) {
            checkoutScreen.close();
        }
        // The signed-in account is removed after each test, before the server goes down.
        AccountManager.getInstance().removeCurrentAccount();
        server.shutdown();
    }

    /** The buy link of the cart item, as the cart's pay button opens it. */
    private ConfirmOrderActivity openCheckout() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.open("wscn://qualeno.com/pay?cart_item_id=2001", from);
        // The routed intent is recorded but not launched, so the checkout is built from it with a
        // controller. The controller is kept in checkoutScreen for teardown.
        Intent started = shadowOf(from).getNextStartedActivity();
        checkoutScreen = Robolectric.buildActivity(ConfirmOrderActivity.class, started).setup();
        ConfirmOrderActivity checkout = checkoutScreen.get();
        View root = checkout.getWindow().getDecorView();
        // Waits for the item's title, which shows only after the checkout loads the cart item.
        waitFor(() -> texts(root).contains("宏观研究专栏"));
        ((CheckBox) root.findViewById(R.id.protocal_cb)).setChecked(true);
        return checkout;
    }

    /**
     * Asserts there is exactly one order before returning it, so a duplicate order fails here.
     */
    private JSONObject onlyOrder() {
        List<JSONObject> orders = server.store().all("orders");
        assertEquals(1, orders.size());
        return orders.get(0);
    }

    @Test
    public void theCartItemIsPaidFromTheBalanceAndDelivered() throws Exception {
        user = Shopper.signIn(server, "u7", 5000);
        ConfirmOrderActivity checkout = openCheckout();
        View root = checkout.getWindow().getDecorView();
        assertTrue(texts(root).contains("需支付：￥19.9"));
        // The originPriceTv row's texts are exactly the label then the amount.
        assertEquals(List.of("商品金额", "￥19.9"), texts((View) root.findViewById(R.id.originPriceTv).getParent()));

        Shopper.tapPay(checkout);
        // The pay ways open, the balance chosen since it covers the price.
        waitFor(() -> texts(root).contains("确认支付"));
        // This second tap confirms the payment.
        Shopper.tapPay(checkout);

        waitFor(checkout::isFinishing);
        assertEquals("SUCCESS", onlyOrder().getString("status"));
        // 5000 − 1990 = 3010, read from the user record signIn stored.
        assertEquals(3010, user.getIntValue("balance"));
        // premium_paid gets the item's commodity_id 301, not its product_id 3010.
        assertEquals("301", server.store().all("premium_paid").get(0).getString("topic_id"));
        assertTrue(server.store().all("cart_items").isEmpty());
    }

    @Test
    public void alipayLeavesTheOrderUnpaidUntilItsProviderConfirms() throws Exception {
        user = Shopper.signIn(server, "u7", 0);
        ConfirmOrderActivity checkout = openCheckout();
        Shopper.tapPay(checkout);
        Shopper.tapPay(checkout);

        // The Alipay stand-in answers "not paid": the order stays pending and the user is told.
        waitFor(() -> "用户中途取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("PENDING", onlyOrder().getString("status"));
        assertFalse(checkout.isFinishing());
        assertTrue(server.store().all("premium_paid").isEmpty());
        // the unpaid order leaves the cart as it was: paying again in the same checkout places a new order
        assertEquals(1, server.store().all("cart_items").size());
        // The next PayTask result is set before a second round of taps. That round places the
        // store's second order (index 1), and OrderApi.paid marks it paid, after which the
        // checkout finishes.
        PayTask.setNextResult("9000", "");
        Shopper.tapPay(checkout);
        Shopper.tapPay(checkout);
        waitFor(() -> server.store().all("orders").size() == 2);
        OrderApi.paid(server.store(), server.store().all("orders").get(1));
        waitFor(checkout::isFinishing);
        assertTrue(server.store().all("cart_items").isEmpty());
    }

    @Test
    public void aPaidAlipayOrderCompletesOnceTheProviderConfirmsIt() throws Exception {
        user = Shopper.signIn(server, "u7", 0);
        PayTask.setNextResult("9000", "");
        ConfirmOrderActivity checkout = openCheckout();
        Shopper.tapPay(checkout);
        Shopper.tapPay(checkout);

        // The app asks for the order's status until the provider's confirmation reaches the server.
        waitFor(() -> server.store().all("orders").size() == 1);
        // The fixed 300 ms pause gives the app time to ask for the order's status. The checkout
        // must still be open, since the order is not yet marked paid.
        Thread.sleep(300);
        assertFalse(checkout.isFinishing());
        // Only after OrderApi.paid updates the order does the checkout finish.
        OrderApi.paid(server.store(), onlyOrder());
        waitFor(checkout::isFinishing);
        assertEquals("301", server.store().all("premium_paid").get(0).getString("topic_id"));
    }

    @Test
    public void aBalanceShortOfThePriceIsRefused() throws Exception {
        user = Shopper.signIn(server, "u7", 5000);
        ConfirmOrderActivity checkout = openCheckout();
        Shopper.tapPay(checkout);
        // The pay ways chose the balance; it is spent elsewhere before the user confirms.
        user.put("balance", 1000);
        Shopper.tapPay(checkout);

        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // No order is placed, the balance stays at 1000, the cart item is kept and the checkout
        // stays open.
        assertTrue(server.store().all("orders").isEmpty());
        assertEquals(1000, user.getIntValue("balance"));
        assertEquals(1, server.store().all("cart_items").size());
        assertFalse(checkout.isFinishing());
    }
}
