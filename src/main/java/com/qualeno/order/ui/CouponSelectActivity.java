/*
 * Lists coupons in sticky-header sections and reports the chosen coupon id over LiveDataBus when
 * the screen closes. The presenter is built from the nested "bundle" parcelable in the intent
 * extras and loads pages of 20 on first load, refresh and load more. Clicking a usable coupon
 * records its id and finishes; clicking a receivable one reloads the first page. When the intent
 * has extras, onDestroy posts COUPON_SELECTED with the intent's "key" and the recorded id.
 */
package com.qualeno.order.ui;

import android.os.Bundle;
import android.view.View;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.obvilin.observer.LiveDataBus;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.order.R;
import com.qualeno.order.adapter.CouponStickyAdapter;
import com.qualeno.order.model.coupon.CouponInfoEntity;
import com.qualeno.order.presenter.CouponPresenter;
import com.qualeno.order.view.CouponInfoView;

public class CouponSelectActivity extends BaseRecycleActivity<CouponInfoEntity, CouponInfoView, CouponPresenter> implements CouponInfoView {

    /**
     * 0 means nothing was chosen. It is posted unchanged in onDestroy, so leaving without a choice
     * also sends 0.
     */
    private int selectedCouponId = 0;

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new CouponStickyAdapter();
    }

    protected CouponPresenter createPresenter() {
        // Copies the nested bundle into a fresh one. Missing extras or a missing "bundle" give the
        // presenter an empty Bundle rather than null.
        Bundle bundle = new Bundle();
        Bundle intentBundle = getIntent().getExtras();
        if (intentBundle != null) {
            Bundle p = intentBundle.getParcelable("bundle");
            if (p != null) {
                bundle.putAll(p);
            }
        }
        return new CouponPresenter(bundle);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((CouponPresenter) mPresenter).loadCouponsWithLimit(true, 20);
        bindItemClick();
        // The sticky header decoration needs a CouponStickyAdapter, which doInitAdapter always
        // returns.
        StickyRecyclerHeadersDecoration headerDecor = new StickyRecyclerHeadersDecoration((CouponStickyAdapter) adapter);
        recycleView.addItemDecoration(headerDecor);
    }

    private void bindItemClick() {
        adapter.setClickListener((view, item, position) -> {
            handleItemClick(view, item, position);
        });
    }

    private void handleItemClick(View view, Object item, int position) {
        // Looks up the row with getRawItem(position) instead of using the item argument. A null
        // entity or a null coupon makes the click do nothing.
        CouponInfoEntity couponInfoEntity = (CouponInfoEntity) adapter.getRawItem(position);
        if (couponInfoEntity == null || couponInfoEntity.coupon == null) {
            return;
        }
        if (couponInfoEntity.coupon.isUsable()) {
            // 选择后关闭页面
            try {
                // The id is a string. If it is not numeric, selectedCouponId keeps its earlier
                // value (0 unless set) and the screen still closes. For example, a non-numeric id
                // results in 0 being posted.
                selectedCouponId = Integer.parseInt(couponInfoEntity.id);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Finishing leads to onDestroy, which is where the selection is published.
            finish();
        } else if (couponInfoEntity.coupon.isReceivable()) {
            // 可领取时刷新列表
            ((CouponPresenter) mPresenter).loadCouponsWithLimit(true, 20);
        }
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        ((TitleBar) findViewById(R.id.titlebar)).setTitle(ResourceUtils.getString(R.string.order_choice_discount));
        recycleView.setEmptyTv(ResourceUtils.getString(R.string.order_no_coupons));
        recycleView.setEmptyImageRes(R.drawable.order_list_coupon_empty);
    }

    @Override
    public void onLoadMore(int loadMoreCount) {
        ((CouponPresenter) mPresenter).loadCouponsWithLimit(false, 20);
    }

    @Override
    public void onRefresh() {
        ((CouponPresenter) mPresenter).loadCouponsWithLimit(true, 20);
    }

    @Override
    protected void onDestroy() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String key = bundle.getString("key");
            // Listeners get the event keyed by COUPON_SELECTED plus this key; the key is null when
            // the extras have no "key" entry.
            LiveDataBus.getInstance().postUpdate(EventKeys.COUPON_SELECTED,key,selectedCouponId);
        }
        super.onDestroy();
    }
}
