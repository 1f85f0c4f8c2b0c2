/*
 * Shows one downloaded audio or video file as a list row: a cover image with a progress overlay, a
 * title, and a line with the size and the source. bind looks up the live download record by URL
 * through DownloadManager, puts its progress on the image and registers the holder's observer on
 * that record's observable. From then on the observer calls bind again on onChanged and
 * refreshProgress on onProgress, so the row keeps updating while it is shown. Subclasses fill in
 * updateState to show the state text, and onViewRecycled unregisters the observer from the record
 * that was last bound.
 */
package com.qualeno.news.download.holder;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelviza.download.DownloadTask;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.data.table.DownloadFileRealmEntity;
import com.qualeno.global.widget.ProgressWscnImageView;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.news.download.R;
import com.qualeno.news.download.R2;
import com.qualeno.news.download.listener.DownloadObserver;
import com.qualeno.news.download.manager.DownloadManager;
import com.qualeno.news.download.manager2.DownloadTypeParser;
import com.qualeno.news.download.manager2.DownloadUtils;
import com.qualeno.news.download.model.DownloadAudioVideoEntity;
import com.qualeno.news.download.model.DownloadContentType;

public abstract class BaseAudioVideoViewHolder extends BaseRecycleViewHolder<DownloadFileRealmEntity> {
    @BindView(R2.id.image)
    ProgressWscnImageView image;
    @BindView(R2.id.titleTv)
    TextView titleTv;
    @BindView(R2.id.desc)
    TextView desc;
    /**
     * Live download record for the bound URL. Its progress, state, totalLength and observable are
     * read on every refresh.
     */
    DownloadAudioVideoEntity audio;
    /**
     * Row data from the last bind. The observer re-binds or refreshes from it, and does nothing
     * while it is still null.
     */
    DownloadFileRealmEntity entity;

    /**
     * Hook for subclasses to show the download state. refreshProgress calls it on each progress
     * event, and the subclasses shown call it after bind.
     */
    protected void updateState() {

    }

    public BaseAudioVideoViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
    }

    private void refreshProgress(DownloadFileRealmEntity entity) {
        image.setProgress(audio.progress);
        updateState();
        updateDesc(entity);
    }

    @Override
    public void bind(DownloadFileRealmEntity entityDownload) {
        this.entity = entityDownload;
        // Replaces any earlier record. The observer registered below stays on this record until
        // the row is recycled.
        this.audio = DownloadManager.getInstance().getEntityByUrl(entityDownload.getDownloadUrl());
        image.setProgress(audio.progress);
        // The isRegistered check stops repeated binds of the same record, including the re-bind
        // from onChanged, from adding the observer twice.
        if (!audio.observable.isRegistered(observer)) {
            audio.observable.registerObserver(observer);
        }
        updateDesc(entityDownload);
        titleTv.setText(entityDownload.getTitle());
        loadImage(entityDownload);
    }

    private void updateDesc(DownloadFileRealmEntity entityDownload) {
        DownloadTask task = com.pelviza.download.DownloadManager.INSTANCE.getTask(entityDownload.getDownloadUrl());
        // totalLength is filled only while it is still zero or negative, and only when a running
        // task exists for the URL.
        if (task != null && audio != null && audio.totalLength <= 0) {
            audio.totalLength = task.getTotalLength();

        }

        // Example: the size formatted from totalLength, then three spaces, then the source. An
        // empty source leaves only the size and the spaces.
        String formatSize = DownloadUtils.formatFileSize(audio.totalLength) + "   " + (TextUtils.isEmpty(entityDownload.getSource()) ? "" : entityDownload.getSource());
        desc.setText(formatSize);
    }

    private void loadImage(DownloadFileRealmEntity entityDownload) {
        if (!TextUtils.isEmpty(entityDownload.getImageUrl())) {
            ImageLoader.loadImage(entityDownload.getImageUrl(), image, 0);
        } else {
            // With no image URL, a default cover is chosen by content type. Any other type loads
            // nothing, so the image keeps what it showed before.
            if (DownloadContentType.AUDIO == DownloadTypeParser.parseDownloadType(entityDownload.getContent_type())) {
                ImageLoader.loadImageResource(R.drawable.download_default_audio, image, 0);
            } else if (DownloadContentType.VIDEO == DownloadTypeParser.parseDownloadType(entityDownload.getContent_type())) {
                ImageLoader.loadImageResource(R.drawable.download_default_video, image, 0);
            }
        }
    }

    DownloadObserver observer = new DownloadObserver() {
        @Override
        public void onChanged() {
            if (entity != null) {
                // This calls the overridable bind, so a subclass's bind, and its updateState, also
                // runs on a change event.
                bind(entity);
            }
        }

        @Override
        public void onProgress(int progress) {
            if (entity != null) {
                refreshProgress(entity);
            }
        }
    };

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        if (audio != null && observer != null) {
            audio.observable.unregisterObserver(observer);
        }
    }
}
