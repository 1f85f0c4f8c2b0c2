/*
 * Binds a purchased-article row: a resized cover image, the title, and a line with the display
 * date plus the first related topic's title. Tapping the row opens the article's uri through
 * UrlRouter.
 */
package com.qualeno.premium.sub.adapter.viewholder;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.premium.R2;
import com.qualeno.premium.sub.model.PurchaseArticleEntity;

public class PurchasedArticleViewHolder extends BaseViewHolder<PurchaseArticleEntity> {

    @BindView(R2.id.imageView)
    WscnImageView imageView;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.time)
    TextView time;

    public PurchasedArticleViewHolder(Context context) {
        super(context);
        // Binding must follow super(context), which inflates the layout into mRootView.
        ButterKnife.bind(this, mRootView);
    }

    @Override
    public int getLayoutId() {
        return com.qualeno.premium.R.layout.paid_recycle_item_purchased_article;
    }


    @Override
    public void bindData(final PurchaseArticleEntity item) {
        // The image is requested resized to 640 wide, with 0 passed for the height and for the
        // placeholder.
        ImageLoader.loadImage(ImageUrlUtils.getResizedUrl(item.image_uri, 640, 0), imageView, 0);
        title.setText(item.title);
        // With at least one related topic the suffix is two spaces, a bar, two spaces and the
        // first topic's title; a null or empty list adds nothing.
        String topic = (item.related_topics != null && item.related_topics.size() > 0) ? "  |  " + item.related_topics.get(0).title : "";
        // The display time is formatted as year.month.day with dots before the topic suffix is
        // appended.
        time.setText(TimeFormatter.format(item.display_time, "yyyy.MM.dd") + topic);
        // The lambda captures the bound item, so each rebind replaces the listener with one for
        // the current article.
        itemView.setOnClickListener(v -> UrlRouter.openUri(item.uri));
    }
}
