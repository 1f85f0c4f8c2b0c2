package com.qualeno.premium;

import static com.qualeno.member.Screen.started;
import static com.qualeno.member.Screen.texts;
import static com.qualeno.member.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONObject;
import com.qualeno.alien.Finger;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.global.widget.UnSubscribeView;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.order.Shopper;
import com.qualeno.order.dialog.ReceiveCouponFragment;
import com.qualeno.order.model.OrderSuccessInfoEntity;
import com.qualeno.order.model.price.ConfirmOrderPriceEntity;
import com.qualeno.order.model.price.ProductInfoEntity;
import com.qualeno.order.ui.ConfirmOrderActivity;
import com.qualeno.order.ui.OrderDetailActivity;
import com.qualeno.premium.main.activity.FullSubtractActivity;
import com.qualeno.premium.main.activity.LifeRealActivity;
import com.qualeno.premium.main.activity.NewCommodityActivity;
import com.qualeno.premium.main.activity.NormalSuccessActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp", shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class PremiumShopTest {

    // JUnit makes a new test instance for each test method, so every test gets its own rule and
    // its own store; nothing written by one test is seen by another.
    @Rule
    public final MallServer mall = new MallServer();

    @Test
    public void theShopListsTheGoodsOnSaleAndAGoodIsBoughtInTheQuantityChosenToASavedAddress() throws Exception {
        mall.signIn("u7");
        LifeRealActivity shop = mall.tap(mall.mall(), "生活馆");
        View root = shop.getWindow().getDecorView();
        // The newest goods head the list as a picture; below, two specs give the lowest price as a
        // starting price and one spec its price.
        waitFor(() -> texts(root).containsAll(List.of("生活馆", "投资笔记本（皮面）", "¥88.00起", "价值投资手册", "¥59.00")));
        // This is checked only after the awaited texts appear, so the list has loaded and an
        // absent row is not just a row that is still loading.
        assertFalse(texts(root).contains("已下架的茶具"));

        // The good's 优惠 row, shown with the user's coupon for it, opens the good's coupon sheet listing it.
        JSONObject coupon = new JSONObject();
        // The coupon is stored before the good's page opens so that the page's first load finds
        // it; its product_id is the id the shop link in the goods-page test routes to.
        coupon.put("name", "笔记本立减10元");
        coupon.put("coupon_type", "single");
        coupon.put("product_id", "7601");
        coupon.put("status", "1");
        mall.server.store().insert("user_coupons", new JSONObject().fluentPut("user_id", "u7").fluentPut("coupon", coupon));
        NewCommodityActivity good = mall.tap(shop, "投资笔记本（皮面）");
        View page = good.getWindow().getDecorView();
        waitFor(() -> texts(page).containsAll(List.of("规格   黑色", "优惠  笔记本立减10元")));
        Finger.tap(good.findViewById(R.id.coupon_parent));
        View coupons = MallServer.dialog(good, ReceiveCouponFragment.class);
        waitFor(() -> texts(coupons).containsAll(List.of("投资笔记本（皮面）", "笔记本立减10元")));
        // The coupon sheet is closed before the 规格 row is tapped, so the next tap reaches the page
        // and not the sheet.
        Finger.tap(coupons.findViewById(com.qualeno.order.R.id.dialogClose));

        // The good's 规格 row offers its specs; two of the first in stock are bought at once.
        Finger.tap(good.findViewById(R.id.spec_parent));
        View sheet = sheet(good);
        // One tap on buyAdd raises the quantity from 1 to 2, which gives the x2 below and ￥176 = 2
        // × ¥88, the price of the first spec in stock.
        Finger.tap(sheet.findViewById(R.id.buyAdd));
        Finger.tap(withText(sheet, "立即购买"));

        // A good is sent: its checkout asks for the address to send it to.
        Activity checkout = MainScreen.open(MainScreen.await(() -> started(mall.app, ConfirmOrderActivity.class)));
        View pay = checkout.getWindow().getDecorView();
        waitFor(() -> texts(pay).containsAll(List.of("添加收货地址", "x2", "需支付：￥176")));
        // The cart line is written even on the 立即购买 path, and it records the good's type.
        assertEquals("physical", mall.server.store().all("cart_items").get(0).getString("product_type"));

        // Back in the shop with two addresses saved meanwhile, the good is bought again, one at once: the
        // checkout sends it to the default address, and the other saved address is picked there.
        checkout.onBackPressed();
        // Two backs leave the checkout and then the good's page, returning to the shop, whose root
        // view the row tap below needs; the addresses are saved only after this, so the second
        // checkout loads them fresh.
        good.onBackPressed();
        Shopper.address(mall.server, "u7", "张三", true);
        Shopper.address(mall.server, "u7", "李四", false);
        Finger.tap(Shopper.rowShowing(root, "投资笔记本（皮面）"));
        // The second page is a new activity, so it is waited for by class rather than reusing
        // good.
        NewCommodityActivity same = MainScreen.open(MainScreen.await(() -> started(mall.app, NewCommodityActivity.class)));
        waitFor(() -> texts(same.getWindow().getDecorView()).contains("规格   黑色"));
        Finger.tap(same.findViewById(R.id.spec_parent));
        // buyAdd is not tapped this time, so the quantity stays 1: x1 and ￥88.
        Finger.tap(withText(sheet(same), "立即购买"));
        ConfirmOrderActivity again = MainScreen.open(MainScreen.await(() -> started(mall.app, ConfirmOrderActivity.class)));
        View second = again.getWindow().getDecorView();
        waitFor(() -> texts(second).containsAll(List.of("x1", "需支付：￥88", "收货人：张三")));
        Finger.tap(again.findViewById(com.qualeno.order.R.id.addressParent));
        // The address picker is taken from whatever intent the checkout starts next, so the test
        // does not depend on its class.
        Intent asked = MainScreen.await(() -> shadowOf(again).getNextStartedActivity());
        Activity picker = MainScreen.open(asked);
        View list = picker.getWindow().getDecorView();
        waitFor(() -> texts(list).contains("李四"));
        View row = Shopper.rowShowing(list, "李四");
        Finger.tap(row.findViewById(com.qualeno.order.R.id.itemContent));
        assertTrue(picker.isFinishing());
        // Robolectric does not deliver activity results on its own; the picker's result code and
        // intent are handed back by hand, and only then does the checkout show 李四.
        shadowOf(again).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> texts(second).contains("收货人：李四"));
    }

    /** The spec sheet the good's page opens, once its buttons show. */
    private static View sheet(NewCommodityActivity good) throws InterruptedException {
        // The sheet is looked up by tag twice because the first wait only proves it has been
        // added, not that it has a dialog yet.
        waitFor(() -> good.getSupportFragmentManager().findFragmentByTag("bottomDialog") != null);
        View sheet = ((DialogFragment) good.getSupportFragmentManager().findFragmentByTag("bottomDialog")).getDialog().getWindow().getDecorView();
        // A width above zero means the button has been laid out, which Finger.tap needs in order
        // to hit it.
        waitFor(() -> withText(sheet, "立即购买") != null && withText(sheet, "立即购买").getWidth() > 0);
        return sheet;
    }

    @Test
    public void moneyOffDealShowsItsTermsAndTheTopicsItCovers() throws Exception {
        // No user is signed in here; the deal page is opened from the mall as an anonymous
        // visitor.
        FullSubtractActivity activity = mall.tap(mall.mall(), "满减专区");
        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root).containsAll(List.of("全球宏观周报", "满300减50，满500减100")));
    }

    @Test
    public void aGoodsPageAddsItsFirstSpecInStockToTheServersCart() throws Exception {
        mall.signIn("u7");
        // A shop row's link.
        Intent intent = mall.route("wscn://qualeno.com/shop/item/7601");
        // The page is built straight from the routed intent, without any tap, so it is created and
        // resumed at once by setup().
        NewCommodityActivity screen = Robolectric.buildActivity(NewCommodityActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("投资笔记本（皮面）"));

        // The bottom bar's add-to-cart button opens the spec sheet; its confirm button adds.
        UnSubscribeView bottomBar = screen.findViewById(R.id.unSubscribe);
        // Index 2 of the bottom bar is the add-to-cart view; performClick is used instead of
        // Finger.tap, so layout is not needed.
        bottomBar.getView(2).performClick();
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("bottomDialog") != null);
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("bottomDialog");
        // The wait covers only the button's existence, because performClick below does not need it
        // to be laid out.
        waitFor(() -> withText(sheet.getDialog().getWindow().getDecorView(), "确定") != null);
        withText(sheet.getDialog().getWindow().getDecorView(), "确定").performClick();

        waitFor(() -> mall.server.store().all("cart_items").size() == 1);
        JSONObject line = mall.server.store().all("cart_items").get(0);
        assertEquals("u7", line.getString("user_id"));
        assertEquals("physical", line.getString("product_type"));
        // spec_id 1 is the first spec in stock, which the sheet preselects when nothing else is
        // chosen.
        assertEquals(1, line.getIntValue("spec_id"));
        // The toast is awaited, not asserted at once, because it follows the server's answer to
        // the add.
        waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPaidGoodsOrdersSuccessPageOpensTheOrder() throws Exception {
        mall.signIn("u7");
        // What the order part's success handler hands the page's link once a goods order is paid.
        OrderSuccessInfoEntity info = new OrderSuccessInfoEntity();
        info.order_type = "physical";
        ProductInfoEntity good = new ProductInfoEntity();
        good.product_type = "physical";
        ConfirmOrderPriceEntity price = new ConfirmOrderPriceEntity();
        price.items = new ArrayList<>(List.of(good));
        // The bundle carries the order entities and the order number alongside the link, as the
        // success page receives them after a payment.
        Bundle paid = new Bundle();
        paid.putParcelable("infoEntity", info);
        paid.putParcelable("priceEntity", price);
        paid.putString("order_no", "P7601");
        // a coupon the order gave
        JSONObject coupon = new JSONObject();
        coupon.put("coupon_no", "CP76");
        coupon.put("name", "会员专享券");
        coupon.put("amount", 500);
        coupon.put("status", "1");
        coupon.put("end_time", 1900000000L);
        JSONObject gift = new JSONObject();
        gift.put("id", "76");
        gift.put("user_id", "u7");
        // gift_of_order names the same order number as the link and bundle, which ties this coupon
        // to this order so the success page can list it.
        gift.put("gift_of_order", "P7601");
        gift.put("coupon", coupon);
        mall.server.store().insert("user_coupons", gift);
        // A bare Activity serves only as the context the router starts from; its next started
        // intent shows which screen the link resolves to.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.openWithBundle("wscn://qualeno.com/premium/normal/order/success/P7601", from, paid);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(NormalSuccessActivity.class.getName(), intent.getComponent().getClassName());

        NormalSuccessActivity screen = Robolectric.buildActivity(NormalSuccessActivity.class, intent).setup().get();
        // Every fragment is searched because the coupon block sits in a child fragment whose view
        // may be attached after setup returns.
        waitFor(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(shown -> shown.getView() != null
                && texts(shown.getView()).contains("您获得了专属优惠券")));
        View button = screen.findViewById(R.id.shareTv);
        assertEquals("查看订单详情", ((TextView) button).getText().toString());
        button.performClick();
        // The click starts the order detail directly, so the next started intent carries the same
        // order number that was passed in.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("P7601", opened.getStringExtra("order_no"));
    }

    // Depth-first search, each node before its children and children in index order, returning the
    // first TextView whose text equals the given one exactly; contentEquals compares any
    // CharSequence, including spanned text. It returns null when nothing matches, which the waits
    // above rely on.
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
