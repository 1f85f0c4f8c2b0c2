package com.qualeno.premium.main.presenter;

import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.notification.NotificationCenter;
import com.qualeno.premium.main.cart.CartManager;
import com.qualeno.premium.main.model.ShoppingCartListEntity;
import com.qualeno.rpc.RequestCallback;

/**
 * The older mall page's data: the signed-in user's cart, whose item count it posts as
 * CART_CHANGED (the count first), the event that page shows its badge from.
 */
public class PremiumDataLoader {

    public static void load() {
        CartManager.refreshCart(new RequestCallback<ShoppingCartListEntity>() {
            @Override
            public void onSuccess(ShoppingCartListEntity data, boolean isCache) {
                int count = data != null && data.getResults() != null ? data.getResults().size() : 0;
                NotificationCenter.getInstance().post(EventKeys.CART_CHANGED, count);
            }
        });
    }
}
