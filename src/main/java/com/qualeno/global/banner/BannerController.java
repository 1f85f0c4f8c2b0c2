/*
 * Drives video playback for banner rows in a RecyclerView, with one row playing at a time.
 * attachRecyclerView adds a scroll listener that records the visible range while scrolling and
 * stops the playing row once it leaves that range. When scrolling goes idle, the listener starts
 * the middle playable row. playAt, togglePlay and startPlay give the row's media view an entity
 * and listeners, and stopPlayback clears the shared currentHolder and playingPosition. The
 * audioEnabled choice is kept across rows and re-applied each time a video is prepared.
 */
package com.qualeno.global.banner;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.global.media.WscnMediaEntity;
import com.qualeno.global.media.widget.WscnMediaView;
import com.qualeno.helper.utils.StatusBarUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class BannerController implements View.OnKeyListener {
    /**
     * Sentinel meaning nothing is playing; autoPlayFirstVisible's position > NO_POSITION test
     * relies on it being below every adapter position.
     */
    private static final int NO_POSITION = -1;
    private BannerViewHolder currentHolder;
    private int playingPosition = NO_POSITION;
    private WscnMediaView mediaView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Only updated in onScrolled, so before the first scroll both are 0 and only position 0 counts
     * as visible.
     */
    private int firstVisiblePosition, lastVisiblePosition;
    private boolean autoPlay = true;
    private boolean audioEnabled = false;

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            throw new NullPointerException("RecyclerView can't be null");
        }
        this.recyclerView = recyclerView;
        // Throws ClassCastException for any other layout manager kind; a null result is retried in
        // onScrolled.
        this.layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoPlayFirstVisible();
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                if (layoutManager == null) {
                    layoutManager = (LinearLayoutManager) rv.getLayoutManager();
                }

                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                stopIfOutOfView();
            }
        });

    }

    /**
     * Makes the playing media view focusable and focused so volume key events reach onKey.
     */
    private void requestKeyFocus(View view) {
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setFocusable(true);
        view.setOnKeyListener(this);
    }

    private void autoPlayFirstVisible() {
        // Keeps the current row if it is still within the visible range; with an empty list both
        // bounds are -1, which equals NO_POSITION and also returns here.
        if (playingPosition >= firstVisiblePosition && playingPosition <= lastVisiblePosition)
            return;

        int position = findPlayablePosition();
        if (position > NO_POSITION && canAutoPlay()) {
            playAt(position, true);
        }
    }

    private void stopIfOutOfView() {
        if (playingPosition == NO_POSITION)
            return;

        // Stops only when the playing row is wholly outside first..last, not when it is merely
        // partly hidden.
        if (playingPosition > lastVisiblePosition || playingPosition < firstVisiblePosition) {
            stopPlayback();
        }
    }

    public void togglePlay(BannerViewHolder holder) {

        if (holder == null)
            return;

        // Tapping the row that is already playing acts as a stop toggle.
        if (currentHolder == holder) {
            stopPlayback();
        } else {
            // Implementers of BannerViewHolder must also be RecyclerView view holders or this cast
            // throws.
            playingPosition = ((RecyclerView.ViewHolder) holder).getAdapterPosition();
            startPlay(holder);
        }

    }

    public void stopPlayback() {
        try {
            stopCurrentPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared in finally so the controller's state resets even if pausing the player
            // throws.
            playingPosition = NO_POSITION;
            currentHolder = null;
        }
    }

    /**
     * Detaches the key listener, pauses and drops audio focus, then lets the holder restore its
     * thumbnail and play icon.
     */
    private void stopCurrentPlayer() {
        if (currentHolder != null) {
            if (mediaView != null) {
                mediaView.setOnKeyListener(null);
                mediaView.pause();
                mediaView.requestAudio(false);
            }
            currentHolder.resetVideo();
        }
    }

    private void startPlay(BannerViewHolder holder) {
        try {
            // Calling again for the playing row is a no-op rather than a restart.
            if (holder == null || holder == currentHolder)
                return;

            // The previous row is stopped before currentHolder is replaced, so its views go back
            // to the idle state.
            stopCurrentPlayer();

            currentHolder = holder;
            WscnMediaEntity entity = holder.getMediaEntity();

            mediaView = holder.getMediaView();

            if (entity == null || TextUtils.isEmpty(entity.getUrl()))
                throw new IllegalArgumentException("video must not be null or videoUrl can not be empty");
            requestKeyFocus(mediaView);
            holder.onVideoPreparing(mediaView);
            mediaView.setOnPreparedListener(mp -> {
                onPrepared(holder, mp);
            });
            mediaView.setOnCompletionListener(this::onCompletion);
            mediaView.setOnErrorListener((mp, what, extra) -> onError(holder, mp, what, extra));

            // Starts muted; the stored audioEnabled choice is only applied in onPrepared.
            entity.mSilent = true;
            mediaView.setMediaEntity(entity);
            mediaView.start();

        } catch (Exception e) {
            // Any failure while setting up, including a missing entity or URL, is reported to the
            // row, which resets its views.
            holder.onVideoError("error");
            e.printStackTrace();
        }
    }

    private void onPrepared(BannerViewHolder holder, IMediaPlayer mp) {
        // A newly prepared row takes on the last mute choice the user made on any row.
        applyAudio(audioEnabled);
        holder.onVideoPrepared();
    }

    private void onCompletion(IMediaPlayer mp) {
        // Clearing the state on completion lets a later idle scroll auto-play again.
        stopPlayback();
    }

    private static boolean onError(BannerViewHolder holder, IMediaPlayer mp, int what, int extra) {
        holder.onVideoError("error");
        return false;
    }

    private boolean canAutoPlay() {
        // Both the controller flag and the global StatusBarUtils setting must allow it.
        return autoPlay && StatusBarUtils.allowAutoPlay();
    }

    public void playAt(int position) {
        // Explicit requests skip the visibility check that auto-play uses.
        playAt(position, false);
    }

    public void playAt(int position, boolean needHalfVisible) {
        BannerViewHolder holder = findHolder(position, needHalfVisible);
        if (holder != null) {
            playingPosition = position;
            startPlay(holder);
        }
    }

    /**
     * Collects visible banner rows that pass the two-thirds visibility check, into a buffer of 64
     * slots.
     */
    private int findPlayablePosition() {
        int[] result = new int[1 << 6];
        int index = 0;
        for (int offset = 0; firstVisiblePosition + offset <= lastVisiblePosition; offset++) {
            BannerViewHolder holder = findHolder((firstVisiblePosition + offset), true);
            if (holder != null) {
                result[index++] = firstVisiblePosition + offset;
            }
        }

        // pick the middle one of the playable visible items
        if (index > 0) {
            // Truncating (index - 0.5) / 2 picks the middle row and, for even counts, the upper
            // one: 1 gives 0, 2 gives 0, 3 gives 1, 4 gives 1, 5 gives 2.
            return result[(int) ((index - .5) / 2.0)];
        }
        return NO_POSITION;
    }

    private boolean isItemHalfVisible(RecyclerView.ViewHolder vh) {
        View itemView = vh.itemView;
        Rect rect = new Rect();
        itemView.getGlobalVisibleRect(rect);
        int visibleHeight = Math.abs(rect.bottom - rect.top);
        // Integer math: a 300 px tall row needs more than 200 px on screen.
        return visibleHeight > itemView.getMeasuredHeight() * 2 / 3;
    }

    private BannerViewHolder findHolder(int position, boolean halfVisibleRequired) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null && holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).setVideoController(this);
            if (!halfVisibleRequired || isItemHalfVisible(holder)) {
                return (BannerViewHolder) holder;
            }
        }
        return null;
    }

    private boolean isPlayingVisible() {
        return playingPosition >= firstVisiblePosition && playingPosition <= lastVisiblePosition;
    }

    public void toggleAudio(BannerViewHolder holder) {
        // Taps on a row other than the playing one are ignored.
        if (currentHolder == holder) {
            audioEnabled = !audioEnabled;
            applyAudio(audioEnabled);
        }
    }

    private void applyAudio(boolean audioEnabled) {
        if (mediaView != null) {
            mediaView.requestAudio(audioEnabled);
            mediaView.setVolume(audioEnabled ? 1.0f : 0);
        }
        // The choice is stored and the row is told even when no media view exists yet.
        this.audioEnabled = audioEnabled;
        notifyAudioChanged();
    }

    private void notifyAudioChanged() {
        if (currentHolder != null)
            currentHolder.onVolumeChanged(audioEnabled);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        int volumeCode = event.getKeyCode();
        // Volume up unmutes; down and mute only refresh the row's indicator without changing
        // audioEnabled.
        switch (volumeCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                applyAudio(true);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                notifyAudioChanged();
                break;
            case KeyEvent.KEYCODE_VOLUME_MUTE:
                notifyAudioChanged();
                break;
        }
        // Returning false leaves the key event for the system to handle as well.
        return false;
    }


    public void scheduleAutoPlay() {
        if (currentHolder != null || !canAutoPlay())
            return;
        if (recyclerView != null)
            recyclerView.postDelayed(this::onScrollIdle, 1000);
    }

    private void onScrollIdle() {

        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            autoPlayFirstVisible();
        }
    }

    // The names VideoAwareAdapter calls: one controller per list, playing when a banner row is
    // bound and stopped while the list is hidden.
    private boolean visible = true;

    public void attach(RecyclerView recyclerView) {
        attachRecyclerView(recyclerView);
    }

    public void setVisible(boolean visible) {
        // Only gates play(); hiding the list does not stop a row that is already playing.
        this.visible = visible;
    }

    public void pause() {
        stopPlayback();
    }

    public void play() {
        if (visible) {
            scheduleAutoPlay();
        }
    }

    public void play(int position) {
        playAt(position);
    }

    public void toggleVolume(BannerViewHolder holder) {
        toggleAudio(holder);
    }

    public void unbind(BannerViewHolder holder) {
        // Stops playback only when the row being unbound is the one playing.
        if (holder == currentHolder) {
            stopPlayback();
        }
    }
}
