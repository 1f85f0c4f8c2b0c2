/*
 * Empty-state panel for cached premium content that reuses the shared offline-empty layout with a
 * premium image and its own button styling. bind chooses between two cases by purchase status.
 * Each case sets the description text and a button click that opens a different in-app route
 * through UrlRouter. This class sets no click listener until bind is called.
 */
package com.qualeno.news.download.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.news.download.R;
import com.qualeno.news.download.R2;

public class CachePremiumEmptyView extends RelativeLayout {


    @BindView(R2.id.desc)
    TextView desc;
    @BindView(R2.id.cacheBtn)
    TextView cacheBtn;
    @BindView(R2.id.empty_iv)
    ImageView empty_iv;

    public CachePremiumEmptyView(Context context) {
        this(context, null);
    }

    public CachePremiumEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CachePremiumEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.global_view_offline_empty, this, true);
        ButterKnife.bind(this, this);
        empty_iv.setImageResource(R.drawable.download_no_premium);
        cacheBtn.setBackgroundResource(R.drawable.global_drawable_cache_empty_btn);
        cacheBtn.setText(ResourceUtils.getString(R.string.premium_see_premium));
    }

    /**
     * Each call replaces the previous click listener, so calling bind again after the purchase
     * status changes switches both the text and the destination.
     */
    public void bind(boolean purchased) {
        if (purchased) {
            responseToPurchased();
        } else {
            responseToUnPurchased();
        }
    }

    private void responseToUnPurchased() {
        desc.setText(ResourceUtils.getString(R.string.download_uncache_audio_video));
        // The listener captures nothing and takes its Context from the clicked view.
        cacheBtn.setOnClickListener(view -> {
            UrlRouter.open("wscn://qualeno.com/premium", view.getContext());
        });
    }

    private void responseToPurchased() {
        desc.setText(ResourceUtils.getString(R.string.premium_save_local));
        cacheBtn.setOnClickListener(view -> {
            UrlRouter.open("wscn://qualeno.com/download/purchased/premium", view.getContext());
        });
    }

}
