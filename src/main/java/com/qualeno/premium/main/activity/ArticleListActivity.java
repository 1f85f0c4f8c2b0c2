/*
 * Shows one article list: the title bar takes the "title" extra, or the all-articles string when
 * it is absent, and a SubscriptionListFragment is placed into the R.id.content container after the
 * base class has set up the layout.
 */
package com.qualeno.premium.main.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.helper.utils.FragmentUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.sub.SubscriptionListFragment;

public class ArticleListActivity extends BaseActivity {

    public static final String IS_TRAIL = "isTrail";
    public static final String ID = "id";
    public static final String TITLE = "title";
    public static final String IS_CONTENT_ARTICLE = "isContentArticle";

    @BindView(R2.id.titlebar)
    TitleBar titlebar;

    @Override
    public void doInitSubViews(View contentView) {
        super.doInitSubViews(contentView);
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        titlebar.setTitle(extras.getString(TITLE, ResourceUtils.getString(R.string.premium_all_articles)));
        SubscriptionListFragment fragment = new SubscriptionListFragment();
        // The intent's extras bundle becomes the fragment's arguments, so whatever keys the caller
        // set, such as ID, IS_TRAIL or IS_CONTENT_ARTICLE, are available to the fragment.
        fragment.setArguments(extras);
        FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.content, fragment);
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.paid_activity_article_list;
    }
}
