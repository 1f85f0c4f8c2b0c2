/*
 * Row for a live entry that links to an article. The base holder's bindEntity fills the common
 * parts first; this class then adds the article title, a sized cover image with a default
 * placeholder, and a tap handler. The tap opens the article's uri and logs an interaction event
 * that carries the inherited channel value.
 */
package com.qualeno.live.subview.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.live.R;
import com.qualeno.live.R2;
import com.qualeno.live.subview.model.LiveEntity;
import com.qualeno.live.subview.model.child.ArticleEntity;

import java.util.HashMap;

public class LiveNormalTextArticleHolder extends BaseLiveNormalHolder {

    @BindView(R2.id.tv_more_info)
    TextView tvMoreInfo;
    @BindView(R2.id.img_more_info)
    WscnImageView imgMoreInfo;
    @BindView(R2.id.layout_more_info)
    LinearLayout layoutMoreInfo;

    public LiveNormalTextArticleHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_recycler_item_text_article;
    }

    @Override
    public void bind(Object data) {
        // Any data that is not a LiveEntity fails here with a ClassCastException.
        bindEntity((LiveEntity) data);
    }

    @Override
    public void bindEntity(LiveEntity liveEntity) {
        // The base part is bound first, then the article fields on top of it.
        super.bindEntity(liveEntity);
        // The entry's article must be non-null, or the next line throws.
        ArticleEntity articleEntity = liveEntity.article;
        tvMoreInfo.setText(articleEntity.title);

        ImageLoader.loadImage(ImageUrlUtils.getSizedUrl(articleEntity.image_uri, imgMoreInfo), imgMoreInfo,
                com.qualeno.global.R.mipmap.wscn_default_placeholder);
        // Each bind replaces the listener, so a recycled row opens the article it currently shows.
        layoutMoreInfo.setOnClickListener(v -> onItemClick(articleEntity, v));
    }

    /**
     * Opens the linked article and records an analytics event with the current channel.
     */
    private void onItemClick(ArticleEntity articleEntity, View v) {
        UrlRouter.open(articleEntity.uri, context);
        HashMap<String, String> map = new HashMap<>();
        map.put("components", "相关文章");
        // channel is inherited from the base holder, and its current value is sent with the event.
        map.put("channel", channel);
        EventTracker.onEvent(context, "live_interactions", map);
    }
}
