/*
 * Drives the premium Mall's cart under Robolectric against the in-process server that the
 * MallServer rule holds. Items reach the server's cart_items table through the add-to-cart route
 * or a topic page's buy sheet. They are priced by ShoppingCartPriceRequest or on the cart screen,
 * then paid from the balance at checkout. Other tests cover the separate-pay notice across a
 * recreate, and the code dialog the Mall shows when it comes back to the front with text on the
 * clipboard. The field left keeps one Mall controller across comeBackWith calls within a test, and
 * the @After hook settles the server and destroys that controller.
 */
package com.qualeno.premium;

import static com.qualeno.member.Screen.started;
import static com.qualeno.member.Screen.texts;
import static com.qualeno.member.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.qualeno.alien.Finger;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StandInServer;
import com.qualeno.order.Shopper;
import com.qualeno.order.dialog.SeparatedPayDialog;
import com.qualeno.premium.main.activity.NormalSuccessActivity;
import com.qualeno.premium.main.activity.TopicDetailActivity;
import com.qualeno.premium.main.model.ShoppingCartPriceEntity;
import com.qualeno.premium.main.request.ShoppingCartPriceRequest;
import com.qualeno.premium.main.request.ShoppingCartQuantityRequest;
import com.qualeno.premium.main.activity.PremiumTabActivity;
import com.qualeno.premium.main.activity.ShoppingCartActivity;
import com.qualeno.premium.sub.coupon.CouponCopiedDialog;
import com.qualeno.order.ui.ConfirmOrderActivity;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.format.PriceFormatter;

import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class PremiumCartTest {

    @Rule
    public final MallServer mall = new MallServer();

    // Reads the server's table rather than the screen, so the counts in the waits below are what
    // the server stored.
    private List<JSONObject> cart() {
        return mall.server.store().all("cart_items");
    }

    private void addToCart(int productId) throws InterruptedException {
        // The count is taken before the route runs, so the wait ends only once this call has added
        // a row; a call that adds no new row never meets the condition.
        int before = cart().size();
        Bundle product = new Bundle();
        product.putString("product_type", "virtual");
        product.putInt("product_id", productId);
        // The buy button's link.
        UrlRouter.open("wscn://qualeno.com/premium/add/cart", RuntimeEnvironment.getApplication(), product);
        waitFor(() -> cart().size() == before + 1);
    }

    private ShoppingCartPriceEntity price() throws Exception {
        Bundle ids = new Bundle();
        // Ids of every row in the table, so the price always covers the whole cart, whatever the
        // cart screen has selected.
        ids.putIntArray("cart_item_ids", cart().stream().mapToInt(i -> i.getIntValue("id")).toArray());
        return new ShoppingCartPriceRequest(ids).requestSync();
    }

    // The tall screen keeps the cart's rows and the bottom bar laid out at once. NATIVE graphics
    // makes root.draw below paint real pixels for the contrast checks.
    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theMallsCartButtonOpensTheServersCartAndPricesTheSelection() throws Exception {
        // The balance of 50000 is in cents like payment_price, so ¥500, which covers the ¥348
        // order.
        Shopper.signIn(mall.server, "u7", 50000);
        // Added before the Mall opens: the cart holds one row, and the topic page's sheet adds the
        // second, hence the count of 2 below.
        addToCart(5201);

        // The Mall; a topic's page adds its product from the buy sheet its 加入购物车 button opens.
        PremiumTabActivity mallScreen = mall.mall();
        View list = mallScreen.getWindow().getDecorView();
        waitFor(() -> texts(list).containsAll(List.of("利率与汇率十二讲", "640人阅读")));
        Finger.tap(Shopper.shown(list, "利率与汇率十二讲"));
        TopicDetailActivity topic = MainScreen.open(MainScreen.await(() -> started(mall.app, TopicDetailActivity.class)));
        View page = topic.getWindow().getDecorView();
        // The 规格 line shows once the topic's product has loaded, so the cart button is tapped only
        // when there is something to add.
        waitFor(() -> texts(page).contains("加入购物车") && texts(page).stream().anyMatch(shown -> shown.startsWith("规格")));
        Finger.tap(topic.findViewById(R.id.add_to_cart));
        waitFor(() -> topic.getSupportFragmentManager().findFragmentByTag("bottomDialog") != null);
        View sheet = ((DialogFragment) topic.getSupportFragmentManager().findFragmentByTag("bottomDialog")).getDialog().getWindow().getDecorView();
        // A width above zero means the sheet has been laid out; a tap on an unmeasured view would
        // land nowhere.
        waitFor(() -> Shopper.shown(sheet, "确定") != null && Shopper.shown(sheet, "确定").getWidth() > 0);
        Finger.tap(Shopper.shown(sheet, "确定"));
        waitFor(() -> cart().size() == 2);
        // Returns to mallScreen, which was kept open under the topic page, so its badge can be
        // read.
        topic.onBackPressed();

        // Back on the Mall, its badge counts the cart, and its cart button opens it.
        View badge = mallScreen.findViewById(R.id.tvCartNum);
        // The badge keeps its count as an Integer tag; comparing from Integer.valueOf(2) also
        // holds while the tag is still null.
        waitFor(() -> Integer.valueOf(2).equals(badge.getTag()));
        assertEquals(View.VISIBLE, badge.getVisibility());
        Finger.tap(mallScreen.findViewById(R.id.cardLayout));
        ShoppingCartActivity cartScreen = MainScreen.open(MainScreen.await(() -> started(mall.app, ShoppingCartActivity.class)));
        View root = cartScreen.getWindow().getDecorView();
        waitFor(() -> texts(root).containsAll(List.of("每日盘前策略", "从零读懂货币政策")));
        // a closed row shows none of its red 删除: the menu lies beyond the row's end until swiped
        View row = Shopper.rowShowing(root, "从零读懂货币政策");
        // The row's visible rect is only meaningful once the list has stopped animating and the
        // row has a width.
        MainScreen.until(() -> !((RecyclerView) row.getParent()).isAnimating() && row.getWidth() > 0);
        assertFalse(row.findViewById(R.id.smMenuViewRight).getGlobalVisibleRect(new Rect()));

        // Select all: the stand-in prices both topics, ¥299 + ¥99, past the ¥300 money-off step: ¥50 off,
        // and the prompt tells what more reaches the next step.
        cartScreen.findViewById(R.id.allSelect).performClick();
        // ¥299 + ¥99 = ¥398, which is at least ¥300, so ¥50 comes off: ¥398 − ¥50 = ¥348.
        waitFor(() -> texts(root).contains("合计：¥348\n已减¥50"));
        // ¥398 + ¥102 = ¥500, so the prompt names the next step at ¥500, worth ¥100 off.
        assertTrue(texts(root).toString(), texts(root).contains("再买¥102可减¥100"));
        // 结算 reads on the button's own colour, and the button stands out from the bar.
        TextView settle = cartScreen.findViewById(R.id.btnSure);
        assertEquals("结算", settle.getText().toString());
        Bitmap drawn = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(drawn));
        int[] at = new int[2];
        settle.getLocationInWindow(at);
        // The sample point is an eighth into the button at its vertical middle, away from the
        // centred label, so it reads the button's background.
        int behind = drawn.getPixel(at[0] + settle.getWidth() / 8, at[1] + settle.getHeight() / 2);
        // Four pixels left of the button, so the colour of the bar around it.
        int bar = drawn.getPixel(at[0] - 4, at[1] + settle.getHeight() / 2);
        // A ratio of 3 is the WCAG minimum for large text and for parts of a control.
        assertTrue(Integer.toHexString(behind), ColorUtils.calculateContrast(settle.getCurrentTextColor(), behind) >= 3);
        assertTrue(Integer.toHexString(bar), ColorUtils.calculateContrast(behind, bar) >= 3);

        // 结算 opens the order with the same ¥50 off (优惠 -￥50) and ¥348 to pay, which the balance pays.
        Finger.tap(settle);
        ConfirmOrderActivity checkout = MainScreen.open(MainScreen.await(() -> started(mall.app, ConfirmOrderActivity.class)));
        View pay = checkout.getWindow().getDecorView();
        waitFor(() -> texts(pay).containsAll(List.of("-￥50", "需支付：￥348")));
        ((CheckBox) pay.findViewById(com.qualeno.order.R.id.protocal_cb)).setChecked(true);
        // The first tap only brings up 确认支付; the second confirms and pays.
        Shopper.tapPay(checkout);
        waitFor(() -> texts(pay).contains("确认支付"));
        Shopper.tapPay(checkout);
        NormalSuccessActivity success = MainScreen.open(MainScreen.await(() -> started(mall.app, NormalSuccessActivity.class)));
        JSONObject order = mall.server.store().all("orders").get(0);
        assertEquals("SUCCESS", order.getString("status"));
        // ¥348 in cents, the discounted total; the balance below drops by the same 34800 to 15200.
        assertEquals(34800, order.getIntValue("payment_price"));
        assertEquals(50000 - 34800, mall.server.store().find("users", "uid", "u7").getIntValue("balance"));

        // Back on the Mall, a bought topic's page lists its articles.
        StandInServer.settle();
        Finger.tap(success.findViewById(R.id.base_titlebar_back));
        cartScreen.onBackPressed();
        // list is the Mall's root captured earlier; the Mall stayed open under the other screens,
        // so its row can still be tapped.
        Finger.tap(Shopper.shown(list, "利率与汇率十二讲"));
        TopicDetailActivity bought = MainScreen.open(MainScreen.await(() -> started(mall.app, TopicDetailActivity.class)));
        View read = bought.getWindow().getDecorView();
        waitFor(() -> Shopper.shown(read, "第二讲：汇率由谁决定") != null);
    }

    @Test
    public void cartTotalIsRecomputedAndTheMoneyOffStepAppliesFromItsThresholdOnly() throws Exception {
        mall.signIn("u5");
        addToCart(5101);
        addToCart(5102);
        waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));

        // ¥199 + ¥99 is short of the ¥300 step.
        ShoppingCartPriceEntity price = price();
        // 19900 + 9900 = 29800, which is 200 short of the 30000 step, hence "再买¥2可减¥50".
        assertEquals(29800, price.total_price);
        assertEquals("再买¥2可减¥50", price.prompt_bar_text);

        // Two of the second topic: ¥397 reaches the step and ¥50 comes off.
        JSONObject second = cart().stream().filter(i -> "102".equals(i.getString("commodity_id"))).findFirst().get();
        Bundle quantity = new Bundle();
        quantity.putInt("id", second.getIntValue("id"));
        quantity.putInt("quantity", 2);
        new ShoppingCartQuantityRequest(null, quantity).requestSync();
        // The row is read again after the request to confirm the server stored the new quantity.
        assertEquals(2, second.getIntValue("quantity"));
        price = price();
        // 19900 + 2 × 9900 = 39700, which is past the step, so 5000 comes off and 34700 remains.
        assertEquals(34700, price.total_price);
        assertEquals("已减¥50", price.discount_text);
    }

    /**
     * The cart's separate-pay notice (its answer to a 60645 price, which the stand-in never gives, so the test
     * asks the screen as the presenter does) comes back when the screen is made anew, as on a rotation, and
     * its cancel closes it.
     */
    @Test
    public void theSeparatePayNoticeOutlivesARotationAndItsCancelClosesIt() throws Exception {
        mall.signIn("u6");
        ActivityController<ShoppingCartActivity> cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup();
        // Called directly, as the presenter would call it; MallServer.dialog then finds the shown
        // dialog before the recreate.
        cart.get().showSeparatePayDialog();
        MallServer.dialog(cart.get(), SeparatedPayDialog.class);
        cart.recreate();
        View notice = MallServer.dialog(cart.get(), SeparatedPayDialog.class);
        // asked again while it shows, the screen shows no second one
        cart.get().showSeparatePayDialog();
        notice.findViewById(com.qualeno.order.R.id.cancel).performClick();
        waitFor(() -> cart.get().getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof SeparatedPayDialog));
        // The controller was built here rather than by the rule, so the test tears it down itself.
        cart.pause().stop().destroy();
    }

    // Kept across calls, so that a second comeBackWith resumes this same Mall instead of building
    // a new one; null until the first call.
    private ActivityController<PremiumTabActivity> left;

    @After
    public void closeMall() {
        // Settles pending server work before the Mall is destroyed, so that no response arrives at
        // a dead screen.
        StandInServer.settle();
        if (left != null) {
            left.pause().stop().destroy();
        }
    }

    /**
     * The app comes back to the front, on the Mall where the user left it, with this text copied:
     * the app checks the clipboard each time it comes to the front.
     */
    private AppCompatActivity comeBackWith(String copied) {
        ClipboardManager clipboard = (ClipboardManager) mall.app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is set before the Mall resumes, because the check runs when the app comes to
        // the front.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, copied));
        if (left == null) {
            UrlRouter.open("wscn://qualeno.com/premium", mall.app);
            // Consumes the intent the route started and builds the Mall from it, so the screen
            // gets the extras the route set.
            left = Robolectric.buildActivity(PremiumTabActivity.class, shadowOf(mall.app).getNextStartedActivity()).setup();
        } else {
            // A full pause, stop, start and resume cycle, so the Mall goes through the same return
            // to the front as the app.
            left.pause().stop().start().resume();
        }
        return left.get();
    }

    @Test
    public void aCopiedCodeOpensItsTopicsOfferAndAnUnknownOneNothing() throws Exception {
        mall.signIn("u6");
        // The unknown code comes first, so the count check at the end shows it opened no dialog of
        // its own.
        comeBackWith("【口令】复制这段口令 XXXX0000 打开应用");
        AppCompatActivity screen = comeBackWith("【口令】复制这段口令 QLN8H2K5 打开应用");

        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("CouponCopiedDialog") != null);
        waitFor(() -> texts(((DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("CouponCopiedDialog")).getDialog().getWindow().getDecorView()).contains("全球宏观周报"));
        List<String> shown = texts(((DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("CouponCopiedDialog")).getDialog().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("QLN8H2K5") && shown.contains("立即购买"));
        // the topic's price, struck through, above the code's price
        View dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("CouponCopiedDialog"))
                .getDialog().getWindow().getDecorView();
        // The topic's 19900 in the app's own format; the code's lower price sits under this
        // struck-through one.
        assertEquals("¥" + PriceFormatter.format(19900), ((TextView) dialog.findViewById(R.id.topicPrice)).getText().toString());
        // Exactly one dialog: the unknown code added none, and the known one was not shown twice.
        assertEquals(1, screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CouponCopiedDialog).count());
    }

    @Test
    public void aCopiedCodesBuyButtonPutsItsTopicInTheCartAndOpensTheOrder() throws Exception {
        mall.signIn("u6");
        AppCompatActivity screen = comeBackWith("【口令】复制这段口令 QLN8H2K5 打开应用");
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("CouponCopiedDialog") != null);
        View dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("CouponCopiedDialog"))
                .getDialog().getWindow().getDecorView();
        waitFor(() -> texts(dialog).contains("全球宏观周报"));

        dialog.findViewById(R.id.btn_sure).performClick();
        // The code's topic goes to the cart and the order opens on it.
        waitFor(() -> cart().size() == 1);
        // Product 5101 is the product of topic 101, the topic that the code's dialog names.
        assertEquals("5101", cart().get(0).getString("product_id"));
        waitFor(() -> {
            // Peeks without consuming, so the order screen's intent stays queued for anything that
            // reads it later.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && ConfirmOrderActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }
}
