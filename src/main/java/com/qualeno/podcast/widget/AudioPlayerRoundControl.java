package com.qualeno.podcast.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.pelviza.download.DownloadManager;
import com.pelviza.download.DownloadTask;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.data.table.DownloadFileRealmEntity;
import com.qualeno.data.table.TopicExtraEntity;
import com.qualeno.global.customView.indicator.IndicatorView;
import com.qualeno.global.model.DownloadTempEntity;
import com.qualeno.global.model.news.child.AudioEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.network.NetworkObserver;
import com.qualeno.helper.utils.AppInitHelper;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.podcast.R;
import com.qualeno.podcast.R2;
import com.qualeno.podcast.dialog.AudioPlaySpeedDialog;
import com.qualeno.podcast.dialog.PodcastPlayListDialog;
import com.qualeno.podcast.dialog.SleepTimerDialog;
import com.qualeno.podcast.model.PodcastCacheItemEntity;
import com.qualeno.podcast.playback.MediaPlayerManager;
import com.qualeno.podcast.player.service.PlayerEngine;
import com.qualeno.podcast.util.PodcastConfig;
import com.qualeno.podcast.util.SleepTimer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.Realm;

import java.util.concurrent.TimeUnit;

/**
 * Extra controls row under the podcast player: download button with circular progress, playback
 * speed, sleep timer and play list. Fields are filled by ButterKnife.bind in init, so they are
 * null before it runs.
 */
public class AudioPlayerRoundControl extends LinearLayout {
    @BindView(R2.id.downloadIv)
    IconView iconDownload;
    @BindView(R2.id.playSpeed)
    TextView playSpeed;
    @BindView(R2.id.audioTimer)
    TextView audioTimer;
    @BindView(R2.id.speedLayout)
    View speedLayout;
    @BindView(R2.id.downloadProgress)
    CircleProgressBar downloadProgress;
    @BindView(R2.id.icon_list)
    IconView iconList;
    @BindView(R2.id.icon_timer)
    View icon_timer;
    private AudioEntity entity;

    public AudioPlayerRoundControl(Context context) {
        super(context);
        init();
    }

    public AudioPlayerRoundControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AudioPlayerRoundControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }



    private void init() {
        // Inflating with attachToRoot true makes this view the parent, so the bound views are
        // found inside it; binding must come before setListener, which touches those fields.
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.podcast_view_audio_control_round, this, true));
        setIndicator();
        setListener();
        // Refreshes the sleep timer text whenever the observer fires
        NetworkObserver.getInstance().addObserver(() -> audioTimer.post(() -> {
            // A remaining time of zero or less hides the label, unless the timer flag is set, in
            // which case the player position is shown instead.
            long remaining = SleepTimer.getInstance().getRemaining();
            if (remaining <= 0 && PodcastConfig.isTimerActive()) {
                remaining = MediaPlayerManager.getInstance().getPosition();
            }
            if (remaining > 0) {
                audioTimer.setText(TimeFormatter.formatTime(remaining));
                audioTimer.setVisibility(VISIBLE);
            } else {
                audioTimer.setVisibility(GONE);
            }
        }));
    }

    private void setListener() {
        // Dialogs need a FragmentManager; in any other context no click listeners are attached at
        // all.
        FragmentActivity activity = null;
        if (getContext() instanceof FragmentActivity) {
            activity = (FragmentActivity) getContext();
        }
        if (activity == null) {
            return;
        }

        final FragmentActivity fragmentActivity = activity;
        iconList.setOnClickListener(v -> {
            PodcastPlayListDialog dialog = new PodcastPlayListDialog();
            dialog.setSelectedIndex(MediaPlayerManager.getInstance().getCurrentIndex());
            dialog.show(fragmentActivity.getSupportFragmentManager(), "audioDialog");
            dialog.setClickListener((view, entity1, position) -> {
                // Tapping the item that is already current does nothing, so the list cannot toggle
                // the playing track by accident.
                if (position != MediaPlayerManager.getInstance().getCurrentIndex()) {
                    MediaPlayerManager.getInstance().playOrToggle(entity1);
                }
            });
        });

        icon_timer.setOnClickListener(v -> {
            SleepTimerDialog sleepTimerDialog = new SleepTimerDialog();
            sleepTimerDialog.show(fragmentActivity.getSupportFragmentManager(), "");
        });

        iconDownload.setOnClickListener((v) -> {
            startDown();
        });

        // When speed is unsupported the row is hidden and the method returns, so nothing after
        // this check runs; keep new listeners above it.
        if (!PlayerEngine.getInstance().isSpeedSupported()) {
            speedLayout.setVisibility(GONE);
            return;
        }
        speedLayout.setOnClickListener((v) -> {
            MediaPlayerManager playerEngine = MediaPlayerManager.getInstance();
            if (playerEngine == null) {
                return;
            }
            AudioPlaySpeedDialog dialog = new AudioPlaySpeedDialog();
            Bundle bundle = new Bundle();
            // Passes the current speed to the dialog, with 1f as the fallback value handed to
            // getSpeedFor.
            float speed = playerEngine.getSpeedFor(1f);
            bundle.putFloat("speed", speed);
            dialog.setArguments(bundle);
            dialog.show(fragmentActivity.getSupportFragmentManager(), "speedDialog");
            dialog.setClickListener((view, playSpeed, pos) -> {
                try {
                    // The speed is stored in config before being applied, so it persists even if
                    // the player call fails.
                    PodcastConfig.setPlaySpeed(playSpeed);
                    playerEngine.setSpeed(playSpeed);
                    this.playSpeed.setText("x" + String.valueOf(playSpeed));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            });
        });
    }

    /**
     * Builds a two-page indicator but never attaches it to a view here, so it has no visible
     * effect in this class.
     */
    private void setIndicator() {
        final IndicatorView titleContainer = new IndicatorView(getContext());
        titleContainer.setCount(2);
        titleContainer.setNormalColor(ContextCompat.getColor(getContext(), R.color.podcast_indicator_normal_color));
        titleContainer.setSelectedColor(ContextCompat.getColor(getContext(), R.color.day_mode_text_color_1482f0));
    }

    /**
     * Refreshes the speed label from the player, e.g. "x1.5" for a speed of 1.5.
     */
    public void playPrepare() {
        float speed = MediaPlayerManager.getInstance().getSpeedFor(1f);
        playSpeed.setText("x" + speed);
    }

    /**
     * Null input leaves the current download state and speed label untouched.
     */
    public void setAudioEntity(AudioEntity audioEntity) {
        if (audioEntity == null) {
            return;
        }
        if (audioEntity != null) {
            registreDown(DownloadManager.instance.getTask(audioEntity.getUrl()));
        }
        playPrepare();
    }

    /**
     * Download target is the currently playing audio, not the entity passed to setAudioEntity; no
     * current audio or an empty URL does nothing.
     */
    public void startDown() {
        AudioEntity entity = MediaPlayerManager.getInstance().getCurrentAudio();
        if (entity == null) {
            return;
        }
        String url = entity.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Realm realm = Realm.getDefaultInstance();
        // Looks up an existing audio record for this URL to avoid queueing the same download
        // twice.
        DownloadFileRealmEntity mDownloadFileRealm = realm.where(DownloadFileRealmEntity.class).equalTo("downloadUrl", url).equalTo("content_type", "audio").findFirst();
        if (mDownloadFileRealm == null) {
            String topicExtra = entity.getTopicExtra();
            TopicExtraEntity topicExtraEntity;
            if (!TextUtils.isEmpty(topicExtra)) {
                // An empty topicExtra yields a blank entity, so articleId and topicId come from
                // its defaults.
                topicExtraEntity = JSON.parseObject(topicExtra, TopicExtraEntity.class);
            } else {
                topicExtraEntity = new TopicExtraEntity();
            }
            // A podcast's record is named as the cached-audio list reads it: "PODCAST" and the item
            // (short, its slashes escaped in unicode form, as the downloaded file takes the name).
            PodcastCacheItemEntity cached = new PodcastCacheItemEntity();
            cached.id = entity.getId();
            cached.title = entity.getTitle();
            cached.audio_url = url;
            cached.image_url = entity.getImageUri();
            cached.length = PlayerEngine.getInstance().getDuration() / 1000.0;
            cached.time = System.currentTimeMillis();
            DownloadTempEntity entity2 = new DownloadTempEntity.Builder()
                    .state(0)
                    .downloadUrl(url)
                    .title(TextUtils.isEmpty(topicExtraEntity.topicId)
                            ? "PODCAST" + JSON.toJSONString(cached, SerializerFeature.NotWriteDefaultValue).replace("/", "\\u002f") : entity.getTitle())
                    .source(entity.getSubTitle())
                    .routerUrl(entity.getFromUrl())
                    .imageUrl(entity.getImageUri())
                    .articleId(topicExtraEntity.articleId)
                    .topicId(topicExtraEntity.topicId)
                    .topicExtra(topicExtra)
                    .contentType("audio")
                    .downloadTime(System.currentTimeMillis())
                    .build();
            try {
                saveDownloadFileToRealm(entity2);
            } catch (RuntimeException e) {
                e.printStackTrace();
                realm.close();
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("entity", entity2);
            ToastUtils.show(ResourceUtils.getString(R.string.podcast_have_alread_add_to_list));
            UrlRouter.openWithBundle("wscn://qualeno.com/add/audio/video/to/queue/action", getContext(), bundle);
            // A second queue request is sent only when the audio belongs to a topic.
            if (!TextUtils.isEmpty(topicExtraEntity.topicId)) {
                Bundle bundle1 = new Bundle();
                bundle1.putParcelable("entity", topicExtraEntity);
                AppInitHelper.init();
                UrlRouter.openWithBundle("wscn://qualeno.com/add/premium/article/to/queue/action", getContext(), bundle1);
            }
            // The download task may not exist yet right after queueing, so progress binding is
            // polled for.
            registerCallbackDelay(url);
        } else if (mDownloadFileRealm.getState() == 30) {
            ToastUtils.show(ResourceUtils.getString(R.string.podcast_downloaded_text));
        } else {
            ToastUtils.show(ResourceUtils.getString(R.string.podcast_have_alread_add_to_list));
        }
        // The instance from getDefaultInstance is closed here, or before returning when the save
        // fails; every other return before this point happens before it is opened.
        realm.close();
    }

    private void saveDownloadFileToRealm(DownloadTempEntity entity) {
        Realm realmInstance = Realm.getDefaultInstance();
        try {
        realmInstance.executeTransaction(realm -> {
            try {
                // Matches on URL only, without content type, so an existing record for the URL is
                // reused and overwritten.
                DownloadFileRealmEntity mDownloadFileRealm = realm.where(DownloadFileRealmEntity.class).equalTo("downloadUrl", entity.getDownloadUrl()).findFirst();
                if (mDownloadFileRealm == null) {
                    mDownloadFileRealm = realm.createObject(DownloadFileRealmEntity.class, (Object) entity.getDownloadUrl());
                }
                // Every save resets the state to 0, restarting the record as not yet downloaded.
                mDownloadFileRealm.setState(0);
                mDownloadFileRealm.setFileName(entity.getTitle());
                mDownloadFileRealm.setImageUrl(entity.getImageUrl());
                mDownloadFileRealm.setSource(entity.getSource());
                mDownloadFileRealm.setRouterUrl(entity.getRouterUrl());
                mDownloadFileRealm.setTopicId(entity.getTopicId());
                mDownloadFileRealm.setArticleId(entity.getArtilceId());
                mDownloadFileRealm.setTopicExtra(entity.getTopicExtra());
                mDownloadFileRealm.setContent_type(entity.getContent_type());
                mDownloadFileRealm.setDownloadTime(entity.getDownloadTime());
                realm.copyToRealmOrUpdate(mDownloadFileRealm);
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        });
        } finally {
            realmInstance.close();
        }
    }

    // Polls until the download task for the url exists, then binds its progress
    private void registerCallbackDelay(String url) {
        // Ticks every 300 ms until the task appears; doFinally then binds it. If the task never
        // appears the interval keeps running.
        io.reactivex.Observable.interval(300L, TimeUnit.MILLISECONDS)
                .takeUntil((Long aLong) -> DownloadManager.instance.getTask(url) != null)
                .subscribeOn(SchedulerProvider.background())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    registreDown(DownloadManager.instance.getTask(url));
                }).subscribe();
    }

    /**
     * Sets the download icon from task state: none or state 20 show the download icon, 30 shows
     * downloaded, anything else subscribes to progress.
     */
    private void registreDown(DownloadTask downloadTask) {
        if (downloadTask == null) {
            downloadProgress.setProgress(0);
            iconDownload.setTextSize(22);
            iconDownload.setText(R.string.icon_play_download_text);
            return;
        }

        if (downloadTask.getState() == 30) {
            downloadProgress.setProgress(0);
            iconDownload.setTextSize(22);
            iconDownload.setText(R.string.icon_play_downloaded);
            return;
        }

        if (downloadTask.getState() == 20) {
            downloadProgress.setProgress(0);
            iconDownload.setTextSize(22);
            iconDownload.setText(R.string.icon_play_download_text);
            return;
        }
        downloadTask.registerDataSetObserver(() -> {
            AudioEntity entity = MediaPlayerManager.getInstance().getCurrentAudio();
            if (entity == null) {
                return;
            }
            // Tasks keep reporting after the user switches tracks; updates for another URL only
            // clear the ring.
            if (!TextUtils.equals(downloadTask.getUrl(), entity.getUrl())) {
                downloadProgress.setProgress(0);
                return;
            }
            int progress = downloadTask.getProgress();
            if (progress >= 100) {
                ToastUtils.show(ResourceUtils.getString(R.string.podcast_audio_downloaded));
                iconDownload.setTextSize(22);
                iconDownload.setText(R.string.icon_play_downloaded);
            } else if (downloadTask.getState() == 10) {
                iconDownload.setText(downloadTask.getProgress() + "%");
                iconDownload.setTextSize(14);
            }
            // At 100 or more the ring is emptied, since the icon now shows the downloaded state.
            downloadProgress.setProgress(progress >= 100 ? 0 : progress);
        });
    }
}
