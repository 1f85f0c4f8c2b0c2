package com.qualeno.premium;

import static com.qualeno.member.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.qualeno.premium.main.cart.OrderNavigator;
import com.qualeno.premium.main.model.ShoppingCartPriceEntity;
import com.qualeno.premium.main.request.ShoppingCartPriceRequest;
import com.qualeno.premium.main.request.ShoppingCartQuantityRequest;
import com.qualeno.premium.sub.coupon.CouponRequest;
import com.qualeno.premium.sub.coupon.ParseCouponEntity;
import com.pelviza.network.ResponseException;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PremiumCartTest {

    @Rule
    public final MallServer mall = new MallServer();

    private List<JSONObject> cart() {
        return mall.server.store().all("cart_items");
    }

    private void addToCart(int productId) throws InterruptedException {
        int before = cart().size();
        Bundle product = new Bundle();
        product.putString("product_type", "virtual");
        product.putInt("product_id", productId);
        OrderNavigator.submitCartOrder(product, false, "");
        waitFor(() -> cart().size() == before + 1);
    }

    private ShoppingCartPriceEntity price() throws Exception {
        Bundle ids = new Bundle();
        ids.putIntArray("cart_item_ids", cart().stream().mapToInt(i -> i.getIntValue("id")).toArray());
        return new ShoppingCartPriceRequest(ids).requestSync();
    }

    @Test
    public void cartTotalIsRecomputedAndTheMoneyOffStepAppliesFromItsThresholdOnly() throws Exception {
        mall.signIn("u5");
        addToCart(5101);
        addToCart(5102);
        waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));

        // ¥199 + ¥99 is short of the ¥300 step.
        ShoppingCartPriceEntity price = price();
        assertEquals(29800, price.total_price);
        assertEquals("再买¥2可减¥50", price.prompt_bar_text);

        // Two of the second topic: ¥397 reaches the step and ¥50 comes off.
        JSONObject second = cart().stream().filter(i -> "102".equals(i.getString("commodity_id"))).findFirst().get();
        Bundle quantity = new Bundle();
        quantity.putInt("id", second.getIntValue("id"));
        quantity.putInt("quantity", 2);
        new ShoppingCartQuantityRequest(null, quantity).requestSync();
        assertEquals(2, second.getIntValue("quantity"));
        price = price();
        assertEquals(34700, price.total_price);
        assertEquals("已减¥50", price.discount_text);
    }

    @Test
    public void aCopiedCodeIsParsedAndAnUnknownOneRefused() throws Exception {
        Bundle copied = new Bundle();
        copied.putString("url", "复制这段口令 QLN8H2K5 打开应用");
        ParseCouponEntity coupon = new CouponRequest(copied).requestSync();
        assertEquals("101", coupon.topic_id);
        assertEquals("全球宏观周报", coupon.title);

        copied.putString("url", "复制这段口令 XXXX0000 打开应用");
        try {
            new CouponRequest(copied).requestSync();
            fail("an unknown code was accepted");
        } catch (ResponseException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("口令"));
        }
    }
}
