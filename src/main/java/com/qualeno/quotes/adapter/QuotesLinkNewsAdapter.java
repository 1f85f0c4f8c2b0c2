/*
 * Lists linked news articles, each row showing a title, a time-and-author line and an image. A row
 * click is passed on through dispatchViewClick with the holder. bind fills the views from one
 * LinkNewsEntity and picks the title color by whether the article id is recorded in the read-news
 * preference file.
 */
package com.qualeno.quotes.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.global.preferences.PageTracker;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.helper.utils.text.TextFormatter;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.quotes.R;
import com.qualeno.quotes.model.LinkNewsEntity;

public class QuotesLinkNewsAdapter extends HeaderFooterAdapter<LinkNewsEntity, QuotesLinkNewsAdapter.ArticleViewHolder> {

    public class ArticleViewHolder extends BaseRecycleViewHolder<LinkNewsEntity> {
        public TextView titleView;
        public TextView timeView;

        public WscnImageView imageView;

        ArticleViewHolder(Context context) {
            super(context);
            titleView = skeletonHelper.getView(R.id.title);
            timeView = skeletonHelper.getView(R.id.time);
            imageView = skeletonHelper.getView(R.id.news_img);
            // The image view is made visible once, at creation. bind never hides it, so rows
            // without image_uri still load into it with the placeholder.
            imageView.setVisibility(View.VISIBLE);
            itemContentView.setOnClickListener(v -> onItemClick(v));
        }

        private void onItemClick(View v) {
            dispatchViewClick(itemContentView, this);
        }

        @Override
        public int getLayoutId() {
            return R.layout.quotes_recycler_link_news;
        }

        @Override
        public void bind(LinkNewsEntity news) {
            bindTitle(news);
            // With no author, the part after the bar stays empty, as in "<time> | ". With an
            // author, the source name and the author's display name are joined by
            // StringFormatUtils.
            String authorStr="";
            if (news.author!=null){
                authorStr = StringFormatUtils.join(news.source_name, news.author.display_name);
            }
            String timeStr = String.format("%s | %s", TimeFormatter.formatTime(news.display_time), authorStr);
            timeView.setText(timeStr);
            String sourceImg = news.image_uri;
            String ima="";
            // Only a non-empty image_uri is turned into a URL built for this view. Otherwise an
            // empty string goes to the loader together with the placeholder resource.
            if(null !=sourceImg&& !TextUtils.isEmpty(sourceImg)){
                ima= ImageUrlUtils.buildUrl(sourceImg,imageView);
            }
            ImageLoader.loadImage(ima, imageView, R.mipmap.wscn_default_placeholder);

            // The color is set on both branches, so a recycled row never keeps the previous
            // article's read color.
            if (PageTracker.contains("readed_news_list.pref", news.id)){
                titleView.setTextColor(ContextCompat.getColor(context,R.color.title_read));
            }else {
                titleView.setTextColor(ContextCompat.getColor(context,R.color.title_unread));
            }
        }

        private void bindTitle(LinkNewsEntity news) {
            String title = news.title;
            // HTML is decoded and the text formatted only for non-empty titles; null or empty
            // titles are set unchanged.
            if (!TextUtils.isEmpty(title)) {
                title = HtmlTextUtils.decodeHtml(news.title);
                title = TextFormatter.format((CharSequence) title).toString();
            }
            titleView.setText(title);
        }
    }

    @Override
    public void bindItem(ArticleViewHolder holder, int position) {
        holder.bind(getRawItem(position));
    }

    @Override
    public ArticleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ArticleViewHolder(parent.getContext());
    }
}
