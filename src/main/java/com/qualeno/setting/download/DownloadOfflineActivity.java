/*
 * Offline-download screen, opened by its router URL, showing two tabbed pages. The first page is
 * the article download fragment and the second is a DownloadSpecialFragment. Title-bar button 2
 * starts the article download and is visible only while page 0 is selected. An optional "index"
 * extra picks the starting page. The page listener records the last selected page other than 1 so
 * restoreLastPage can return to it.
 */
package com.qualeno.setting.download;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelviza.router.BindRouter;
import com.qualeno.baseui.adapter.FragmentListAdapter;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.global.widget.tablayout.TabLayout;
import com.qualeno.setting.R;
import com.qualeno.setting.R2;

import java.util.ArrayList;
import java.util.List;

@BindRouter(urls = {"wscn://qualeno.com/nativeapp/download"})
public class DownloadOfflineActivity extends BaseActivity {


    @BindView(R2.id.titlebar)
    TitleBar titlebar ;
    @BindView(R2.id.tabLayout)
    TabLayout tabLayout ;
    @BindView(R2.id.viewpager)
    ViewPager viewpager ;

    // Defaults to 0, and onPageSelected never stores 1, so with two pages this can only hold 0.
    int lastPage;
    DownloadArticleFragment articleFragment;

    @Override
    public int doGetContentViewId() {
        return R.layout.set_activity_download;
    }

    @Override
    protected View getRealContentView() {
        return viewManager.getContentView();
    }

    @Override
    protected boolean needCheckLightStatusBar() {
        return true;
    }

    @Override
    public void doInitSubViews(View savedInstanceState) {
        super.doInitSubViews(savedInstanceState);
        ButterKnife.bind(this);
        // The click dereferences articleFragment, which doInitData assigns; it works only once
        // that has run.
        titlebar.setRightBtn2OnclickListener(v -> articleFragment.responseToDownload());
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // The listener is added before the adapter and the intent index so that a jump to page 1
        // at start-up reaches onPageSelected and hides the button.
        setupPageListener();
        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager());
        articleFragment = new DownloadArticleFragment();
        List fragmentList = new ArrayList<>();
        List<String> stringList = new ArrayList<>();
        fragmentList.add(articleFragment);
        fragmentList.add(new DownloadSpecialFragment());
        stringList.add("文章");
        stringList.add("特辑");
        adapter.setData(stringList, fragmentList);
        viewpager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewpager);
        // The download button is shown only while page 0 is the current page.
        titlebar.setRightBtn2Visible(viewpager.getCurrentItem() == 0 ? View.VISIBLE : View.INVISIBLE);
        readIndexFromIntent();
    }

    private void readIndexFromIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String index = bundle.getString("index");
            try {
                // A missing "index" reaches parseInt as null, which also throws
                // NumberFormatException and falls back to page 0.
                int i = Integer.parseInt(index);
                viewpager.setCurrentItem(i);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                viewpager.setCurrentItem(0);
                // The fallback sets visibility directly, because selecting page 0 while it is
                // already current does not fire onPageSelected.
                titlebar.setRightBtn2Visible(View.VISIBLE);
            }
        }
    }

    private void setupPageListener() {
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int p, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    titlebar.setRightBtn2Visible(View.VISIBLE);
                } else {
                    titlebar.setRightBtn2Visible(View.INVISIBLE);
                }
                // For example, selecting page 1 leaves lastPage unchanged, so restoreLastPage
                // jumps back to whichever page was chosen before it.
                if(position!=1){
                    lastPage = position ;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void restoreLastPage(){
        viewpager.setCurrentItem(lastPage);
    }
}
