/*
 * Builds the confirm-screen top area for a cart checkout. bindData flattens a
 * ConfirmOrderPriceEntity into the rows of ShoppingCartAdapter, in this order: product items, an
 * optional VIP row, a gap, an optional coupon entrance, discount items, an optional global coupon,
 * and a totals row. Before that, it adds an address or contact view and, for topic items, an
 * equity view at the top of the header. Each of these views is created at most once. The protocol
 * text and the warning toast text are chosen from the first vip or question item.
 */
package com.qualeno.order.widget.ordertop;

import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.global.model.GapEntity;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.Logger;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.order.R;
import com.qualeno.order.adapter.ShoppingCartAdapter;
import com.qualeno.order.callback.OrderConfirmCallback;
import com.qualeno.order.model.price.ConfirmDistributionEntity;
import com.qualeno.order.model.price.ConfirmOrderPriceEntity;
import com.qualeno.order.model.price.ConfirmOrderVipEntity;
import com.qualeno.order.model.price.ConfirmTotalPriceEntity;
import com.qualeno.order.model.price.DiscountInfoEntity;
import com.qualeno.order.model.price.ProductInfoEntity;
import com.qualeno.order.ui.ConfirmOrderActivity;
import com.qualeno.order.widget.OrderContactView;

import java.util.ArrayList;
import java.util.List;

public class OrderShoppingCartTopView extends BaseConfirmOrderTopView {

    /**
     * Assigned in getHeaderView during the superclass constructor. It has no initializer, so the
     * value survives.
     */
    LinearLayout headerView;
    /**
     * Read only inside bindData, so it must be set before bindData to affect the rows.
     */
    boolean isAddCouponEntrance;
    View threeEquity;
    OrderContactView contactView;
    OrderAddAddressView orderAddAddress;
    /**
     * The same totals object and row list are reused on every bind. The list is cleared and
     * refilled rather than replaced.
     */
    ConfirmTotalPriceEntity totalPriceEntity = new ConfirmTotalPriceEntity();
    List<Parcelable> list = new ArrayList<>();
    ConfirmOrderPriceEntity orderPriceEntity;

    public OrderShoppingCartTopView(ConfirmOrderActivity context, OrderConfirmCallback callback) {
        super(context, callback);
    }

    public void setIsAddCouponEntrance(boolean isAddCouponEntrance) {
        this.isAddCouponEntrance = isAddCouponEntrance;
    }

    @Override
    protected HeaderFooterAdapter doInitAdapter() {
        return new ShoppingCartAdapter();
    }

    @Override
    protected View getHeaderView() {
        headerView = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.order_view_confirm_order_header, this, false);
        return headerView;
    }

    /**
     * The header views are checked before the rows are rebuilt. Address runs before equity, and
     * both insert at index 0, so the equity view ends up above the address view.
     */
    public void bindData(ConfirmOrderPriceEntity orderPriceEntity) {
        this.orderPriceEntity = orderPriceEntity;
        checkAddAddress(orderPriceEntity);
        checkEquity(orderPriceEntity);

        list.clear();
        if (orderPriceEntity != null) {
            list.addAll(orderPriceEntity.items);
            //vip
            if (!TextUtils.isEmpty(orderPriceEntity.vip_discount_text)) {
                ConfirmOrderVipEntity vipEntity = new ConfirmOrderVipEntity();
                vipEntity.setVipString(orderPriceEntity.vip_discount_text);
                vipEntity.setVipUri(orderPriceEntity.vip_discount_uri);

                list.add(vipEntity);
            }
            // 判断优惠和优惠券之间增加一个greyLine
            list.add(new GapEntity());

            // 需要时添加优惠券入口
            ConfirmDistributionEntity distributionEntity = null;
            // The entrance row exists only when the flag is set. It is filled in later from a
            // DISTRIBUTION discount item.
            if (isAddCouponEntrance) {
                distributionEntity = new ConfirmDistributionEntity();
                list.add(distributionEntity);
            }

            // 添加优惠项目
            if (orderPriceEntity.discount_items != null && !orderPriceEntity.discount_items.isEmpty()) {
                // Marks the first and last discount items; a single item gets both marks. With
                // three items, index 0 is first and index 2 is last.
                int length = orderPriceEntity.discount_items.size();
                for (int i = 0; i < length; i++) {
                    if (i == 0) {
                        orderPriceEntity.discount_items.get(0).isFirstItem = true;
                    }
                    if (i == length - 1) {
                        orderPriceEntity.discount_items.get(i).isLastItem = true;
                    }
                    DiscountInfoEntity entity = orderPriceEntity.discount_items.get(i);
                    // Each DISTRIBUTION item is assigned in turn, so the last one wins when there
                    // are several.
                    if (TextUtils.equals(entity.type, "DISTRIBUTION")
                            && distributionEntity != null) {
                        distributionEntity.infoEntity = entity;
                    }
                    list.add(entity);
                }
            }

            // 添加全局优惠券
            if (orderPriceEntity.global_coupon != null) {
                // The global coupon row appears only when coupons are available or a coupon number
                // is already set.
                if (orderPriceEntity.global_coupon.available_count > 0 || !TextUtils.isEmpty(orderPriceEntity.global_coupon.coupon_no)) {
                    list.add(orderPriceEntity.global_coupon);
                }
            }


            totalPriceEntity.totalPrice = orderPriceEntity.payment_price;
            totalPriceEntity.origin_price = orderPriceEntity.origin_price;
            totalPriceEntity.discount_price = orderPriceEntity.discount_price;
            // goodsCount counts item lines, not quantities. Two lines give 2, whatever each line's
            // amount.
            totalPriceEntity.goodsCount = orderPriceEntity.items.size();
            list.add(totalPriceEntity);
        }
        // The adapter always receives the same list instance. When the price entity is null, that
        // list is empty.
        adapter.setData(list);
        updateProtocalValue(orderPriceEntity);
    }

    /**
     * The first vip or question item decides the protocol text. For items [topic, question, vip]
     * the question text is used. With neither type present, the previous text stays.
     */
    private void updateProtocalValue(ConfirmOrderPriceEntity orderPriceEntity) {
        if (orderPriceEntity != null && orderPriceEntity.items != null && orderPriceEntity.items.size() > 0) {
            for (ProductInfoEntity entity : orderPriceEntity.items) {
                if (TextUtils.equals(entity.commodity_type, "vip")) {
                    String protocolValue = ResourceUtils.getString(R.string.order_pay_and_agree_vip);
                    protocalView.setProtoclaValue(protocolValue);
                    break;
                } else if (TextUtils.equals(entity.commodity_type, "question")) {
                    String protocolValue = ResourceUtils.getString(R.string.order_pay_and_agree_question);
                    protocalView.setProtoclaValue(protocolValue);
                    break;
                }
            }
        }
    }

    /**
     * Scans only while the equity view is absent, so it is added at most once, on the first bind
     * that contains a topic item.
     */
    private void checkEquity(ConfirmOrderPriceEntity orderPriceEntity) {
        if (threeEquity == null) {
            for (ProductInfoEntity entity : orderPriceEntity.items) {
                if (TextUtils.equals(entity.commodity_type, "topic")) {
                    initThreeEquity();
                    break;
                }
            }
        }
    }

    /**
     * A 5dp bottom margin separates this view from an address view already placed below it.
     */
    private void initThreeEquity() {
        if (threeEquity == null) {
            threeEquity = LayoutInflater.from(getContext())
                    .inflate(R.layout.order_view_topic_pay_equity, headerView, false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (orderAddAddress != null) {
                layoutParams.bottomMargin = DensityUtils.dp2px(5.0F);
            }
            headerView.addView(threeEquity, 0, layoutParams);
        }
    }

    /**
     * Address takes precedence over contact. Once an address view exists, neither condition is
     * checked again. A contact-only header can still gain an address view on a later bind.
     */
    private void checkAddAddress(ConfirmOrderPriceEntity orderPriceEntity) {
        if (orderAddAddress == null) {
            if (orderPriceEntity.needAddress()) {
                initAddress();
            } else if (orderPriceEntity.needContact()) {
                initContactView(orderPriceEntity);
            }
        }
    }

    /**
     * Creates the contact view once, gives it the callback, starts its load, and inserts it at the
     * top of the header.
     */
    private void initContactView(ConfirmOrderPriceEntity orderPriceEntity) {
        if (contactView == null) {
            contactView = new OrderContactView(context);
            contactView.setCallback(callback);
            contactView.loadAddress();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            headerView.addView(contactView, 0, layoutParams);
        }
    }

    /**
     * Creates the address view once, passes the callback so address changes are reported, starts
     * loading the default address, and places the view at the top of the header.
     */
    private void initAddress() {
        if (orderAddAddress == null) {
            orderAddAddress = new OrderAddAddressView(getContext());
            orderAddAddress.setCallback(callback);
            orderAddAddress.loadAddress();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            headerView.addView(orderAddAddress, 0, layoutParams);
        }
    }

    /**
     * Forwards a tap to the address view, otherwise to the contact view. With neither present, it
     * only logs.
     */
    public void responseToAddressParent() {
        if (orderAddAddress != null) {
            orderAddAddress.responseToAddressParent();
        } else if (contactView != null) {
            contactView.responseToAddressParent();
        } else {
            Logger.e("Exception: need Address or Contact");
        }
    }

    public boolean isAddAddress() {
        return orderAddAddress != null || contactView != null;
    }

    /**
     * The general agreement message is the default. The first vip or question item replaces it
     * with its own message, matching updateProtocalValue.
     */
    public String getProtocalToast() {
        String protocolValue = ResourceUtils.getString(R.string.order_please_read_wall_info_agree);
        if(orderPriceEntity != null && orderPriceEntity.items != null && orderPriceEntity.items.size() > 0){
            for (ProductInfoEntity entity : orderPriceEntity.items) {
                if (TextUtils.equals(entity.commodity_type, "vip")) {
                    protocolValue = ResourceUtils.getString(R.string.order_please_read_vip_agree);
                    break;
                }else if(TextUtils.equals(entity.commodity_type, "question")){
                    protocolValue = ResourceUtils.getString(R.string.order_please_read_question_agree);
                    break;
                }
            }
        }
        return protocolValue;
    }
}
