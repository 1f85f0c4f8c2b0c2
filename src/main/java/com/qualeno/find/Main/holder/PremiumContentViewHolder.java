/*
 * Binds a premium-feed item into a recycler row: a theme or topic header above an article body.
 * bind stores the model in the entity field and hides the pay badge. It fills the header from
 * whichever theme or topic object the model carries, then always reaches bindArticle, which fills
 * time, title, preview text and cover image only when the resource is an article. Tapping
 * topic_parent routes to the theme or topic link. Tapping elsewhere marks the article read,
 * records its uri and routes to the article or live link. The read flag sets the title color
 * through updateReadState, both at bind time and after a tap.
 */
package com.qualeno.find.Main.holder;

import android.content.Context;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.find.Main.model.PremiumContentEntity;
import com.qualeno.find.Main.model.RelatedTopicEntity;
import com.qualeno.find.Main.model.ThemeEntity;
import com.qualeno.find.Main.model.VipUpdateStreamArticleEntity;
import com.qualeno.find.R;
import com.qualeno.find.R2;
import com.qualeno.global.preferences.ThemeColors;
import com.qualeno.global.preferences.PageTracker;
import com.qualeno.global.preferences.NewsItemBinder;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.helper.utils.text.TextFormatter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;

public class PremiumContentViewHolder extends BaseRecycleViewHolder<PremiumContentEntity> implements NewsItemBinder<VipUpdateStreamArticleEntity> {
    @BindView(R2.id.premiumIv)
    WscnImageView premiumIv;
    @BindView(R2.id.premiumNameTv)
    TextView premiumNameTv;
    @BindView(R2.id.createTimeTv)
    TextView createTimeTv;
    @BindView(R2.id.topic_parent)
    RelativeLayout topicParent;
    @BindView(R2.id.titleTv)
    TextView titleTv;
    @BindView(R2.id.contentTv)
    TextView contentTv;
    @BindView(R2.id.image)
    WscnImageView image;
    @BindView(R2.id.payTv)
    IconView payTv;
    /**
     * Model last passed to bind, shared by both click handlers and bindArticle. While it is null,
     * both click handlers do nothing.
     */
    PremiumContentEntity entity;

    public PremiumContentViewHolder(Context context) {
        super(context);
        // Fills the annotated view fields and hooks the topic_parent click; bind writes to these
        // fields, so this has to run before any bind.
        ButterKnife.bind(this, itemView);
        // Taps on topic_parent go to its own handler, because a clickable child consumes the
        // touch; any other tap on the row reaches onItemClick.
        itemView.setOnClickListener(v -> onItemClick(v));
    }

    @OnClick(R2.id.topic_parent)
    void responseToTopicParent() {
        if (entity != null) {
            // Uses the model's header link, not the article-or-live link used by a row tap.
            UrlRouter.route(entity.getThemeOrTopicRouterUrl(), context);
        }
    }

    private void onItemClick(View v) {
        if (entity != null) {
            // Only article resources carry a read flag; other resource types skip straight to
            // routing.
            if (entity.resource instanceof VipUpdateStreamArticleEntity) {
                VipUpdateStreamArticleEntity article = (VipUpdateStreamArticleEntity) entity.resource;
                // The flag is set, saved under the read-list key and applied to the title color
                // before routing, so the title switches to the read color when the tap is handled
                // rather than at the next bind.
                article.setRead(true);
                PageTracker.addValue("readed_news_list.pref", article.getUri());
                updateReadState(((VipUpdateStreamArticleEntity) entity.resource));
            }
            // Routing also happens for non-article resources, using the model's article-or-live
            // link.
            UrlRouter.route(entity.getArticleOrLiveRouterUrl(), context);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.find_recycler_item_content;
    }

    @Override
    public void bind(PremiumContentEntity model) {
        // Stored before the null check, so binding null clears the model and turns both click
        // handlers into no-ops, while the views keep their previous content.
        this.entity = model;
        if (model != null) {

            // Hidden on every non-null bind, so a reused row never keeps the badge.
            payTv.setVisibility(View.GONE);

            // Only the header type picks the branch; when it is neither a topic nor a theme,
            // the body is still bound through bindArticle.
            Parcelable entity = model.getThemeOrTopicEntity();
            if (entity instanceof RelatedTopicEntity) {
                bindRelatedTopic(((RelatedTopicEntity) entity));
            } else if (entity instanceof ThemeEntity) {
                bindTheme(((ThemeEntity) entity));
            } else {
                bindArticle();
            }
        }
    }


    /**
     * Header from a theme: the icon URL goes through resizeUrl with 50dp converted to pixels
     * before loading, and the theme title becomes the name. bindArticle runs afterwards whether or
     * not the theme is null.
     */
    private void bindTheme(ThemeEntity entity) {
        if (entity != null) {
            String route = ImageUrlUtils.resizeUrl(entity.image_uri, DensityUtils.dpToPx(50f), 0);
            ImageLoader.load(route, premiumIv, 0);
            premiumNameTv.setText(entity.title);
        }
        bindArticle();
    }

    /**
     * Same header steps as bindTheme, reading the topic's image and title.
     */
    private void bindRelatedTopic(RelatedTopicEntity entity) {
        if (entity != null) {
            String route = ImageUrlUtils.resizeUrl(entity.image_uri, DensityUtils.dpToPx(50f), 0);
            ImageLoader.load(route, premiumIv, 0);
            premiumNameTv.setText(entity.title);
        }
        bindArticle();
    }

    /**
     * Reads the entity field rather than a parameter, so it depends on bind having stored a
     * non-null model first. It does nothing for resources that are not articles.
     */
    private void bindArticle() {
        if (entity.resource instanceof VipUpdateStreamArticleEntity) {
            ((VipUpdateStreamArticleEntity) entity.resource).initIsRead();
            updateReadState(((VipUpdateStreamArticleEntity) entity.resource));

            createTimeTv.setText(TimeFormatter.format(((VipUpdateStreamArticleEntity) entity.resource).getDisplay_time().longValue()));




            bindTitle();
            bindContent(((VipUpdateStreamArticleEntity) entity.resource));
            // The cover is hidden when the article asks for the default image or has an empty
            // image URI. Otherwise it is requested at full screen width. Setting visibility in
            // both branches stops a reused row from showing the previous item's image.
            if (((VipUpdateStreamArticleEntity) entity.resource).getUse_default_image() || TextUtils.isEmpty(((VipUpdateStreamArticleEntity) entity.resource).getImage_uri())) {
                image.setVisibility(View.GONE);
            } else {
                image.setVisibility(View.VISIBLE);
                String imageUrl = ImageUrlUtils.resizeUrl(((VipUpdateStreamArticleEntity) entity.resource).getImage_uri(), DensityUtils.getScreenWidth(), 0);
                ImageLoader.load(imageUrl, image, 0);
            }
        }
    }

    /**
     * The title is hidden when the model is null or its title text is empty. The VISIBLE branch
     * undoes a hide left by an earlier item.
     */
    private void bindTitle() {
        if (entity != null) {
            SpannableString title = entity.getTitleText();
            if (TextUtils.isEmpty(title)) {
                titleTv.setVisibility(View.GONE);
            } else {
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(title);
            }
        } else {
            titleTv.setVisibility(View.GONE);
        }
    }

    /**
     * The empty check runs after HTML parsing and span removal, so it tests the parsed text, not
     * the raw preview string.
     */
    void bindContent(VipUpdateStreamArticleEntity resource) {
        SpannableStringBuilder contentPrefix = stripImageSpans(resource.getContent_preview());
        if (TextUtils.isEmpty(contentPrefix)) {
            contentTv.setVisibility(View.GONE);
        } else {
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(TextFormatter.format((CharSequence) contentPrefix));
        }
    }


    // Parses the preview text and drops any inline images from it.
    private SpannableStringBuilder stripImageSpans(String html) {
        SpannableStringBuilder spannable = HtmlTextUtils.fromHtml(html);
        // removeSpan drops only the span object, so the characters it covered stay in the text.
        ImageSpan[] spans = spannable.getSpans(0, spannable.length(), ImageSpan.class);
        for (ImageSpan span : spans) {
            spannable.removeSpan(span);
        }
        return spannable;
    }
    @Override
    public void updateReadState(VipUpdateStreamArticleEntity model) {
        // Chooses the read or normal title color from ThemeColors; only the title changes, and the
        // preview text keeps its color.
        if (model.isRead()) {
            titleTv.setTextColor(ContextCompat.getColor(context, ThemeColors.getReadColorRes()));
        } else {
            titleTv.setTextColor(ContextCompat.getColor(context, ThemeColors.getNormalColorRes()));
        }
    }

}
