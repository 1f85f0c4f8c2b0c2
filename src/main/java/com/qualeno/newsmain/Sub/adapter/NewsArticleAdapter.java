/*
 * Variant of NewsAdapter that runs the base binding and then restyles it. Article rows lose their
 * share or feedback action. Premium articles outside VIP privilege get a source-and-time line,
 * plus an unlock tag when priced but unpaid. Banner rows hide their type and tag labels. Live rows
 * use VipLiveViewHolder, and all other holders come from NewsAdapter.
 */
package com.qualeno.newsmain.Sub.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.global.widget.ArticleView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.adapter.holder.VipLiveViewHolder;
import com.qualeno.newsmain.Sub.adapter.newsholder.ADBannerViewHolder;
import com.qualeno.newsmain.Sub.adapter.newsholder.NewArticleViewHolder;
import com.qualeno.newsmain.Sub.model.NewsType;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;
import com.qualeno.newsmain.Sub.model.news.ResourceArticleEntity;

public class NewsArticleAdapter extends NewsAdapter {
    public NewsArticleAdapter(boolean isMainUse) {
        // The flag becomes NewsAdapter's recommendEnabled.
        super(isMainUse);
    }

    @Override
    public void bindItem(BaseRecycleViewHolder<NewsEntity> holder, int position) {
        super.bindItem(holder, position);
        if (holder instanceof NewArticleViewHolder) {
            NewArticleViewHolder articleViewHolder = (NewArticleViewHolder) holder;
            // Undoes the feedback action NewsAdapter sets on recommended rows, so the share button
            // gets no listener on any article row here.
            articleViewHolder.setShareListener((View.OnClickListener) null);
            NewsEntity newsEntity = getRawItem(position);
            // Every row bound to a NewArticleViewHolder must carry a ResourceArticleEntity, or
            // this cast throws.
            ResourceArticleEntity article = (ResourceArticleEntity) newsEntity.getResource();
            //文章
            ArticleView articleView = articleViewHolder.articleView;

            if (article.getNewsType() == NewsType.NEWS_PREMIUM) {
                if (!article.is_in_vip_privilege) {
                    // A missing author contributes an empty string to the joined source text.
                    String[] strings = new String[]{article.source_name, article.author == null ? "" : article.author.display_name};
                    String source = StringFormatUtils.join(strings);
                    // For example, priced true and paid false shows the unlock tag in the fixed
                    // tag color, while a free or already paid article hides it.
                    if (article.is_priced && !article.is_paid) {
                        articleView.setAdTagText(ResourceUtils.getString(R.string.icon_custom_unlock) + "解锁");
                        articleView.setAdTagViewVisible(View.VISIBLE);
                        articleView.setAdTagColor(Color.parseColor("#e62e4d"));
                    } else {
                        articleView.setAdTagViewVisible(View.GONE);
                    }
                    // The line is the joined source, a space, then display_time as formatted by
                    // TimeFormatter.
                    String sourceUser = source + " " + TimeFormatter.format(article.display_time);
                    articleView.setNewsTimeText(sourceUser);
                }
            }

            // use_default_image hides the thumbnail; otherwise it is made visible, which also
            // clears a hide left on a recycled holder.
            articleView.newsImg.setVisibility(article.use_default_image ? View.GONE : View.VISIBLE);


        } else if (holder instanceof ADBannerViewHolder) {
            ADBannerViewHolder viewHolder = (ADBannerViewHolder) holder;
            viewHolder.newsTypeTv.setVisibility(View.GONE);
            viewHolder.tagTv.setVisibility(View.GONE);
        }
    }

    @Override
    public BaseRecycleViewHolder<NewsEntity> createItemViewHolder(ViewGroup parent, int viewType) {
        // Only NEWS_LIVE is redirected; every other view type goes to NewsAdapter's mapping.
        if (NewsType.fromCode(viewType) == NewsType.NEWS_LIVE) {
            return new VipLiveViewHolder(parent.getContext());
        }
        return super.createItemViewHolder(parent, viewType);
    }
}
