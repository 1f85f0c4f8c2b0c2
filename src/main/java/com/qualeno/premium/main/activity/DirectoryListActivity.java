/*
 * Shows a content directory as swipeable tabs, with one SubscriptionListFragment per directory
 * item. After binding views it asks a ContentDirectoryPresenter, built from the intent extras, to
 * load the directory, and results come back through showDirectory or showError. A non-empty result
 * builds the tabs and only then attaches the title bar's sort button. That button flips a shared
 * descending flag and writes the new "sort" value into every fragment's arguments before
 * refreshing it.
 */
package com.qualeno.premium.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvilin.library.TabLayout;
import com.qualeno.baseui.adapter.BaseFragmentAdapter;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.sub.SubscriptionListFragment;
import com.qualeno.premium.sub.anchor.DirectoryView;
import com.qualeno.premium.sub.channel2.ContentDirectoryPresenter;
import com.qualeno.premium.sub.model.ContentDirectoryEntity;
import com.qualeno.premium.sub.model.ContentDirectoryListEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DirectoryListActivity extends BaseActivity implements DirectoryView {

    @BindView(R2.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R2.id.viewPager)
    ViewPager viewPager;
    @BindView(R2.id.titlebar)
    TitleBar titleBar;

    List<SubscriptionListFragment> fragments;

    /**
     * Starts true, so every tab first loads with "-display_time", and each toggle switches all
     * tabs together to the other string.
     */
    boolean descending = true;
    String descendingSort = "-display_time";
    String ascendingSort = "+display_time";

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.paid_activity_directory_list;
    }

    @Override
    protected View getRealContentView() {
        return viewManager.getContainerView();
    }

    @Override
    public void doInitSubViews(View contentView) {

        super.doInitSubViews(contentView);

        ButterKnife.bind(this);

        // Only the button text is set here; the click listener is attached by bindSortListener
        // once tabs exist.
        titleBar.setRightBtn2Text(getString(R.string.icon_sort_reverse));

        ((ContentDirectoryPresenter) mPresenter).loadContentDirectory();
    }

    protected ContentDirectoryPresenter createPresenter() {
        return new ContentDirectoryPresenter(getIntent().getExtras());
    }

    @Override
    public void showDirectory(ContentDirectoryListEntity entity) {
        // A null entity, null items or an empty list build no tabs and attach no sort listener.
        if (entity != null && entity.items != null && entity.items.size() > 0) {
            setupTabs(entity);
            bindSortListener();
        }
    }

    private void bindSortListener() {
        titleBar.setRightBtn2OnclickListener(this::toggleSort);
    }

    private void toggleSort(View view) {
        // fragments stays null until setupTabs runs, which this guard covers.
        if(fragments !=null){
            descending = !descending;
            for (SubscriptionListFragment fragment : fragments) {
                if(fragment.getArguments()!=null){
                    // Only the "sort" key is overwritten in the existing arguments bundle, so each
                    // fragment keeps its id, title and content flag when onRefresh reloads it.
                    fragment.getArguments().putString("sort",descending ? descendingSort : ascendingSort);
                    fragment.onRefresh();
                }

            }
        }
    }


    private void setupTabs(ContentDirectoryListEntity entity) {
        int index = -1;
        Bundle extras = getIntent().getExtras();
        ContentDirectoryEntity targetEntity = null;
        if (extras != null) {
            // The optional "entity" extra chooses which tab opens first; its id is compared with
            // each item's id below.
            targetEntity = extras.getParcelable("entity");
        }
        int size = entity.items.size();
        fragments = new ArrayList<>(size);
        String[] titles = new String[size];
        for (int i = 0; i < size; i++) {
            ContentDirectoryEntity temp = entity.items.get(i);
            Bundle bundle = new Bundle();
            bundle.putBoolean(ArticleListActivity.IS_CONTENT_ARTICLE, true);
            bundle.putString(ArticleListActivity.ID, temp.id);
            bundle.putString(ArticleListActivity.TITLE, temp.title);
            bundle.putString("sort",descending ? descendingSort : ascendingSort);
            titles[i] = temp.title;
            SubscriptionListFragment fragment = new SubscriptionListFragment();
            fragment.setArguments(bundle);
            fragments.add(fragment);
            // TextUtils.equals also handles null ids. For example, item ids [a, b, c] with target
            // id b give index 1, and the pager opens on the second tab. With no match, index stays
            // -1 and the pager keeps its first page.
            if (targetEntity != null && TextUtils.equals(targetEntity.id, temp.id)) {
                index = i;
            }

        }
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // titles[i] labels fragments.get(i), since both are filled at the same position.
        adapter.configData(Arrays.asList(titles), fragments);
        tabLayout.setupWithViewPager(viewPager);
        if (index >= 0) {
            viewPager.setCurrentItem(index);
        }
    }


    @Override
    public void showError(int errorCode) {
        // Code 600 shows the network error view; every other code shows the empty view.
        if (errorCode == 600) {
            viewManager.showNetErrorView();
        } else {
            viewManager.showEmptyView();
        }
    }
}
