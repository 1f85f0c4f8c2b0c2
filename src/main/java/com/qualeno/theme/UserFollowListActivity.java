/*
 * Shows the user's follows as two swipeable tabbed pages: a fragment that ClassFactory creates
 * from the name "UserColumnListFragment", and a ThemeListFragment. Views are bound in
 * doInitSubViews. doInitData then builds the pages, gives the fragment adapter to the view pager,
 * and ties the tab layout to that pager.
 */
package com.qualeno.theme;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvilin.library.TabLayout;
import com.qualeno.baseui.adapter.BaseFragmentAdapter;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.global.factory.ClassFactory;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.theme.fragment.ThemeListFragment;

import java.util.ArrayList;
import java.util.List;

public class UserFollowListActivity extends BaseActivity {

    @BindView(R2.id.titleBar)
    TitleBar titleBar;

    @BindView(R2.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R2.id.viewpager)
    ViewPager viewpager;

    private BaseFragmentAdapter<BaseFragment> pagerAdapter;

    private List<BaseFragment> pageFragments;

    @Override
    public int doGetContentViewId() {
        return R.layout.theme_activity_user;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        ButterKnife.bind(this);
        tabLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.day_mode_background_color));
        // The title is a fixed string here, not a resource.
        titleBar.setTitle("我的关注");
    }

    @Override
    public void doInitData() {
        super.doInitData();
        setupPages();
    }

    private void setupPages() {
        pageFragments = new ArrayList<>();
        pageFragments.add((BaseFragment) ClassFactory.createFragment("UserColumnListFragment"));
        pageFragments.add(new ThemeListFragment());

        // Titles are added in the same order as pageFragments, so each title pairs with the
        // fragment at the same index.
        List<String> titles = new ArrayList<>();
        titles.add(ResourceUtils.getString(R.string.theme_column_text));
        titles.add(ResourceUtils.getString(R.string.theme_search_text_title));
        pagerAdapter = new BaseFragmentAdapter<>(getSupportFragmentManager());
        pagerAdapter.configData(titles, pageFragments);
        viewpager.setAdapter(pagerAdapter);

        // Called after the pager has its adapter, so the tabs can be built from its pages.
        tabLayout.setupWithViewPager(viewpager);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 1 is the second page added, the ThemeListFragment, and only selecting
                // that page is logged; the other listener callbacks are left empty.
                if (position == 1) {
                    EventTracker.onEvent(UserFollowListActivity.this, "topics_personal_alltopics");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
