/*
 * Screen of saved items split into four tabs backed by a ViewPager. doInitSubViews binds the views
 * and blanks the title bar. doInitData relies on those bindings: it builds the fragments and
 * titles, hands them to a BaseFragmentAdapter and links the TabLayout to the pager. Two of the
 * tabs use CollectionFragment, which is told which list to show through a type argument.
 */
package com.qualeno.messagecenter.main;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvilin.library.TabLayout;
import com.qualeno.baseui.adapter.BaseFragmentAdapter;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.messagecenter.R;
import com.qualeno.messagecenter.R2;
import com.qualeno.messagecenter.sub.CollectionFragment;
import com.qualeno.messagecenter.sub.EventCollectionFragment;
import com.qualeno.messagecenter.sub.LiveCollectionFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CollectionActivity extends BaseActivity {


    @BindView(R2.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R2.id.viewPager)
    ViewPager viewPager;
    @BindView(R2.id.titlebar)
    TitleBar toolbar;

    @Override
    public int doGetContentViewId() {
        return R.layout.msg_center_activity_collect_main;
    }

    @Override
    protected View getRealContentView() {
        return viewManager.getContentView();
    }

    @Override
    public void doInitSubViews(View realContentView) {
        super.doInitSubViews(realContentView);
        // Binds against the window's decor view, so the content layout must already be set.
        ButterKnife.bind(this);
        toolbar.setTitle("");
    }

    @Override
    public void doInitData() {
        super.doInitData();
        List<Fragment> fragments = new ArrayList<>();

        // The fragment at each index gets the title at the same index in the titles array, so the
        // two must be kept in the same order.
        fragments.add(createFragment("articles"));
        fragments.add(new LiveCollectionFragment());
        fragments.add(createFragment("reports"));
        fragments.add(new EventCollectionFragment());
        // The last two titles are literal strings rather than string resources.
        String[] titles = new String[]{ResourceUtils.getString(R.string.msgcenter_article_text), ResourceUtils.getString(R.string.msgcenter_real_time), "报告", "活动"};
        BaseFragmentAdapter baseFragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(baseFragmentAdapter);
        baseFragmentAdapter.configData(Arrays.asList(titles), fragments);
        // Linked after configData, so the adapter already holds its titles and fragments when the
        // tabs are built.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Creates a CollectionFragment whose arguments carry the given list type under the key type,
     * e.g. articles or reports.
     */
    private CollectionFragment createFragment(String str) {
        CollectionFragment fragment = new CollectionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type",str );
        fragment.setArguments(bundle);
        return fragment;
    }


}
