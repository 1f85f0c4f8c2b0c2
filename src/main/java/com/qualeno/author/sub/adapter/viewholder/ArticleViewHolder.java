/*
 * Shows one AuthorArticleEntity as a list row with its title, formatted display time and image,
 * and opens the article's url when the row is tapped. getLayoutId supplies the row layout
 * resource. The constructor binds the three view fields with ButterKnife, and bind() reads those
 * fields, so construction must finish before any bind call.
 */
package com.qualeno.author.sub.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.author.R;
import com.qualeno.author.R2;
import com.qualeno.author.sub.model.article.AuthorArticleEntity;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;

public class ArticleViewHolder extends BaseViewHolder<AuthorArticleEntity> {
    @BindView(R2.id.tv_title)
    TextView tvTitle;

    @BindView(R2.id.img_columnist)
    WscnImageView imgColumnist;

    @BindView(R2.id.tv_time)
    TextView tvTime;

    public ArticleViewHolder(Context context) {
        super(context);

        // Fills tvTitle, imgColumnist and tvTime from contentView. It runs after super(context)
        // because contentView is a base-class field, and until it runs those three fields are
        // null.
        ButterKnife.bind(this, contentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.author_recycler_item_article;
    }

    @Override
    public void bind(AuthorArticleEntity entity) {
        tvTitle.setText(entity.title);

        String time = TimeFormatter.format(entity.display_time);

        tvTime.setText(time);

        // A null or empty image_url skips ImageUrlUtils and passes an empty string instead, with
        // the default placeholder given alongside.
        ImageLoader.loadImage(
                !TextUtils.isEmpty(entity.image_url) ? ImageUrlUtils.getImageUrl(entity.image_url, imgColumnist) : "",
                imgColumnist,
                R.mipmap.wscn_default_placeholder);

        // The listener is replaced on every bind, so a recycled row opens the url of the entity
        // bound to it last.
        itemView.setOnClickListener(view -> UrlRouter.openUrl(entity.url, itemView.getContext()));
    }
}
