/*
 * Shows a tabbed login screen whose pages are a mobile-login fragment and a third-party-login
 * fragment, both given the launching intent's extras. initData builds the page list once, hands it
 * with a fresh pager adapter to ChoosePlatformPresenter, and links the tab strip to the pager; the
 * close icon finishes the activity.
 */
package com.qualeno.account.login;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.qualeno.account.R;
import com.qualeno.baseui.adapter.TabFragmentPagerAdapter;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BaseMvpFragment;
import com.qualeno.baseui.base.BasePresenter;

import java.util.ArrayList;

public class ChoosePlatformActivity extends BaseActivity implements PlatformView {

    private ArrayList<BaseMvpFragment> fragments = null;

    @Override
    protected BasePresenter buildPresenter() {
        // Delegating to createPresenter lets a subclass swap the presenter, but initData casts it
        // to ChoosePlatformPresenter, so a replacement must still be that type.
        return createPresenter();
    }

    @Override
    public void initData() {
        super.initData();
        // The null check keeps the page list from being rebuilt if initData runs again on this
        // instance.
        if (fragments == null) {
            fragments = new ArrayList<>();
            BaseMvpFragment mobileFragment = new MobileLoginFragment();
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Both fragments receive the same extras Bundle object, and neither gets arguments
                // when the activity was started without extras.
                mobileFragment.setArguments(bundle);
            }
            fragments.add(mobileFragment);
            BaseMvpFragment<ThirdPartyView, ThirdPartyPresenter> socialFragment = new ThirdPartyLoginFragment();
            if (bundle != null) {
                socialFragment.setArguments(bundle);
            }
            fragments.add(socialFragment);
        }
        TabLayout tabLayout = (TabLayout) viewFinder.findView(R.id.tabs);
        ViewPager viewPager = (ViewPager) viewFinder.findView(R.id.mViewpager);
        ImageView imageView = (ImageView) viewFinder.findView(R.id.close);
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }
        // Without a pager, the adapter and tabs are not wired at all.
        if (viewPager != null) {
            TabFragmentPagerAdapter<BaseMvpFragment> adapter = new TabFragmentPagerAdapter<>(getSupportFragmentManager());
            viewPager.setAdapter(((ChoosePlatformPresenter) presenter).buildAdapter(fragments, adapter));
            if (tabLayout != null) {
                tabLayout.setupWithViewPager(viewPager);
            }
        }
    }

    protected ChoosePlatformPresenter createPresenter() {
        return new ChoosePlatformPresenter();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.acc_activity_account_chooseoplatform;
    }
}
