/*
 * Empty-state panel for the downloaded-article list, built on the shared offline-empty layout with
 * its own article image, description and download-now button label. Click handling is supplied
 * from outside through setUnCacheBtnListener.
 */
package com.qualeno.news.download.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.news.download.R;
import com.qualeno.news.download.R2;

public class DownloadArticleEmptyView extends RelativeLayout {


    @BindView(R2.id.desc)
    TextView desc;
    @BindView(R2.id.cacheBtn)
    TextView cacheBtn;
    @BindView(R2.id.empty_iv)
    ImageView empty_iv;

    public DownloadArticleEmptyView(Context context) {
        this(context, null);
    }

    public DownloadArticleEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadArticleEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.global_view_offline_empty, this, true);
        ButterKnife.bind(this, this);
        // These overrides replace the shared layout's defaults for this panel only; the other
        // empty views apply their own.
        cacheBtn.setBackgroundResource(R.drawable.global_drawable_cache_empty_btn);
        desc.setText(ResourceUtils.getString(R.string.download_uncache_article));
        cacheBtn.setText(ResourceUtils.getString(R.string.setting_download_now));
        empty_iv.setImageResource(R.drawable.download_no_article);
    }


    /**
     * A null listener is ignored rather than clearing the current one, and the call does nothing
     * once unbinding has nulled cacheBtn; before any call this class sets no listener.
     */
    public void setUnCacheBtnListener(View.OnClickListener onClickListener) {
        if (cacheBtn != null && onClickListener != null) {
            cacheBtn.setOnClickListener(onClickListener);
        }
    }

}
