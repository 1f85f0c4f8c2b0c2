/*
 * Hosts a two-page pager with tabs, where page 0 is the fund information list and page 1 is the
 * related posts list. Both child views are created in code during init, so the setters here are
 * the only way callers reach them. setProductId and setPostListData just pass their values on to
 * the matching child.
 */
package com.qualeno.weex.ui.funds;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.qualeno.weex.R;
import com.qualeno.weex.entity.post.FundsPostEntity;
import com.qualeno.weex.widget.WeexViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 基金详情页，包含2个view：基金信息、相关资讯
 */

public class FundsDetailListView extends FrameLayout {
    private WeexViewPager mVpInfo;
    private TabLayout mTabLayout;

    // 基金信息
    private FundsDetailInfoListView infoListView;
    // 相关资讯
    private FundsDetailPostListView postListView;

    private ChartPagerAdapter mFundsInfoAdapter;

    public FundsDetailListView(Context context) {
        this(context, null);
    }

    public FundsDetailListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FundsDetailListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_funds_detail_list, this);

        mVpInfo = (WeexViewPager) findViewById(R.id.vp_news_info);
        mTabLayout = (TabLayout) findViewById(R.id.tl_news);

        // 创建tab和标题
        String[] mTitles = {"基金信息", "相关资讯"};

        // Adds one tab per title in the order of the pages below.
        for (String Title : mTitles) {
            TabLayout.Tab tab = mTabLayout.newTab().setText(Title);
            mTabLayout.addTab(tab);
        }

        mTabLayout.setBackgroundColor(Color.WHITE);
        mTabLayout.setTabTextColors(0xFF72717B, 0xFF333333);
        mTabLayout.setSelectedTabIndicatorColor(0xFF333333);

        // These instances are the ones the adapter shows and the setters update, so replacing them
        // after init would disconnect the two.
        infoListView = new FundsDetailInfoListView(getContext());
        postListView = new FundsDetailPostListView(getContext());
        List<View> views = new ArrayList<>();
        views.add(infoListView);
        views.add(postListView);

        // The list order (info, then posts) must match the order of mTitles so that each tab lines
        // up with its page.
        mFundsInfoAdapter = new ChartPagerAdapter(views, mTitles);
        mVpInfo.setAdapter(mFundsInfoAdapter);
        // Links tab taps and page swipes in both directions. This call rebuilds the tabs from the
        // adapter's pages.
        mTabLayout.setupWithViewPager(mVpInfo);
    }


    public void setPostListData(FundsPostEntity fundsPostEntity) {
        postListView.setData(fundsPostEntity);
    }

    public void setProductId(int productId) {
        infoListView.setProductId(productId);
    }

}
