/*
 * Header row that holds a count text, a loading container and a network hint, and keeps the hint's
 * visibility in step with the connection type and the download queues. isShowNetworkHint reads
 * four queue-empty flags from DownloadManager and PremiumDownloadManager. It then decides from the
 * current connection and the AllowDownload preference, and is re-run on every NETWORK_CHANGE event
 * from LiveDataBus while the view is attached.
 */
package com.qualeno.news.download.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.qualeno.helper.utils.NetworkUtils;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.news.download.R;
import com.qualeno.news.download.R2;
import com.qualeno.news.download.manager.DownloadManager;
import com.qualeno.news.download.manager.PremiumDownloadManager;

public class DownloadCacheCountView extends LinearLayout implements UpdateListener {

    @BindView(R2.id.network_hint)
    TextView networkHint;

    @BindView(R2.id.load_count)
    public TextView loadCount;

    @BindView(R2.id.loading_parent)
    public LinearLayout loadingParent;

    public DownloadCacheCountView(Context context) {
        this(context, null);
    }

    public DownloadCacheCountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadCacheCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.global_view_offline_caching_count, this, true);
        ButterKnife.bind(this, this);

        // Registration happens on each attach and is undone on each detach.
        // Runs immediately so the hint matches the current network before any change event
        // arrives.
        isShowNetworkHint();
    }

    /**
     * Every branch sets networkHint's visibility except Wi-Fi with all four queues empty, where
     * the previous visibility stays.
     */
    private void isShowNetworkHint() {
        //是否未下载完毕
        boolean isEmptyVideo = PremiumDownloadManager.getInstance().isDownloadingEmpty();
        boolean isEmptyArticle = DownloadManager.getInstance().isDownloadQueueEmpty();
        boolean isEmptyVideoPause = PremiumDownloadManager.getInstance().isPausedEmpty();
        boolean isEmptyArticlePause = DownloadManager.getInstance().isPausedQueueEmpty();

        // Example: on mobile data with AllowDownload true, one queued article and no video tasks,
        // the hint is hidden; with both active queues empty it is shown even if paused tasks
        // remain.
        if (NetworkUtils.isNoNetwork()) {
            //无网络
            networkHint.setVisibility(INVISIBLE);
        } else if (NetworkUtils.isMobileNetwork()) {
            //移动网络
            if (!PreferenceUtils.getBoolean("AllowDownload", false)) {
                //移动网络下不允许下载
                networkHint.setVisibility(INVISIBLE);
                // Shows the download-switch toast when any article or video task, active or
                // paused, is waiting; with all four queues empty no toast appears.
                if (!isEmptyArticle || !isEmptyArticlePause || !isEmptyVideo || !isEmptyVideoPause)
                    ToastUtils.show(ResourceUtils.getString(R.string.global_download_switch_hint));
            } else {
                //移动网络下允许下载
                if (isEmptyArticle && isEmptyVideo) {
                    //没有下载任务
                    networkHint.setVisibility(VISIBLE);
                } else {
                    //有下载任务
                    networkHint.setVisibility(INVISIBLE);
                }
            }
        } else {
            //wifi网络
            if (!(isEmptyArticle && isEmptyVideo && isEmptyArticlePause && isEmptyVideoPause)) {
                //有下载任务
                networkHint.setVisibility(INVISIBLE);
            }
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribes only to NETWORK_CHANGE, the same key that update filters on.
        LiveDataBus.getInstance().register(this, new int[]{EventKeys.NETWORK_CHANGE});
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the register call in onAttachedToWindow.
        LiveDataBus.getInstance().unregister(this);
    }

    @Override
    public void update(int i, Object... objects) {
        // Other event keys are ignored, so registering for more keys would need a matching branch
        // here.
        if (i == EventKeys.NETWORK_CHANGE) {
            isShowNetworkHint();
        }
    }
}
