/*
 * Shows column channels as tabs over a ViewPager. Setup binds the views, hooks the title bar's
 * second right button to the column search page, and asks the presenter for categories. When the
 * categories arrive, it builds one content fragment per channel with that channel's key as its
 * argument. The titles and fragments then go to a pager adapter, and the tab layout follows that
 * adapter. Errors switch the page to a no-network state or a generic error state.
 */
package com.qualeno.follow.ui;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvilin.library.TabLayout;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.adapter.BaseFragmentAdapter;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.follow.R;
import com.qualeno.follow.R2;
import com.qualeno.follow.view.ColumnListView;
import com.qualeno.follow.model.ColumnChannelEntity;
import com.qualeno.follow.presenter.ColumnListPresenter;
import com.qualeno.global.factory.ClassFactory;
import com.qualeno.helper.utils.UrlRouter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ColumnListActivity extends BaseActivity implements ColumnListView {

    @BindView(R2.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R2.id.viewPager)
    ViewPager viewPager;
    @BindView(R2.id.titlebar)
    TitleBar titleBar;

    List<BaseFragment> fragments;

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.follow_activity_column_list;
    }

    @Override
    protected View getRealContentView() {
        return viewManager.getContentView();
    }

    @Override
    public void doInitSubViews(View sub) {
        super.doInitSubViews(sub);
        ButterKnife.bind(this);
        titleBar.setRightBtn2OnclickListener(this::onSearchClicked);
        ((ColumnListPresenter) mPresenter).loadCategories();
    }

    private void onSearchClicked(View view) {
        UrlRouter.open("wscn://qualeno.com/search/fragment/column", this);
    }

    protected ColumnListPresenter createPresenter() {
        return new ColumnListPresenter();
    }

    @Override
    public void showCategories(List<ColumnChannelEntity> data) {
        viewManager.showContent();
        // A null list still leaves the content view shown, only without tabs.
        if (data != null) {
            int count = data.size();
            fragments = new ArrayList<>(count);
            String[] titles = new String[count];
            ColumnChannelEntity entity;
            BaseFragment fragment;
            // Titles and fragments are filled in the same index order, so tab i shows the name of
            // channel i over the fragment made for channel i's key. An empty list gives a pager
            // with no tabs.
            for (int i = 0; i < count; i++) {
                entity = data.get(i);
                titles[i] = entity.getName();
                Bundle bundle = new Bundle();
                bundle.putString("key", entity.getKey());
                // The fragment is created by its registered name through ClassFactory and cast, so
                // whatever that factory returns must be a BaseFragment.
                fragment = (BaseFragment) ClassFactory.createFragment("columnContentFragment");
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }

            BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager());
            viewPager.setAdapter(adapter);
            // The tab layout is set up after configData, so it sees the adapter already filled
            // with titles and fragments.
            adapter.configData(Arrays.asList(titles), fragments);

            tabLayout.setupWithViewPager(viewPager);
        }
    }

    @Override
    public void onError(int code) {
        // Code 600 shows the no-network view, and any other code shows the generic error view.
        if (code == 600) {
            viewManager.showNoNetwork();
        } else {
            viewManager.showError();
        }
    }

}
