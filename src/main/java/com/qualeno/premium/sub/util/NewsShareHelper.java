/*
 * Turns premium topic and article models into ShareEntity objects and starts topic sharing.
 * shareTopic builds its entity with buildTopicShareEntity and passes it to ShareHelper with a
 * listener that reports completed shares. buildThemeShareEntity shares an article as its priced
 * theme when the article has no related topics; otherwise it falls back on
 * buildArticleShareEntity, as createShareEntity always does. isFreeArticle reads the same topic
 * and theme lists to decide whether an article counts as free.
 */
package com.qualeno.premium.sub.util;

import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.global.model.news.NewsDetailThemeEntity;
import com.qualeno.global.preferences.ReadTimeReporter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.helper.utils.text.TextFormatter;
import com.qualeno.premium.R;
import com.qualeno.premium.main.model.TopicDetailEntity;
import com.qualeno.share.CustomShareListener;
import com.qualeno.share.ShareEntity;
import com.qualeno.share.ShareEntityBuilder;
import com.qualeno.share.ShareHelper;

public class NewsShareHelper {

    /**
     * A null entity shares nothing; entity is final so the anonymous listener can read its id.
     */
    public static void shareTopic(final TopicDetailEntity entity, BaseActivity baseActivity) {
        if (entity != null) {
            ShareHelper.share(baseActivity, buildTopicShareEntity(entity), new CustomShareListener(baseActivity) {

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    super.onResult(share_media);
                    // Runs after the base handling and records the share with the premium_topic
                    // key, the topic id and the chosen platform.
                    ReadTimeReporter.report("premium_topic", entity.id, share_media);
                }
            });
        }
    }

    public static ShareEntity buildTopicShareEntity(TopicDetailEntity topicDetailEntity) {
        // The horizontal image wins when set, else the vertical one; a missing image object gives
        // an empty string.
        String image = topicDetailEntity.image != null ?
                (TextUtils.isEmpty(topicDetailEntity.image.horizontal_image_uri) ?
                        topicDetailEntity.image.vertical_image_uri : topicDetailEntity.image.horizontal_image_uri) : "";
        String title = topicDetailEntity.title;
        // Removes carriage returns and line feeds from the parsed rich-text summary so the brief
        // is one line.
        String brief = TextFormatter.replace(TextFormatter.replace(HtmlTextUtils.parse(topicDetailEntity.summary_rich_text), "\r", ""), "\n", "").toString();
        if (!TextUtils.isEmpty(brief)) {
            // Caps the brief at 50 characters: a 120-character brief keeps indices 0 to 49, and a
            // 30-character one stays whole.
            int length = brief.length() > 50 ? 50 : brief.length();
            brief = brief.substring(0, length);
        }
        String description = brief;
        if (!TextUtils.isEmpty(topicDetailEntity.sub_title)) {
            description = topicDetailEntity.sub_title;
        }
        String url = appendShareTheme(topicDetailEntity.uri);
        return new ShareEntityBuilder()
                .image(image)
                .description(description)
                .title(title)
                .url(url)
                .build();
    }

    /**
     * 增加分享参数 theme=share
     */
    public static String appendShareTheme(String url) {
        // url must not be null. Without a query a bare question mark is added first, so a/b
        // becomes a/b?&theme=share and a?x=1 becomes a?x=1&theme=share.
        if (!url.contains("?")) {
            url = url + "?";
        }
        url = url + "&theme=share";
        return url;
    }


    /** The article's share (buildArticleShareEntity), as the video's share button asks for it. */
    public static ShareEntity createShareEntity(NewsDetailEntity newsDetailEntity) {
        return buildArticleShareEntity(newsDetailEntity);
    }

    public static ShareEntity buildArticleShareEntity(NewsDetailEntity newsDetailEntity) {
        if (newsDetailEntity == null) {
            return null;
        }
        ShareEntityBuilder builder = new ShareEntityBuilder();
        String title = newsDetailEntity.title;
        String summary = TextUtils.isEmpty(newsDetailEntity.content_short) ? "" : newsDetailEntity.content_short;
        if (summary.length() > 50) {
            summary = summary.substring(0, 50);
        }
        // Article links are built from a fixed host and the article id and already carry
        // theme=share, so appendShareTheme is not used here.
        String url = StringFormatUtils.format("%s/premium/articles/%s?theme=share", "https://news.example", newsDetailEntity.id);
        String extra = "";
        // Only the first related topic is named in the extra text, and only when that entry is
        // non-null; otherwise extra stays empty.
        if (newsDetailEntity.related_topics != null && newsDetailEntity.related_topics.size() > 0) {
            if (newsDetailEntity.related_topics.get(0) != null) {
                extra = "  来自【" + newsDetailEntity.related_topics.get(0).title + "】";
            }
        }
        builder.image(newsDetailEntity.image_uri)
                .title(title)
                .url(url)
                .extra(extra)
                .description(summary);

        return builder.build();
    }

    public static ShareEntity buildThemeShareEntity(NewsDetailEntity newsDetailEntity) {
        if (newsDetailEntity == null) {
            return null;
        }
        NewsDetailThemeEntity theme = null;
        // Picks the first priced theme; when none is priced the first theme is taken, which is
        // then unpriced. For themes [free A, priced B, priced C] the choice is B.
        if (newsDetailEntity.related_themes != null && !newsDetailEntity.related_themes.isEmpty()) {
            for (NewsDetailThemeEntity newsDetailThemeEntity : newsDetailEntity.related_themes) {
                if (newsDetailThemeEntity.is_priced) {//可以付费的主题
                    theme = newsDetailThemeEntity;
                    break;
                }
            }
            if (theme == null) {
                theme = newsDetailEntity.related_themes.get(0);
            }
        }
        if (newsDetailEntity.related_topics == null || newsDetailEntity.related_topics.isEmpty()) {//属于付费专题的文章只分享精选文章,其他情况
            if (theme != null && theme.is_priced) {//属于主题的文章只分享主题,其他情况
                // The title stays the article's, while the image, link and both texts come from
                // the theme.
                ShareEntityBuilder builder = new ShareEntityBuilder();
                String title = newsDetailEntity.title;
                String description = String.format(ResourceUtils.getString(R.string.news_detail_share_article_follow), theme.title);
                String extra = String.format(ResourceUtils.getString(R.string.news_detail_live_share_content), theme.title);
                builder.image(theme.image_uri)
                        .title(title)
                        .url(theme.uri)
                        .extra(extra)
                        .description(description);
                return builder.build();
            }

        }
        return buildArticleShareEntity(newsDetailEntity);

    }


    /**
     * newsDetailEntity must not be null. Any related topic makes the article free; otherwise a
     * non-null result from getPremiumOrFirstTheme makes it not free, and having neither a topic
     * nor a theme makes it free.
     */
    public static boolean isFreeArticle(NewsDetailEntity newsDetailEntity) {
        if (newsDetailEntity.related_topics != null && !newsDetailEntity.related_topics.isEmpty()) {
            return true;
        }
        NewsDetailThemeEntity premiumOrFirstTheme = newsDetailEntity.getPremiumOrFirstTheme();
        if (premiumOrFirstTheme != null) {
            return false;
        }
        return true;
    }

}
