/*
 * Adds products to the shopping cart through AddShoppingCartRequest, then opens the order
 * confirmation screen or shows a toast. Product entities become a Bundle of request arguments,
 * while web pages pass their JSON straight through. On success both paths post ADD_SHOPPING_CART,
 * refresh the cart count through CartManager and report the added item to ReadTimeReporter.
 * openOrder and navigate are plain aliases for the two Bundle-based entry points.
 */
package com.qualeno.premium.main.cart;

import android.os.Bundle;

import com.obvilin.observer.LiveDataBus;
import com.qualeno.global.preferences.ReadTimeReporter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.order.model.OrderProductEntity;
import com.qualeno.order.model.confirmorder.ConfirmOrderEntity;
import com.qualeno.order.ui.ConfirmOrderActivity;
import com.qualeno.premium.R;
import com.qualeno.premium.main.model.ShoppingCartEntity;
import com.qualeno.premium.sub.api.AddShoppingCartRequest;
import com.qualeno.premium.sub.util.OrderEntityFactory;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.webview.Widget.WSCNWebView;
import com.qualeno.webview.javascript.JsBridge;

import org.json.JSONObject;

public class OrderNavigator {


    public static void purchaseVirtualProduct(OrderProductEntity productEntity, boolean buyNow, String source) {
        Bundle submitArg = new Bundle();
        submitArg.putString("product_type", "virtual");
        submitArg.putInt("product_id", Integer.valueOf(productEntity.id));
        submitArg.putInt("spu_id", productEntity.spu_id);
        // is_immediate carries the same buyNow flag that later chooses between the confirmation
        // screen and the success toast.
        submitArg.putBoolean("is_immediate", buyNow);
        submitCartOrder(submitArg, buyNow, source);
    }



    /** Same as purchaseVirtualProduct. */
    public static void openOrder(OrderProductEntity productEntity, boolean buyNow, String source) {
        purchaseVirtualProduct(productEntity, buyNow, source);
    }

    /** Same as submitCartOrder. */
    public static void navigate(Bundle submitArg, boolean buyNow, String source) {
        submitCartOrder(submitArg, buyNow, source);
    }

    public static void purchaseFromJs(JSONObject jsonObject, String source, WSCNWebView webView) {
        new AddShoppingCartRequest(new RequestCallback<ShoppingCartEntity>() {
            @Override
            public void onSuccess(ShoppingCartEntity data, boolean cache) {
                LiveDataBus.getInstance().postUpdate(EventKeys.ADD_SHOPPING_CART);
                CartManager.refreshCart();
                // The web path always goes on to confirmation, unlike submitCartOrder, which
                // checks buyNow first.
                ConfirmOrderEntity orderArg = OrderEntityFactory.createCartOrder(data.id, source);
                openConfirmOrder(orderArg);
                // The page's callbackId gets a true response only on success. On failure only a
                // toast is shown, and nothing is sent back to the page.
                webView.loadJavaScript(jsonObject.optString("callbackId"), JsBridge.createResponse(true, "true"));
                // Title and subtitle are joined without a separator, e.g. "A" and "B" give "AB",
                // and the price is sent as text.
                ReadTimeReporter.trackAddToCart(data.title + data.sub_title,  data.price + "");
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.show(ResourceUtils.getString(R.string.premium_pay_failed));
            }
        }, jsonObject).start();
    }

    public static void submitCartOrder(Bundle submitArg, boolean buyNow, String source) {
        new AddShoppingCartRequest(new RequestCallback<ShoppingCartEntity>() {
            @Override
            public void onSuccess(ShoppingCartEntity data, boolean cache) {
                LiveDataBus.getInstance().postUpdate(EventKeys.ADD_SHOPPING_CART);
                CartManager.refreshCart();
                // buyNow opens the confirmation screen for the new cart entry, and otherwise a
                // toast confirms the add.
                if (buyNow) {
                    openConfirmOrder(OrderEntityFactory.createCartOrder(data.id, source));
                } else {
                    ToastUtils.show(ResourceUtils.getString(R.string.premium_add_to_cart_success));
                }
                ReadTimeReporter.trackAddToCart(data.title + data.sub_title,  data.price + "");
            }

            @Override
            public void onFailure(int code, String msg) {
                // The failure message follows the same flag: buying now reports a payment failure,
                // and a plain add reports an add-to-cart failure.
                if (buyNow) {
                    ToastUtils.show(ResourceUtils.getString(R.string.premium_pay_failed));
                } else {
                    ToastUtils.show(ResourceUtils.getString(R.string.premium_add_to_cart_failed));
                }
            }
        }, submitArg).start();
    }

    private static void openConfirmOrder(ConfirmOrderEntity orderEntity) {
        Bundle bundle = new Bundle();
        // The order entity travels as a Parcelable under the key "address".
        bundle.putParcelable("address", orderEntity);
        // The screen starts from whichever activity is on top when the callback runs, which need
        // not be the caller's activity.
        ActivityNavigator.start(UtilsContextManager.getInstance().getTopActivity(), ConfirmOrderActivity.class,
                bundle);
    }

}
