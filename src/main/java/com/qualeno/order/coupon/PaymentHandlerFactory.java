/*
 * Picks the payment handler for the confirm-order screen from the order entity's numeric type.
 */
package com.qualeno.order.coupon;

import com.qualeno.order.presenter2.PaymentHandler;
import com.qualeno.order.presenter2.PrimaryPaymentHandler;
import com.qualeno.order.presenter2.SecondaryPaymentHandler;
import com.qualeno.order.model.confirmorder.ConfirmOrderEntity;
import com.qualeno.order.ui.ConfirmOrderActivity;

public class PaymentHandlerFactory {
    public static PaymentHandler createPaymentHandler(ConfirmOrderActivity activity, ConfirmOrderEntity data) {
        // Type 10 gives SecondaryPaymentHandler and type 9 gives PrimaryPaymentHandler. Any other
        // type returns null, so callers must check the result before using it.
        switch (data.getType()) {
            case 10:
                return new SecondaryPaymentHandler(activity, data);
            case 9:
                return new PrimaryPaymentHandler(activity, data);
            default:
                return null;
        }
    }
}
