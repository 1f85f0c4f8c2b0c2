/*
 * Shows the user's own activity as five swipeable tabs: topics, replies, predictions, votes and
 * comments. ButterKnife fills viewPager and tabLayout in doInitSubViews, and doInitData relies on
 * those fields being set. doInitData builds one fragment per tab and hands the fragments, with
 * their titles, to a BaseFragmentAdapter. It then links the TabLayout to the pager so that the
 * tabs follow the pages.
 */
package com.qualeno.wits.main;

import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseFragmentAdapter;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.wits.R;
import com.qualeno.wits.R2;
import com.qualeno.wits.sub.fragment.WitsMineTabFragmentFive;
import com.qualeno.wits.sub.fragment.WitsMineTabFragmentFour;
import com.qualeno.wits.sub.fragment.WitsMineTabFragmentOne;
import com.qualeno.wits.sub.fragment.WitsMineTabFragmentThree;
import com.qualeno.wits.sub.fragment.WitsMineTabFragmentTwo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WitsMineActivity extends BaseActivity {
    @BindView(R2.id.viewPager)
    ViewPager viewPager;
    @BindView(R2.id.tabLayout)
    TabLayout tabLayout;

    @Override
    public int doGetContentViewId() {
        return R.layout.wits_activity_mine;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        // Until this runs, viewPager and tabLayout are null, so doInitData depends on
        // doInitSubViews having run first.
        ButterKnife.bind(this);
    }

    @Override
    public void doInitData() {
        super.doInitData();

        List<Fragment> mFragmentArrays = new ArrayList<>();

        mFragmentArrays.add(new WitsMineTabFragmentOne());
        mFragmentArrays.add(new WitsMineTabFragmentTwo());
        mFragmentArrays.add(new WitsMineTabFragmentThree());
        mFragmentArrays.add(new WitsMineTabFragmentFour());
        mFragmentArrays.add(new WitsMineTabFragmentFive());

        // The titles are matched to the fragments by index, so both lists need the same length and
        // order.
        String[] mTitles = {"话题", "回复", "预测", "投票", "评论"};

        BaseFragmentAdapter<Fragment> pagerAdapter = new BaseFragmentAdapter<>(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.configData(Arrays.asList(mTitles), mFragmentArrays);

        // This comes after configData, so the TabLayout can build its tabs from the adapter's page
        // titles.
        tabLayout.setupWithViewPager(viewPager);

    }

}
