/*
 * Empty-state panel shown when no premium articles are saved offline, using the shared
 * offline-empty layout plus an extra empty_parent container. bindData attaches a button click that
 * opens the article-list route with the caller's Bundle. Background colour requests are redirected
 * to that container.
 */
package com.qualeno.news.download.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.news.download.R;
import com.qualeno.news.download.R2;

public class OfflineArticleEmptyView extends RelativeLayout {


    @BindView(R2.id.desc)
    TextView desc;
    @BindView(R2.id.cacheBtn)
    TextView cacheBtn;
    @BindView(R2.id.empty_iv)
    ImageView emptyIv;

    @BindView(R2.id.empty_parent)
    View emptyParent;

    public OfflineArticleEmptyView(Context context) {
        this(context, null);
    }

    public OfflineArticleEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OfflineArticleEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.global_view_offline_empty, this, true);
        ButterKnife.bind(this, this);
        emptyIv.setImageResource(R.drawable.download_no_premium);
        desc.setText(ResourceUtils.getString(R.string.premium_save_local));
        cacheBtn.setBackgroundResource(R.drawable.global_drawable_cache_empty_btn);
        cacheBtn.setText(ResourceUtils.getString(R.string.premium_cache_article_now));
    }

    /**
     * The bundle is captured by reference, so changes the caller makes to it before the click
     * reach the route; this class sets no other listener on the button.
     */
    public void bindData(Bundle bundle) {
        cacheBtn.setOnClickListener(v -> {
            UrlRouter.openWithBundle("wscn://qualeno.com/download/article-list", v.getContext(), bundle);
        });
    }

    @Override
    public void setBackgroundColor(int color) {
        emptyParent.setBackgroundColor(color);
    }
}
