/*
 * Tests premium gifting under Robolectric against the MallServer rule's in-process server. One
 * test chooses a gift in the list, pays it at checkout, sets the share command on the success
 * page, and finds the order in 我的订单. Another seeds a gift order and its receipt, then reads the
 * claimed and remaining copies and changes the command. A third taps the success page's command
 * button when the page's order failed to load. Seeded rows and results are read straight from the
 * server's store tables.
 */
package com.qualeno.premium;

import static com.qualeno.member.Screen.started;
import static com.qualeno.member.Screen.texts;
import static com.qualeno.member.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.alien.Finger;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StandInServer;
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.order.model.confirmorder.ConfirmOrderEntity;
import com.qualeno.order.Shopper;
import com.qualeno.order.model.confirmorder.PremiumTopicOrderEntity;
import com.qualeno.order.ui.ConfirmOrderActivity;
import com.qualeno.order.ui.MyOrderActivity;
import com.qualeno.premium.main.activity.GiftListActivity;
import com.qualeno.premium.main.activity.GiftOrderActivity;
import com.qualeno.premium.main.activity.GiftSuccessActivity;
import com.qualeno.premium.main.dialog.PasswordDialog;

import java.util.Collections;
import java.util.List;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class PremiumGiftTest {

    @Rule
    public final MallServer mall = new MallServer();

    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    public void aChosenGiftIsOrderedAndPaidAsAGiftOrder() throws Exception {
        // Signs in u9 with a balance of 20000 in cents, read back at the end to check the charge.
        JSONObject user = Shopper.signIn(mall.server, "u9", 20000);
        GiftListActivity activity = mall.tap(mall.mall(), "送礼");
        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root).containsAll(List.of("全球宏观周报", "利率与汇率十二讲")));

        // The second gift is chosen, then given.
        RecyclerView list = ((PullToRefreshCustomRecyclerView) root.findViewById(R.id.recycleView)).getCustomRecycleView();
        // Only the rows the list has attached are searched; the tall screen keeps both gifts among
        // them.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("利率与汇率十二讲")) {
                list.getChildAt(i).performClick();
            }
        }
        root.findViewById(R.id.buyBtn).performClick();
        // Peeks so the wait does not consume the intent; the next line takes it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        ConfirmOrderEntity order = next.getExtras().getParcelable("address");
        // The test expects the order type 9 for a gift, carried in the "address" extra.
        assertEquals(9, order.getType());
        PremiumTopicOrderEntity topic = order.getParcelable();
        assertEquals("102", topic.id);

        // The checkout prices one copy of the gift at the topic's price; the balance pays it.
        ActivityController<ConfirmOrderActivity> checkout = Robolectric.buildActivity(ConfirmOrderActivity.class, next).setup();
        View pay = checkout.get().getWindow().getDecorView();
        // One copy at the topic's 9900 cents shows as ¥99.
        waitFor(() -> texts(pay).contains("需支付：￥99"));
        ((CheckBox) pay.findViewById(com.qualeno.order.R.id.protocal_cb)).setChecked(true);
        Shopper.tapPay(checkout.get());
        waitFor(() -> texts(pay).contains("确认支付"));
        Shopper.tapPay(checkout.get());

        // The server holds the paid gift order of the topic, which stays the receivers' to take.
        Intent success = MainScreen.await(() -> started(mall.app, GiftSuccessActivity.class));
        JSONObject placed = mall.server.store().find("orders", "user_id", "u9");
        assertEquals("SUCCESS", placed.getString("status"));
        assertEquals("102", placed.getJSONArray("items").getJSONObject(0).getString("commodity_id"));
        // 20000 − 9900 = 10100 left after one copy.
        assertEquals(20000 - 9900, user.getIntValue("balance"));
        // No purchase row is written for the buyer: the copies stay for the receivers to take.
        assertTrue(mall.server.store().where("premium_paid", p -> "u9".equals(p.getString("user_id"))).isEmpty());
        // Lets pending server work finish before checkout is torn down, so no reply reaches a
        // destroyed screen.
        StandInServer.settle();
        checkout.pause().stop().destroy();

        // The success page names the gift and what to do with it; its 口令 button sets the command the
        // receivers enter, which the server then holds for the order.
        GiftSuccessActivity page = MainScreen.open(success);
        View shown = page.getWindow().getDecorView();
        waitFor(() -> texts(shown).containsAll(List.of("购买成功", "利率与汇率十二讲", "送给好友", "设置口令")));
        Finger.tap(page.findViewById(R.id.passwordTv));
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("PasswordDialog") != null);
        View dialog = ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("PasswordDialog")).getDialog().getWindow().getDecorView();
        // Waits until the dialog's button is laid out, so that the tap lands on it.
        waitFor(() -> dialog.findViewById(R.id.btn).getWidth() > 0);
        ((EditText) dialog.findViewById(R.id.inputEditText)).setText("新年快乐");
        Finger.tap(dialog.findViewById(R.id.btn));
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // placed is read again here: it holds the command the dialog sent.
        assertEquals("新年快乐", placed.getString("command"));

        // Back on the Me tab, 我的订单 lists the gift as one: the gift's mark, and the date its copies are to be received by.
        page.onBackPressed();
        activity.onBackPressed();
        View me = mall.me;
        waitFor(() -> Shopper.shown(me, "我的订单") != null);
        Finger.tap(Shopper.shown(me, "我的订单"));
        View orders = MainScreen.open(MainScreen.await(() -> started(mall.app, MyOrderActivity.class))).getWindow().getDecorView();
        // The list must stop animating before the mark's size is measured.
        waitFor(() -> Shopper.rowShowing(orders, "利率与汇率十二讲") != null
                && !((RecyclerView) Shopper.rowShowing(orders, "利率与汇率十二讲").getParent()).isAnimating());
        View row = Shopper.rowShowing(orders, "利率与汇率十二讲");
        View mark = row.findViewById(com.qualeno.order.R.id.activityTypeIv);
        assertTrue("the gift's mark has no size", mark.isShown() && mark.getWidth() > 0 && mark.getHeight() > 0);
        assertTrue(texts(row).toString(), texts(row).stream().anyMatch(shownText -> shownText.startsWith("请于")));
    }

    @Test
    public void aGiftOrderShowsItsTopicTheCopiesLeftAndTheCommandToShare() throws Exception {
        mall.signIn("u9");
        JSONObject line = new JSONObject();
        line.put("commodity_id", "101");
        line.put("commodity_type", "topic");
        // Three copies against one receipt below gives 已领取1份，剩余2份.
        line.put("quantity", 3);
        JSONObject order = new JSONObject();
        order.put("order_no", "N7001");
        order.put("user_id", "u9");
        order.put("status", "SUCCESS");
        // Seconds, not milliseconds.
        order.put("created_at", System.currentTimeMillis() / 1000);
        order.put("items", new JSONArray(Collections.singletonList(line)));
        mall.server.store().insert("orders", order);
        JSONObject receipt = new JSONObject();
        receipt.put("order_no", "N7001");
        mall.server.store().insert("premium_gift_receipts", receipt);

        GiftOrderActivity activity = mall.open("https://qualeno.com/order/present/N7001");
        View root = activity.getWindow().getDecorView();
        // Its share button reads 送给好友.
        waitFor(() -> texts(root).containsAll(List.of("已领取1份，剩余2份", "全球宏观周报", "QLG7001", "送给好友")));
        // No command was seeded, so this expects the server to have set QLG7001 on the order when
        // the page loaded it.
        assertEquals("QLG7001", order.getString("command"));

        // Its 设置口令 button changes the command; the page shows the new one.
        Finger.tap(Shopper.shown(root, "设置口令"));
        View dialog = MallServer.dialog(activity, PasswordDialog.class);
        waitFor(() -> dialog.findViewById(R.id.btn).getWidth() > 0);
        ((EditText) dialog.findViewById(R.id.inputEditText)).setText("恭喜发财");
        Finger.tap(dialog.findViewById(R.id.btn));
        waitFor(() -> texts(root).contains("恭喜发财"));
    }

    @Test
    public void theCommandButtonOfASuccessPageWhoseOrderDidNotLoadDoesNothing() throws Exception {
        mall.signIn("u9");
        // The server knows no order N404, so the page's order request fails.
        GiftSuccessActivity page = mall.open("wscn://qualeno.com/premium/gift/order/success?order_no=N404");
        View shown = page.getWindow().getDecorView();
        StandInServer.settle();
        waitFor(() -> texts(shown).contains("设置口令"));
        Finger.tap(page.findViewById(R.id.passwordTv));
        // Runs the tasks that are due, so that a dialog the tap had posted would be in the
        // fragment manager by the checks below.
        StandInServer.runDueTasks();
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("PasswordDialog") == null);
        // The page stays open after the tap, rather than closing because its order is missing.
        assertTrue(!page.isFinishing());
    }
}
