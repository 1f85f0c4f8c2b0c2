/*
 * Builds share data for a NewsDetailEntity article and either opens a poster share board with
 * extra operations or shares directly through ShareHelper. Both paths choose content by the same
 * rules and, when a share result arrives, report it with ReadTimeReporter and VipPrivilegeHelper.
 * Only the dialog path also records an analytics event for the chosen media. thumbnailUrl turns
 * the cover image into a 40dp square link.
 */
package com.qualeno.newsdetail.Sub.util;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.global.dialog.ShareBoardDialog;
import com.qualeno.global.model.ShareOperationEntity;
import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.global.preferences.VipPrivilegeHelper;
import com.qualeno.global.preferences.ReadTimeReporter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.newsdetail.R;
import com.qualeno.newsdetail.Sub.dialog.PosterShareDialog;
import com.qualeno.share.CustomShareListener;
import com.qualeno.share.ShareEntity;
import com.qualeno.share.ShareEntityBuilder;
import com.qualeno.share.ShareHelper;

import java.util.ArrayList;

public class ArticleShareHelper {

    /**
     * watermarkBundle must be non-null and carry the share link under "url". It is also changed:
     * the entity is stored in it, and the whole bundle is nested under "poster". A null entity
     * returns quietly, and any exception is printed and swallowed, so the dialog just does not
     * appear.
     */
    public static void showShareDialog(FragmentActivity activity, final NewsDetailEntity entity, Bundle watermarkBundle,
                                       boolean isAddOperation, boolean isFav, View.OnClickListener listener) {

        if (null == entity) {
            return;
        }

        try {

            String title = entity.title;
            String content = entity.content_short;

            // When content_short is empty, the full content is used as is if it is empty or at
            // most 50 characters. Otherwise only its first 50 characters are kept: a 120-character
            // body gives characters 0 to 49.
            if (TextUtils.isEmpty(content)) {
                content = TextUtils.isEmpty(entity.content) ||
                        entity.content.length() <= 50 ?
                        entity.content : entity.content.substring(0, 50);
            }

            // A non-null first related theme replaces whatever content was chosen above with the
            // formatted follow text carrying that theme's title.
            if (entity.related_themes != null && !entity.related_themes.isEmpty() &&
                    entity.related_themes.get(0) != null) {
                content = String.format(ResourceUtils.getString(R.string.news_detail_share_article_follow),
                        entity.related_themes.get(0).title);
            }

            ShareEntity shareEntity = new ShareEntityBuilder().setImageUrl(thumbnailUrl(entity.image_uri))
                    .setContent(content).setSummary(content).setTitle(title).setUrl(watermarkBundle.getString("url")).build();

            // Five extra operations in fixed order: text font, note, read later, favourite
            // (reflecting isFav) and report. The dialog receives them under "extraType".
            ArrayList extra = new ArrayList<>();
            extra.add(ShareOperationEntity.getTextFontEntity());
            extra.add(ShareOperationEntity.getNoteOpera());
            extra.add(ShareOperationEntity.getLaterReadEntity());
            extra.add(ShareOperationEntity.getFavOperationEntity(isFav));
            extra.add(ShareOperationEntity.getReport());

            watermarkBundle.putParcelable("entity", entity);
            Bundle bundle = new Bundle();
            bundle.putParcelable("poster", watermarkBundle);
            bundle.putParcelable("shareEntity", shareEntity);
            bundle.putParcelableArrayList("extraType", extra);
            bundle.putBoolean("isAddOperation", isAddOperation);
            // Liveness is checked just before the dialog is built, since showing a DialogFragment
            // on a finishing or destroyed activity can throw.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            ShareBoardDialog dialog = new PosterShareDialog();

            dialog.setShareListener(new CustomShareListener(activity) {
                @Override
                public void onResult(SHARE_MEDIA media) {
                    super.onResult(media);

                    ReadTimeReporter.report("article", entity.id, media);
                    VipPrivilegeHelper.onArticleShared(AccountManager.getInstance().getVipStatus(), entity.article_is_vip);

                    // The event value defaults to the media's own name, and five specific media
                    // constants are swapped for fixed display labels.
                    String place = media.getName();
                    if (media == SHARE_MEDIA.WEIXIN) {
                        place = "微信好友";
                    } else if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                        place = "朋友圈";
                    } else if (media == SHARE_MEDIA.SINA) {
                        place = "新浪微博";
                    } else if (media == SHARE_MEDIA.QQ) {
                        place = "QQ好友";
                    } else if (media == SHARE_MEDIA.QZONE) {
                        place = "QQ空间";
                    }

                    EventTracker.onEvent(activity, "articles_header_interaction",
                            "articles_interaction", place);

                }
            });
            // Arguments and the item listener are set before show so the dialog has them when it
            // is created.
            dialog.setArguments(bundle);
            dialog.setItemClickListener(listener);
            dialog.show(activity.getSupportFragmentManager(), "shareDialog");
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Shorthand with no added operation, not marked as favourite and no item click listener.
     */
    public static void showShareDialog(FragmentActivity activity, NewsDetailEntity entity, Bundle watermarkBundle) {
        showShareDialog(activity, entity, watermarkBundle, false, false, null);
    }

    public static void share(FragmentActivity activity, NewsDetailEntity entity, Bundle bundle) {
        shareArticle(activity, entity, bundle);
    }

    /**
     * Shares straight away without the board dialog, using the same title, content and thumbnail
     * rules as showShareDialog. It has no activity liveness check and no analytics event. bundle
     * must be non-null and hold "url".
     */
    public static void shareArticle(final FragmentActivity activity, final NewsDetailEntity entity, Bundle bundle) {

        if (null == entity) {
            return;
        }

        try {

            String title = entity.title;
            String content = entity.content_short;

            if (TextUtils.isEmpty(content)) {
                content = TextUtils.isEmpty(entity.content) ||
                        entity.content.length() <= 50 ?
                        entity.content : entity.content.substring(0, 50);
            }
            if (entity.related_themes != null && !entity.related_themes.isEmpty() &&
                    entity.related_themes.get(0) != null) {
                content = String.format(ResourceUtils.getString(R.string.news_detail_share_article_follow),
                        entity.related_themes.get(0).title);
            }
            ShareEntity shareEntity = new ShareEntityBuilder().setImageUrl(thumbnailUrl(entity.image_uri))
                    .setContent(content).setSummary(content).setTitle(title).setUrl(bundle.getString("url")).build();


            ShareHelper.share(activity, shareEntity, new CustomShareListener(activity) {
                @Override
                public void onResult(SHARE_MEDIA media) {
                    super.onResult(media);

                    ReadTimeReporter.report("article", entity.id, media);
                    VipPrivilegeHelper.onArticleShared(AccountManager.getInstance().getVipStatus(), entity.article_is_vip);

                }
            });
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Returns an empty string for an empty url. Otherwise it asks for a 40dp by 40dp resize in
     * pixels; on a density of 3 that is 120 by 120.
     */
    private static String thumbnailUrl(String url) {

        return !TextUtils.isEmpty(url) ? ImageUrlUtils.resize(url, DensityUtils.dpToPx(40.0F),
                DensityUtils.dpToPx(40.0F)) : "";
    }

}
