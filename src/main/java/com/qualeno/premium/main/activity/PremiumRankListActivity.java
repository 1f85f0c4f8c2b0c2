/*
 * Shows a two-tab ranking screen. A ViewPager holds two RankListFragment pages, one for the "all"
 * period and one for "week", each created with load-more turned off. A TabLayout is wired to the
 * pager to supply the tab headers.
 */
package com.qualeno.premium.main.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvilin.library.TabLayout;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.adapter.BaseFragmentAdapter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.sub.RankListFragment;

import java.util.ArrayList;
import java.util.List;

public class PremiumRankListActivity extends BaseActivity {

    @BindView(R2.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R2.id.viewPager)
    ViewPager viewPager;

    private BaseFragmentAdapter<BaseFragment> adapter;
    private List<BaseFragment> fragments;

    @Override
    public int doGetContentViewId() {
        return R.layout.paid_activity_rank_list;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        // tabLayout and viewPager stay null until this bind runs, and doInitData dereferences both
        // of them.
        ButterKnife.bind(this);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        adapter = new BaseFragmentAdapter<>(getSupportFragmentManager());
        fragments = new ArrayList<>();

        fragments.add(createFragment("all"));
        fragments.add(createFragment("week"));

        // Titles are added in the same order as the fragments above, total first and then week, so
        // each tab label matches its page.
        List<String> titles = new ArrayList<>();
        titles.add(ResourceUtils.getString(R.string.premium_total_hot_sale));
        titles.add(ResourceUtils.getString(R.string.premium_week_hot_sale));


        adapter.configData(titles, fragments);

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Passes the period string under "period" and needLoadMore false as the fragment's arguments,
     * which Android keeps when it recreates the fragment.
     */
    public RankListFragment createFragment(String period) {
        Bundle bundle = new Bundle();
        bundle.putString("period", period);
        bundle.putBoolean("needLoadMore", false);
        RankListFragment rankListFragment = new RankListFragment();
        rankListFragment.setArguments(bundle);
        return rankListFragment;
    }

}
