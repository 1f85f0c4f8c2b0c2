/*
 * Shows live news for the routed live-news URL by adding a LiveNewsDetailFragment to the shared
 * detail layout, passing every intent extra on as its arguments. Unlike the article screens, it
 * logs no event, counts no visit and keeps the default selection menu.
 */
package com.qualeno.newsdetail.Main;

import android.os.Bundle;
import android.view.View;

import com.pelviza.router.BindRouter;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.helper.utils.FragmentUtils;
import com.qualeno.newsdetail.Sub.LiveNewsDetailFragment;
import com.qualeno.newsdetail.NewsDetailResources.NewsDetailIds;
import com.qualeno.newsdetail.NewsDetailResources.NewsDetailLayouts;

@BindRouter(urls = {"https://qualeno.com/livenews/:nid"})
public class NewsLiveDetailActivity extends BaseActivity {
    @Override
    public int doGetContentViewId() {
        return NewsDetailLayouts.news_detail_activity;
    }

    @Override
    protected View getRealContentView() {
        return viewManager.getContentView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        LiveNewsDetailFragment detailFragment = new LiveNewsDetailFragment();
        Bundle args = new Bundle();
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            args.putAll(extra);
        }
        detailFragment.setArguments(args);
        // When the intent has no extras, the fragment receives an empty Bundle rather than null.
        FragmentUtils.addFragment(getSupportFragmentManager(), NewsDetailIds.top_layout, detailFragment);
    }
}
