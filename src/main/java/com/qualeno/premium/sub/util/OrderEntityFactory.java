/*
 * Builds ConfirmOrderEntity objects for two premium purchase flows. A cart checkout is tagged type
 * 10 and a single-topic gift order type 9. Each wraps a filled-in order payload through the
 * builder.
 */
package com.qualeno.premium.sub.util;

import com.qualeno.order.model.confirmorder.ConfirmOrderEntity;
import com.qualeno.order.model.confirmorder.PremiumCartOrderEntity;
import com.qualeno.order.model.confirmorder.PremiumTopicOrderEntity;
import com.qualeno.premium.main.model.gift.GiftEntity;

public class OrderEntityFactory {
    /**
     * 购物车type=10
     */
    public static ConfirmOrderEntity createCartOrder(int cartId, String couponId) {
        PremiumCartOrderEntity orderEntity = new PremiumCartOrderEntity();
        orderEntity.couponId = couponId;
        orderEntity.setCartId(cartId);
        return new ConfirmOrderEntity.Builder().setParcelable(orderEntity).setType(10).build();
    }

    /**
     * Copies display fields from the gift into a topic order payload. A null gift fails at the
     * first field access.
     */
    public static ConfirmOrderEntity createTopicOrder(GiftEntity gift) {

        String image = gift.image_uri;

        PremiumTopicOrderEntity orderEntity = new PremiumTopicOrderEntity();
        orderEntity.id = gift.id;
        orderEntity.description = gift.desc;
        orderEntity.title = gift.title;
        // The gift's subtitle is stored as the order's status text.
        orderEntity.status = gift.subtitle;
        orderEntity.imageUrl = image;
        orderEntity.uri = gift.uri;

        return new ConfirmOrderEntity.Builder().setParcelable(orderEntity).setType(9).build();

    }
}
