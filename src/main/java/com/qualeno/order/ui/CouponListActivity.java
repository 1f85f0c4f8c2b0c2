/*
 * Hosts the coupon list. It sets the title, then in doInitData puts a CouponFragment into
 * fragment_container and hands it the launching intent's extras.
 */
package com.qualeno.order.ui;

import android.os.Bundle;
import android.view.View;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.helper.utils.FragmentUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.order.R;
import com.qualeno.order.ui.list.CouponFragment;

/**
 * My coupons: the user's coupons, those to claim among them; a tap on a coupon opens what it
 * applies to.
 */
public class CouponListActivity extends BaseActivity<Object, WeakHolder<Object>> {

    @Override
    public int doGetContentViewId() {
        return R.layout.order_activity_coupon_list;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        TitleBar titleBar = rootView.findViewById(R.id.titleBar);
        titleBar.setTitle(ResourceUtils.getString(R.string.order_my_coupons));
    }

    @Override
    public void doInitData() {
        super.doInitData();
        CouponFragment coupons = new CouponFragment();
        // Without extras, the fragment gets an empty Bundle, so its arguments are never null.
        coupons.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
        FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.fragment_container, coupons);
    }
}
