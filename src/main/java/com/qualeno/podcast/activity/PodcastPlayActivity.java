/*
 * Plays the current entry of the shared MediaPlayerManager playlist in a video view, with the
 * title showing its position in the list and a share button when the entry has a share URL.
 * doInitData finishes at once on an empty playlist, otherwise it refreshes the title and share
 * button. A playlist dialog reports picks through onViewClick, and choosing a different index
 * switches the track and restarts playback. A playback error shows the error view and stores the
 * position, and the retry button seeks back there and starts again.
 */
package com.qualeno.podcast.activity;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.global.model.news.child.AudioEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.podcast.R;
import com.qualeno.podcast.R2;
import com.qualeno.podcast.dialog.PodcastPlayListDialog;
import com.qualeno.podcast.playback.MediaPlayerManager;
import com.qualeno.podcast.util.PodcastAudioHelper;
import com.qualeno.podcast.widget.PodcastVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PodcastPlayActivity extends BaseActivity implements HeaderFooterAdapter.OnViewClickListener {
    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.videoView)
    PodcastVideoView videoView;
    /**
     * Holds the playback position read in onError; resumeAtSavedPosition seeks back to it.
     */
    private long duration;

    @Override
    public void onViewClick(View view, Object item, int p) {
        // Items come from the playlist dialog opened in showPlayList and are cast to AudioEntity,
        // so any other item type fails here.
        onPlayItemSelected(view, (AudioEntity) item, p);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // With an empty playlist there is nothing to play. finish() does not return, so the
        // method returns right after it.
        if (MediaPlayerManager.getInstance().getPlaylistSize() <= 0) {
            ToastUtils.show(ResourceUtils.getString(R.string.podcast_data_exception_try_later));
            finish();
            return;
        }
        videoView.setVisibility(View.VISIBLE);
        refreshPlayInfo();
    }

    private void refreshPlayInfo() {
        // Showing the content view first replaces an error view left by an earlier failure
        // whenever the info is refreshed, as onPrepared does.
        viewManager.showContentView();
        AudioEntity audioEntity = MediaPlayerManager.getInstance().getCurrentAudio();
        refreshShareButton(audioEntity);
        // The index is zero-based, so the second of five entries passes 2 and 5 to the format
        // string.
        String titleText = StringFormatUtils.format(
                ResourceUtils.getString(R.string.podcast_playing_text),
                MediaPlayerManager.getInstance().getCurrentIndex() + 1,
                MediaPlayerManager.getInstance().getPlaylistSize());
        titleBar.setTitle(titleText);
    }

    private void refreshShareButton(AudioEntity audioEntity) {
        // The button shows only for a non-null entry with a non-empty share URL; INVISIBLE keeps
        // its space in the bar, and each refresh rebinds the listener to the entry current at that
        // time.
        if (null != audioEntity && !TextUtils.isEmpty(audioEntity.getShare_url())) {
            titleBar.setRightBtn2Visible(View.VISIBLE);
            titleBar.setRightBtn2OnclickListener(v -> shareEntity(audioEntity, v));
        } else {
            titleBar.setRightBtn2Visible(View.INVISIBLE);
        }
    }

    private void shareEntity(AudioEntity audioEntity, View v) {
        PodcastAudioHelper.share(this, audioEntity);
    }

    @Override
    protected boolean isNeedSwipeBack() {
        return false;
    }

    public void showPlayList() {
        PodcastPlayListDialog scheduleDialog = new PodcastPlayListDialog();
        scheduleDialog.setSelectedIndex(MediaPlayerManager.getInstance().getCurrentIndex());
        scheduleDialog.show(getSupportFragmentManager(), "audioDialog");
        scheduleDialog.setClickListener(this);
    }

    public void onPlayItemSelected(View view, AudioEntity audio, int p) {
        // Picking the index already playing does nothing; any other index switches the track and
        // restarts playback.
        if (p != MediaPlayerManager.getInstance().getCurrentIndex()) {
            MediaPlayerManager.getInstance().playOrToggle(audio);
            restartPlayback();
        }
    }

    private void restartPlayback() {
        refreshPlayInfo();
        // Order matters: the info is refreshed first, then the view is rebound to the player
        // before start is called.
        videoView.onBindMediaPlayer();
        videoView.start();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The list icon opens the playlist dialog; every other view routed to this handler
        // restarts playback.
        if (v.getId() == R.id.icon_list) {
            showPlayList();
        } else {
            restartPlayback();
        }
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.podcast_activity_audio_player_list;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        ButterKnife.bind(this);
        viewManager.setRetryClickListener(v -> resumeAtSavedPosition(v));
        videoView.setOnPreparedListener(mp -> onPrepared(mp));
        videoView.setOnErrorListener((mp, what, extra) -> onError(mp, what, extra));
    }

    private void resumeAtSavedPosition(View v) {
        // The stored position is narrowed to int for seekTo, and the seek happens before the
        // manager resumes and the view rebinds and starts.
        videoView.seekTo((int) duration);
        MediaPlayerManager.getInstance().resume();
        videoView.onBindMediaPlayer();
        videoView.start();
    }

    private void onPrepared(IMediaPlayer mp) {
        refreshPlayInfo();
    }

    private boolean onError(IMediaPlayer mp, int what, int extra) {
        viewManager.showErrorView();
        duration = mp.getCurrentPosition();
        return false;
    }
}
