/*
 * Builds the header shown above comments. It inflates a layout, binds its views with ButterKnife,
 * and fills them from an ArticleRatingEntity with an image, a title and a star rating. Callers
 * create it with a parent, call bind, attach getView(), and may set a rating listener or later
 * lock the rating. Tapping the article either scrolls the hosting detail activity to its first
 * page or opens the article link.
 */
package com.qualeno.newsdetail.Main.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.newsdetail.Main.NewsDetailBaseActivity;
import com.qualeno.newsdetail.Main.model.ArticleRatingEntity;
import com.qualeno.newsdetail.R;
import com.qualeno.newsdetail.R2;

public class CommentHeaderView {
    private View rootView;
    @BindView(R2.id.articleIv)
    WscnImageView articleIv;
    @BindView(R2.id.articleLayout)
    RelativeLayout articleLayout;
    @BindView(R2.id.ratingBar)
    SimpleRatingBar ratingBar;
    @BindView(R2.id.commentEditText)
    TextView commentEditText;

    public CommentHeaderView(ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout params and the caller must add
        // getView() itself; ButterKnife.bind then fills the @BindView fields, which are null
        // before that.
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_detail_view_comment_header, parent, false);
        ButterKnife.bind(this, rootView);
    }

    public void setRatingChangeListener(SimpleRatingBar.OnRatingBarChangeListener onRatingBarChangeListener) {
        ratingBar.setOnRatingBarChangeListener(onRatingBarChangeListener);
    }

    public void bind(ArticleRatingEntity articleRatingEntity) {
        // A score above zero shows the saved stars in indicator (read-only) mode; zero or less
        // clears the bar and lets the user rate. For example, a score of 4 shows four locked
        // stars.
        if (articleRatingEntity.score > 0) {
            ratingBar.setRating(articleRatingEntity.score);
            ratingBar.setIndicator(true);
        } else {
            ratingBar.setRating(0);
            ratingBar.setIndicator(false);
        }
        ImageLoader.displayImage(ImageUrlUtils.buildUrl(articleRatingEntity.image_uri, articleIv), articleIv, R.mipmap.wscn_default_placeholder);
        commentEditText.setText(articleRatingEntity.title);
        // The click handler captures this entity, so a later bind replaces it with the new one.
        articleLayout.setOnClickListener(v -> onArticleClick(articleRatingEntity, v));
    }

    private static void onArticleClick(ArticleRatingEntity articleRatingEntity,View v){
        // Inside a NewsDetailBaseActivity it scrolls that activity to its first page; any other
        // host opens getUrl() through UrlRouter, which prefers vip_uri when the entry is
        // privileged.
        if (v.getContext() instanceof NewsDetailBaseActivity){
            ((NewsDetailBaseActivity)v.getContext()).scrollToFirstPage();
        }else {
            UrlRouter.openUrl(articleRatingEntity.getUrl(), v.getContext());
        }
    }

    public View getView() {
        return rootView;
    }

    /**
     * Switches the bar to indicator mode so further touches no longer change the rating; a later
     * bind with a score of zero or less unlocks it again.
     */
    public void lockRating() {
        ratingBar.setIndicator(true);
    }
}
