/*
 * Hosts a tabbed ViewPager of theme pages and picks one of two layouts from the launching intent's
 * "flag" extra. With no extras, a missing flag or flag "true", it shows a latest-content tab and
 * an all-themes tab and logs an analytics event each time the second tab is selected. Any other
 * flag value shows only the all-themes page with the tab strip hidden and logs that event once.
 * ButterKnife fills tabLayout and viewpager in doInitSubViews, and doInitData uses them, so
 * binding must already have run. The content view is wrapped in a coordinator layout before it is
 * set.
 */
package com.qualeno.theme;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvilin.library.TabLayout;
import com.qualeno.baseui.adapter.BaseFragmentAdapter;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.manager.CoordinatorHelper;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.theme.fragment.AllThemesFragment;
import com.qualeno.theme.fragment.LatestContentFragment;

import java.util.ArrayList;
import java.util.List;

public class UserThemeActivity extends BaseActivity {

    @BindView(R2.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R2.id.viewpager)
    ViewPager viewpager;

    /**
     * Filled in the same order as the titles list, so configData pairs each tab title with its
     * page.
     */
    private List<BaseFragment> fragments;

    private BaseFragmentAdapter<BaseFragment> adapter;

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(CoordinatorHelper.wrapWithCoordinator(view));
    }

    @Override
    public void doInitData() {
        super.doInitData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing flag defaults to "true", so only an explicit other value gives the
            // single-page layout.
            String flag = bundle.getString("flag", "true");
            if (TextUtils.equals("true", flag)) {
                setupDefaultTabs();
            } else {
                setupSingleTab();
            }
        } else {
            setupDefaultTabs();
        }
    }

    private void setupSingleTab() {
        tabLayout.setVisibility(View.GONE);
        fragments = new ArrayList<>();
        fragments.add(new AllThemesFragment());
        List<String> titles = new ArrayList<>();
        titles.add(ResourceUtils.getString(R.string.theme_theme_list));
        adapter = new BaseFragmentAdapter<>(getSupportFragmentManager());
        adapter.configData(titles, fragments);
        viewpager.setAdapter(adapter);
        // Still wired to the pager even though the strip is hidden.
        tabLayout.setupWithViewPager(viewpager);
        EventTracker.trackEvent(this, "topics_personal_alltopics");
    }

    private void setupDefaultTabs() {
        fragments = new ArrayList<>();
        fragments.add(new LatestContentFragment());
        fragments.add(new AllThemesFragment());
        List<String> titles = new ArrayList<>();
        titles.add(ResourceUtils.getString(R.string.theme_latest_content));
        titles.add(ResourceUtils.getString(R.string.theme_theme_list));
        adapter = new BaseFragmentAdapter<>(getSupportFragmentManager());
        adapter.configData(titles, fragments);
        viewpager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewpager);
        // Index 1 is AllThemesFragment here; the event fires when it is selected, and the initial
        // page 0 is never tracked.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i == 1) {
                    EventTracker.trackEvent(UserThemeActivity.this, "topics_personal_alltopics");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.theme_activity_user;
    }

}
