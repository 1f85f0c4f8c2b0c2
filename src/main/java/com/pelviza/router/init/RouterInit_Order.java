/*
 * Registers order, payment, coupon, address and balance routes with Router. The pay link and the
 * coupon-unlock link go to handler objects created during init, and the rest go to Activity
 * classes. The three https order-detail patterns all open OrderDetailActivity and differ only in
 * the segment before the :orderNo{string} placeholder. The coupon-unlock pattern takes three such
 * placeholders.
 */
package com.pelviza.router.init;

import com.pelviza.router.Router;
import com.qualeno.order.presenter2.PayHandler;
import com.qualeno.order.dialog.CouponUnlockHandler;
import com.qualeno.order.ui.AddressEditActivity;
import com.qualeno.order.ui.AddressManagerActivity;
import com.qualeno.order.ui.BalanceDetailActivity;
import com.qualeno.order.ui.BalancePocketActivity;
import com.qualeno.order.ui.CardExchangeActivity;
import com.qualeno.order.ui.CouponListActivity;
import com.qualeno.order.ui.CouponSelectActivity;
import com.qualeno.order.ui.MyOrderActivity;
import com.qualeno.order.ui.OrderDetailActivity;

public final class RouterInit_Order {
    /**
     * A second call to init passes the same patterns to Router again, with freshly created handler
     * instances.
     */
    public static final void init() {
        //pay
        Router.map("wscn://qualeno.com/pay", new PayHandler());
        /**
         * coupon
         * */
        Router.map("wscn://qualeno.com/coupon/select", CouponSelectActivity.class);
        //addressEdit
        Router.map("wscn://qualeno.com/address/edit", AddressEditActivity.class);
        //余额
        Router.map("wscn://qualeno.com/user/balance", BalanceDetailActivity.class);
        // The order list is reached by a fixed path with no placeholder segment.
        Router.map("wscn://qualeno.com/user/order", MyOrderActivity.class);
        /**
         * order detail
         * */
        Router.map("https://qualeno.com/order/physical/:orderNo{string}", OrderDetailActivity.class);
        //virtual_order_detail
        Router.map("https://qualeno.com/order/virtual/:orderNo{string}", OrderDetailActivity.class);
        // activity
        Router.map("https://qualeno.com/order/activity/:orderNo{string}", OrderDetailActivity.class);

        Router.map("wscn://qualeno.com/card/exchange", CardExchangeActivity.class);

        /**
         * 添加收货地址 manage
         * */
        Router.map("wscn://qualeno.com/user/shippingaddress", AddressManagerActivity.class);
        // This is the second pattern for AddressManagerActivity; the shipping-address path above
        // opens the same screen.
        Router.map("wscn://qualeno.com/address/select", AddressManagerActivity.class);
        //我的优惠券
        Router.map("wscn://qualeno.com/mycoupon", CouponListActivity.class);
        //佣金页面
        Router.map("wscn://qualeno.com/user/commission", BalancePocketActivity.class);
        //券解锁
        Router.map("wscn://qualeno.com/coupon/unlock/:unlock_type{string}/:resource_type{string}/:resource_id{string}",new CouponUnlockHandler());

    }
}
