/*
 * Content block for one morning-post entry: a time, a title, an optional HTML body and, when
 * present, a link card for the first related article. init inflates the layout and binds the
 * annotated fields. setData then fills them and toggles the visibility of the body and the article
 * card.
 */
package com.qualeno.newsmain.Sub.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.widget.ImageHtmlLayout;
import com.qualeno.global.model.news.child.RelatedArticleEntity;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.newsmain.Main.model.MorningPostEntity;
import com.qualeno.newsmain.R;

public class MorningPostItemContentView extends LinearLayout {
    @BindView(R.id.postTime)
    TextView postTime;
    @BindView(R.id.postTitle)
    TextView postTitle;
    @BindView(R.id.postArticleTitle)
    TextView postArticleTitle;
    @BindView(R.id.postTopicTag)
    TextView postTopicTag;
    @BindView(R.id.postTopicTitle)
    TextView postTopicTitle;
    @BindView(R.id.posArticle)
    View posArticle;
    @BindView(R.id.postArticleImage)
    WscnImageView postArticleImage;
    @BindView(R.id.postShareView)
    public View postShareView;
    @BindView(R.id.contentParam)
    public ImageHtmlLayout contentParam;

    public MorningPostItemContentView(Context context) {
        super(context);
        init();
    }

    public MorningPostItemContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MorningPostItemContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.news_view_morning_post_content, this);
        // Binding must follow inflation because it looks the annotated ids up among the views just
        // added.
        ButterKnife.bind(this, this);
    }

    public void setData(MorningPostEntity data) {
        postTime.setText(TimeFormatter.formatTime(data.display_time));
        postTitle.setText(data.title);
        // An empty or null content hides the HTML body instead of parsing nothing.
        if (TextUtils.isEmpty(data.content)) {
            contentParam.setVisibility(GONE);
        } else {
            contentParam.setVisibility(VISIBLE);
            contentParam.parserHtml(data.content);
        }
        // Visibility is set in both branches here and in setArticle, so calling setData again on
        // the same view overwrites the previous entry's state.
        setArticle(data);
    }

    private void setArticle(final MorningPostEntity entity) {
        // A null or empty related list hides the whole article card.
        if (entity.relate_articles == null || entity.relate_articles.isEmpty()) {
            posArticle.setVisibility(GONE);
        } else {
            // Only the first related article is shown; with three related articles, indexes 1 and
            // 2 are ignored.
            final RelatedArticleEntity article = entity.relate_articles.get(0);
            posArticle.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(article.image_uri)) {
                postArticleImage.setVisibility(VISIBLE);
                // Requests the image resized to the screen width, passing 0 as the height
                // argument.
                ImageLoader.load(ImageUrlUtils.resize(article.image_uri, DensityUtils.getScreenWidth(), 0), postArticleImage, 0);
            } else {
                postArticleImage.setVisibility(GONE);
            }
            postArticleTitle.setText(article.title);
            // The topic line repeats the post's own title, not the article's.
            postTopicTitle.setText(entity.title);
            // The listener captures this article, so a tap opens its uri with the view's context.
            posArticle.setOnClickListener(v -> UrlRouter.open(article.uri, getContext()));
        }
    }
}
