/*
 * Handles a routed pay link. It reads the url string from the router extras and takes its
 * cart_item_id query parameter as a comma-separated list of integer cart ids. It wraps the ids in
 * a premium cart order entity inside a confirm-order entity and opens the confirm-order screen
 * with it. Nothing happens when there are no extras or the link has no cart_item_id.
 */
package com.qualeno.order.presenter2;

import android.net.Uri;
import android.os.Bundle;

import com.pelviza.router.RouterCallback;
import com.pelviza.router.RouterContext;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.order.model.confirmorder.ConfirmOrderEntity;
import com.qualeno.order.model.confirmorder.PremiumCartOrderEntity;
import com.qualeno.order.ui.ConfirmOrderActivity;

import java.util.ArrayList;
import java.util.List;

public class PayHandler implements RouterCallback {
    @Override
    public void run(RouterContext routerContext) {
        Bundle bundle = routerContext.getExtras();
        if (bundle != null) {
            String toBuy = bundle.getString("url");
            Uri uri = Uri.parse(toBuy);
            String cartInfo = uri.getQueryParameter("cart_item_id");
            if (cartInfo == null) {
                return;
            }
            // For example cart_item_id=12,34 gives the list [12, 34]; every piece must parse as an
            // int.
            String[] cartIds = cartInfo.split(",");
            List<Integer> list = new ArrayList<>();
            for (String id : cartIds) {
                list.add(Integer.parseInt(id));
            }
            PremiumCartOrderEntity pre = new PremiumCartOrderEntity();
            pre.setCartIds(list);
            ConfirmOrderEntity confirmOrderEntity = new ConfirmOrderEntity.Builder()
                    .setParcelable(pre)
                    .setType(10)
                    .build();
            Bundle bundleOrder = new Bundle();
            bundleOrder.putParcelable("address", confirmOrderEntity);
            ActivityNavigator.startActivity(UrlRouter.getActivity(routerContext.getContext()), ConfirmOrderActivity.class, bundleOrder);
        }
    }

}
