/*
 * Renders one row of the follow feed, either an author's latest update or an ad. bind first clears
 * the per-item state, then branches on resource_type. Follow items are filled at once from the
 * author and their first content. Ad items show placeholder text until AdLoader calls back with
 * the ad. The two row click handlers read the fields set during bind (followEntity,
 * currentContent, adEntity). They open the author's or the content's URI when there is one, and
 * otherwise fall back to ad click handling.
 */
package com.qualeno.follow.holder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.advertisement.loader.AdLoader;
import com.qualeno.advertisement.model.ad.IvankaAdEntity;
import com.qualeno.advertisement.model.ad.IvankaAdListEntity;
import com.qualeno.advertisement.model.ad.child.ResourceEntity;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.follow.R;
import com.qualeno.follow.model.FollowEntity;
import com.qualeno.global.model.follow.child.AuthorEntity;
import com.qualeno.global.preferences.DefaultAvatar;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;

public class FollowFeedViewHolder extends BaseRecycleViewHolder<FollowEntity> {

    @BindView(R.id.avatar)
    WscnImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.article)
    TextView article;
    @BindView(R.id.article_title1)
    TextView articleTitle1;
    @BindView(R.id.article_icon)
    WscnImageView articleIcon;
    @BindView(R.id.article_parent)
    LinearLayout articleParent;
    @BindView(R.id.user_parent)
    LinearLayout userParent;

    /**
     * Holds the item most recently passed to bind. The click handlers read it, and the ad callback
     * compares against it to drop stale results.
     */
    private FollowEntity followEntity;
    /**
     * Holds the first content of a follow item. It is null for ad rows and for authors without
     * content, which sends article-row clicks to onAdClick.
     */
    private AuthorEntity.ContentEntity currentContent;
    /**
     * Set only when an ad finishes loading into this holder. Until then it is null, so ad clicks
     * do nothing.
     */
    private IvankaAdEntity adEntity;


    public FollowFeedViewHolder(Context context) {
        super(context);
        // Fills the @BindView fields and attaches the @OnClick methods; those fields are null
        // until this runs.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.follow_recycler_item_follow_parent;
    }


    @Override
    public void bind(FollowEntity data) {
        // A recycled holder must not route clicks to the previous item's content or ad, so both
        // fields are cleared before branching.
        currentContent = null;
        adEntity = null;
        followEntity = data;
        // TextUtils.equals is null-safe, so any type other than exactly "ad", including null, is
        // rendered as a follow item.
        if (!TextUtils.equals(followEntity.resource_type, "ad")) {
            bindFollow(followEntity);
        } else {
            // Until the ad arrives, the row shows the default ad text and the article row stays
            // hidden.
            article.setText(ResourceUtils.getString(R.string.follow_ad_text));
            articleParent.setVisibility(View.GONE);
            // the ad content arrives asynchronously and is rendered in the callback
            final FollowEntity requested = followEntity;
            AdLoader.load(entity -> {
                // The check compares references. If the holder was rebound before the load
                // finished, followEntity now points at another item and the stale result is
                // ignored. Results without an ad entity are ignored too.
                if (followEntity == requested && entity.getIvankaAdEntity() != null) {
                    bindAd(entity);
                }
            }, followEntity.resource.id);
        }
    }

    private void bindAd(IvankaAdListEntity entity) {
        renderAd(entity);
    }

    /**
     * Fills both rows from the loaded ad: the first image resource supplies the avatar and name,
     * and the first tag supplies the description.
     */
    private void renderAd(IvankaAdListEntity entity) {
        userParent.setVisibility(View.VISIBLE);
        adEntity = entity.getIvankaAdEntity();
        ResourceEntity userImageResource = adEntity.getFirstImageResource();
        // If there is no first image resource, the avatar loads from an empty URI with the default
        // placeholder and the name is blank.
        String imageUri = ImageUrlUtils.getFitUrl(userImageResource == null ? "" : userImageResource.uri, avatar);
        ImageLoader.loadWithOptions(imageUri, avatar, DefaultAvatar.getPlaceholder(), 0);
        name.setText(userImageResource == null ? "" : userImageResource.title);
        // Example: a first tag with display_name "Sponsored" gives "Sponsored". A null tag list,
        // an empty list or a blank first name gives follow_ad_text.
        String desc = adEntity.tags != null && adEntity.tags.size() > 0 && !TextUtils.isEmpty(adEntity.tags.get(0).display_name) ? adEntity.tags.get(0).display_name : ResourceUtils.getString(R.string.follow_ad_text);
        article.setText(desc);
        articleParent.setVisibility(View.VISIBLE);
        // the second image, if present, fills the article row; otherwise the first one is reused
        ResourceEntity contentResource = adEntity.getImageResource().size() > 1 ? adEntity.getImageResource().get(1) : userImageResource;
        String contentImgUri = ImageUrlUtils.getFitUrl(userImageResource != null ? contentResource.uri : "", articleIcon);
        articleTitle1.setText(contentResource == null ? "" : contentResource.title);
        ImageLoader.loadWithOptions(contentImgUri, articleIcon, DefaultAvatar.getPlaceholder(), 0);
        // The impression is reported after all views are filled, once for each successful load
        // into this holder.
        adEntity.onImpression();
    }

    /**
     * For follow items both rows are made visible, and the avatar and name come from the item's
     * user.
     */
    private void bindFollow(FollowEntity item) {
        userParent.setVisibility(View.VISIBLE);
        articleParent.setVisibility(View.VISIBLE);
        ImageLoader.loadWithOptions(ImageUrlUtils.getFitUrl(item.user.image, avatar), avatar, DefaultAvatar.getPlaceholder(), 0);
        name.setText(item.user.display_name);
        // Only the first content entry is shown; with three contents, only index 0 is used.
        if (item.contents != null && item.contents.size() > 0) {
            articleParent.setVisibility(View.VISIBLE);
            currentContent = item.contents.get(0);
            articleTitle1.setText(currentContent.content_title);
            ImageLoader.load(ImageUrlUtils.getFitUrl(currentContent.content_imageuri, articleIcon), articleIcon, R.mipmap.wscn_default_placeholder);
            showPublishTime(currentContent);
        } else {
            // With no content the text is cleared and the article row is hidden. currentContent
            // stays null from bind, so an article click would reach onAdClick and return there
            // because adEntity is null.
            article.setText("");
            articleParent.setVisibility(View.GONE);
        }
    }

    /**
     * content_createdat holds a numeric timestamp as a string; if it does not parse, the text in
     * article is cleared.
     */
    private void showPublishTime(AuthorEntity.ContentEntity item) {
        // On success, article shows the formatted time followed by the published-an-article
        // string.
        try {
            long createTime = Long.parseLong(item.content_createdat);
            String time = TimeFormatter.format(createTime);
            article.setText(time + ResourceUtils.getString(R.string.follow_published_an_article));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            article.setText("");
        }
    }

    @OnClick(R.id.user_parent)
    void responseToUserParent() {
        // A row with a user opens that user's page. Without a user, the row is treated as an ad.
        if (followEntity.user != null) {
            UrlRouter.open(followEntity.user.user_uri, context);
        } else {
            onAdClick();
        }
    }


    @OnClick(R.id.article_parent)
    void responseToArticleParent() {
        // A row with a bound content opens that content. Otherwise the click goes to ad handling,
        // which does nothing unless an ad has loaded.
        if (currentContent != null) {
            UrlRouter.open(currentContent.content_uri, context);
        } else {
            onAdClick();
        }
    }


    /**
     * The click is reported through onClick before the landing URI is checked, so it is recorded
     * even when no page opens. landing_browser chooses between the external browser and the in-app
     * router.
     */
    private void onAdClick() {
        if (adEntity == null) {
            return;
        }
        adEntity.onClick();
        String uri = adEntity.getLandingUri();
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        if (adEntity.landing_browser) {
            ActivityNavigator.openInBrowser((Activity) context, uri);
        } else {
            UrlRouter.open(uri, context);
        }
    }
}
