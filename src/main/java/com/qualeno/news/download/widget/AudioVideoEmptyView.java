/*
 * Empty-state panel for the audio and video download list. It is built on the shared offline-empty
 * layout and then given its own image, its own description and a visible cache button, with no
 * click handling of its own.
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
import com.qualeno.news.download.R;
import com.qualeno.news.download.R2;

public class AudioVideoEmptyView extends RelativeLayout {


    /**
     * Ids come from R2 because annotation arguments must be compile-time constants; the binding
     * class looks the same views up through R.
     */
    @BindView(R2.id.desc)
    TextView desc;
    @BindView(R2.id.cacheBtn)
    TextView cacheBtn;
    @BindView(R2.id.empty_iv)
    ImageView emptyIv;

    public AudioVideoEmptyView(Context context) {
        this(context, null);
    }

    public AudioVideoEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioVideoEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.global_view_offline_empty, this, true);
        // Binding must follow inflation, because the views are looked up among the inflated
        // children and a missing id throws.
        ButterKnife.bind(this, this);
        cacheBtn.setVisibility(VISIBLE);
        emptyIv.setImageResource(R.drawable.download_no_audio_video);
        desc.setText(ResourceUtils.getString(R.string.download_uncache_audio_video));
    }

}
