package com.qualeno.order.adapter;

/**
 * The cart's confirm-order list (items, VIP discount, coupon entry, discounts, global coupon and
 * total): ConfirmOrderAdapter under the name the cart top view gives it.
 */
public class ShoppingCartAdapter extends ConfirmOrderAdapter {
}
