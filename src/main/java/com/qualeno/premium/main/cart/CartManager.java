/*
 * Refreshes the logged-in user's shopping cart from the server and publishes the resulting item
 * count on LiveDataBus under SHOPPING_CART_COUNT. A caller may pass a RequestCallback, which
 * receives the raw success or failure before the count is posted.
 */
package com.qualeno.premium.main.cart;

import com.obvilin.observer.LiveDataBus;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.premium.main.model.ShoppingCartListEntity;
import com.qualeno.premium.main.request.ShoppingCartRequest;
import com.qualeno.rpc.RequestCallback;

public class CartManager {

    public static void refreshCart() {
        refreshCart(null);
    }

    public static void refreshCart(RequestCallback callback) {
        // Logged-out users get no request at all, so neither the caller's callback nor the count
        // event fires.
        if (!AccountManager.getInstance().isLoggedIn()) {
            return;
        }
        new ShoppingCartRequest(new RequestCallback<ShoppingCartListEntity>() {
            @Override
            public void onSuccess(ShoppingCartListEntity data, boolean cache) {
                if (callback != null) {
                    callback.onSuccess(data, cache);
                }
                // The count is the size of the results list, e.g. 3 entries post 3; a null body or
                // null list posts 0.
                int cartSize = 0;
                if (data != null && data.getResults() != null) {
                    cartSize = data.getResults().size();
                }
                LiveDataBus.getInstance().postUpdate(EventKeys.SHOPPING_CART_COUNT, cartSize);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
                // A failed request resets the published count to 0 rather than leaving the
                // previous value on screen.
                LiveDataBus.getInstance().postUpdate(EventKeys.SHOPPING_CART_COUNT, 0);
            }
        }).start();

    }
}
