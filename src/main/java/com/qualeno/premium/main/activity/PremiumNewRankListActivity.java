/*
 * Shows rank lists as tabs over a ViewPager. There is one tab: a RankListFragment with period
 * "new", titled with the worthy-new string. doInitSubViews binds the views and clears the title.
 * doInitData then builds the adapter, attaches it to the pager and links the tabs.
 */
package com.qualeno.premium.main.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvilin.library.TabLayout;
import com.qualeno.baseui.adapter.BaseFragmentAdapter;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.sub.RankListFragment;

import java.util.ArrayList;
import java.util.List;

public class PremiumNewRankListActivity extends BaseActivity {


    @BindView(R2.id.viewPager)
    ViewPager viewPager;
    @BindView(R2.id.titlebar)
    TitleBar titleBar;
    @BindView(R2.id.tabLayout)
    TabLayout tabLayout;
    private BaseFragmentAdapter<BaseFragment> pagerAdapter;
    private List<BaseFragment> fragments;

    @Override
    public int doGetContentViewId() {
        return R.layout.paid_activity_rank_list;
    }


    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        ButterKnife.bind(this);
        titleBar.setTitle("");
    }

    @Override
    public void doInitData() {
        super.doInitData();
        pagerAdapter = new BaseFragmentAdapter<>(getSupportFragmentManager());
        fragments = new ArrayList<>();
        fragments.add(createFragment("new"));
        List<String> ids = new ArrayList<>();
        ids.add(ResourceUtils.getString(R.string.premium_worthy_new));
        // Titles and fragments go in as two parallel lists, one entry each.
        pagerAdapter.configData(ids, fragments);
        viewPager.setAdapter(pagerAdapter);
        // Linked after setAdapter, so the pager already has its pages when the tabs are built.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The given type is stored under the "period" argument key of a new RankListFragment.
     */
    public RankListFragment createFragment(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("period", type);
        RankListFragment fragment = new RankListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
