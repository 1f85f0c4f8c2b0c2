/*
 * Hosts one LifeRealFragment in the layout's container and records the worthy_store_all analytics
 * event each time the views are initialised.
 */
package com.qualeno.premium.main.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.FragmentUtils;
import com.qualeno.premium.R;
import com.qualeno.premium.sub.LifeRealFragment;

public class LifeRealActivity extends BaseActivity {


    private LifeRealFragment fragment;

    @Override
    public int doGetContentViewId() {
        return R.layout.paid_activity_live_real;
    }


    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        ButterKnife.bind(this);
        fragment = new LifeRealFragment();
        // A new fragment is created on every doInitSubViews call and placed into R.id.container.
        FragmentUtils.showFragment(getSupportFragmentManager(), R.id.container, fragment);
        EventTracker.onEvent(this, "worthy_store_all");

    }
}
