/*
 * Binds one row that stands for a premium topic, showing its image, a formatted topic label, the
 * title of its first article, a media tag and an optional bottom divider. The row item wraps the
 * topic, which is read through getEntity. Tapping the row opens the topic, and tapping the article
 * title opens that first article. Every view is reset on every path, so recycled rows show only
 * the current topic.
 */
package com.qualeno.premium.sub.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.router.NavigationRouter;
import com.qualeno.helper.utils.text.StringFormatter;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.premium.R2;
import com.qualeno.premium.sub.model.paytab.PremiumResourceEntity;
import com.qualeno.premium.sub.model.paytab.PremiumTopicEntity;

/**
 * Fields are filled by ArticleByTopicViewHolder_ViewBinding when ButterKnife.bind runs in the
 * constructor.
 */
public class ArticleByTopicViewHolder extends BaseViewHolder<PremiumResourceEntity> {
    @BindView(R2.id.imageView)
    WscnImageView imageView;
    @BindView(R2.id.premiumTv)
    TextView premiumTv;
    @BindView(R2.id.bottomDivider)
    View bottomDivider;
    @BindView(R2.id.articleTitleTv)
    TextView articleTitleTv;
    @BindView(R2.id.tagTv)
    TextView tagTv;

    public ArticleByTopicViewHolder(Context context) {
        super(context);
        // Views are bound against itemView, which must already hold the inflated layout after
        // super(context).
        ButterKnife.bind(this, itemView);
    }

    @Override
    public int getLayoutId() {
        return com.qualeno.premium.R.layout.paid_recycler_item_article_by_topic;
    }

    @Override
    public void bindData(PremiumResourceEntity item) {
        final PremiumTopicEntity topic = item.getEntity();
        // The horizontal image is preferred here and the vertical one is the fallback, which is
        // the reverse of the top-sale card.
        ImageLoader.displayImage(ImageUrlUtils.getUrlForView(TextUtils.isEmpty(topic.image.horizontal_image_uri) ? topic.image.vertical_image_uri : topic.image.horizontal_image_uri, imageView),
                imageView, 0, 0);
        // The format resource receives the topic title as its only argument.
        premiumTv.setText(StringFormatter.format(ResourceUtils.getString(com.qualeno.premium.R.string.premium_form_one_format), topic.title));
        itemView.setOnClickListener(v -> NavigationRouter.open(topic.uri, mContext));
        // When the topic has no articles, the title and click listener are cleared, so a
        // reused row does not keep the previous article.
        if (topic.articles != null && !topic.articles.isEmpty()) {
            // Only the first article is shown and linked; the rest of the list is ignored.
            articleTitleTv.setText(topic.articles.get(0).title);
            articleTitleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationRouter.open(topic.articles.get(0).uri, mContext);

                }
            });
        } else {
            articleTitleTv.setText("");
            articleTitleTv.setOnClickListener(null);
            // Passing a null listener does not make the view unclickable, and the non-null branch
            // earlier made it clickable, so clickability is cleared here explicitly.
            articleTitleTv.setClickable(false);
        }
        // Divider visibility comes from the wrapper item, not the topic.
        if (item.isDivider()) {
            bottomDivider.setVisibility(View.VISIBLE);
        } else {
            bottomDivider.setVisibility(View.GONE);
        }
        // Same tag rule as the top-sale card: both flags give the combined tag, one flag its own
        // tag, and neither hides the view.
        if (topic.is_audio && topic.is_video) {
            tagTv.setVisibility(View.VISIBLE);

            tagTv.setText(ResourceUtils.getString(com.qualeno.premium.R.string.premium_audio_video));
        } else if (topic.is_audio) {
            tagTv.setText(ResourceUtils.getString(com.qualeno.premium.R.string.premium_audio));
            tagTv.setVisibility(View.VISIBLE);

        } else if (topic.is_video) {
            tagTv.setText(ResourceUtils.getString(com.qualeno.premium.R.string.premium_video));

            tagTv.setVisibility(View.VISIBLE);
        } else {
            tagTv.setVisibility(View.GONE);
        }
    }
}
