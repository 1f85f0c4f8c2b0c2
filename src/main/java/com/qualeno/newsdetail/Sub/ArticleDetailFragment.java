/*
 * Specialises the news detail screen for articles: the presenter is a NewsDetailLoader built from
 * the fragment arguments, and once detail data is bound the title bar shows the article title,
 * unfocused, in the transparent colour resource.
 */
package com.qualeno.newsdetail.Sub;

import androidx.core.content.ContextCompat;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.newsdetail.R;
import com.qualeno.newsdetail.Sub.detail.loader.NewsDetailLoader;
import com.qualeno.newsdetail.Sub.presenter.NewsDetailPresenter;

public class ArticleDetailFragment extends NewsDetailFragment {

    @Override
    protected WeakHolder doGetPresenter() {
        // Delegates to createPresenter so both hooks yield the same loader.
        return createPresenter();
    }

    @Override
    protected NewsDetailPresenter createPresenter() {
        return new NewsDetailLoader(getArguments());
    }

    @Override
    protected void onDetailBound(NewsDetailEntity detailEntity) {
        titleBar.setTitle(detailEntity.title);
        titleBar.setTitleFocus(false);
        titleBar.setTitleColor(ContextCompat.getColor(getContext(),R.color.transparent));
    }

    /**
     * Left empty so this screen adds no later-read view.
     */
    @Override
    protected void addLaterReadView() {
    }
}
