/*
 * Base view for player controls, with subclasses supplying the layout. The constructor wires each
 * control it finds by id and skips any that are missing. addOnPlayEventListener registers this
 * view with PlayStateNotifier and starts a once-a-second ticker on the main thread.
 * mediaPlayIndexChange compares PlayerEngine's state with shownAudio and shownPlaying, so the
 * onChange, onPlayerStart and onPlayerPause hooks run only when that state differs. While the seek
 * bar is dragged, tracking keeps the ticker from moving it; releasing the bar seeks the player.
 * onDestroy undoes both the registration and the ticker.
 */
package com.qualeno.podcast.player.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qualeno.global.model.news.child.AudioEntity;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.podcast.R;
import com.qualeno.podcast.callback.MediaPlayIndexListener;
import com.qualeno.podcast.player.service.PlayerEngine;
import com.qualeno.podcast.playstate.PlayStateNotifier;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Base of the player pages: inflates the page's layout (getLayoutId) into itself and drives the
 * controls it holds, each optional: play/pause (playPause), previous and next audio (playPrevious,
 * playNext), the progress (seekBar) with the played and total time (currentTime, totalTime).
 * Once addOnPlayEventListener is called it follows the player: onChange when another audio
 * becomes current, onPlayerStart and onPlayerPause when playback starts or stops, and the
 * progress every second. onDestroy lets go of the player.
 */
public abstract class AudioControllerView extends FrameLayout implements MediaPlayIndexListener {

    /**
     * The audio last passed to onChange, compared by reference.
     */
    private AudioEntity shownAudio;
    /**
     * Null until the first update, so that first update always runs onPlayerStart or
     * onPlayerPause.
     */
    private Boolean shownPlaying;
    private Disposable ticker;
    /**
     * True from the start of a seek-bar touch until its release.
     */
    private boolean tracking;

    public AudioControllerView(Context context) {
        this(context, null);
    }

    public AudioControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs inside the superclass constructor, before subclass fields are set, so getLayoutId
        // must not rely on them.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        View playPause = findViewById(R.id.playPause);
        if (playPause != null) {
            playPause.setOnClickListener(v -> togglePlay());
        }
        View previous = findViewById(R.id.playPrevious);
        if (previous != null) {
            previous.setOnClickListener(v -> PlayerEngine.getInstance().skipToPrevious());
        }
        View next = findViewById(R.id.playNext);
        if (next != null) {
            next.setOnClickListener(v -> PlayerEngine.getInstance().skipToNext());
        }
        SeekBar seekBar = findViewById(R.id.seekBar);
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    if (fromUser) {
                        // While the bar is dragged, only the played-time label follows the thumb;
                        // the player moves when it is released.
                        showTime(R.id.currentTime, progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                    tracking = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                    tracking = false;
                    // Progress is in milliseconds, because showProgress sets the maximum to the
                    // duration in milliseconds.
                    PlayerEngine.getInstance().seekTo(bar.getProgress());
                }
            });
        }
    }

    protected abstract int getLayoutId();

    /**
     * Follows the player from now on, starting with its present state.
     */
    protected void addOnPlayEventListener() {
        PlayStateNotifier.getInstance().registerObserver(this);
        // The ticker keeps running until onDestroy disposes it.
        ticker = SchedulerProvider.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> showProgress(), Throwable::printStackTrace);
        // Brings the controls in line with the player at once, without waiting for the first tick
        // or event.
        mediaPlayIndexChange();
    }

    @Override
    public void mediaPlayIndexChange() {
        PlayerEngine engine = PlayerEngine.getInstance();
        AudioEntity current = engine.getCurrentAudio();
        // With no current audio, the engine returns a new empty AudioEntity on each call, so
        // onChange runs on each such call.
        if (current != null && current != shownAudio) {
            shownAudio = current;
            onChange(current);
        }
        boolean playing = engine.isPlaying();
        if (shownPlaying == null || shownPlaying != playing) {
            shownPlaying = playing;
            if (playing) {
                onPlayerStart();
            } else {
                onPlayerPause();
            }
        }
        showProgress();
    }

    /** Another audio became current. */
    public void onChange(AudioEntity entity) {
        showText(R.id.totalTime, "");
    }

    public void onPlayerPause() {
        showText(R.id.playPause, getContext().getString(R.string.icon_podcast_play));
    }

    public void onPlayerStart() {
        showText(R.id.playPause, getContext().getString(R.string.icon_podcast_pause));
    }

    public void onDestroy() {
        PlayStateNotifier.getInstance().unregisterObserver(this);
        if (ticker != null) {
            ticker.dispose();
        }
    }

    private void togglePlay() {
        PlayerEngine engine = PlayerEngine.getInstance();
        // Decides from the engine's live state, not from shownPlaying.
        if (engine.isPlaying()) {
            engine.pause();
        } else {
            engine.resume();
        }
    }

    private void showProgress() {
        PlayerEngine engine = PlayerEngine.getInstance();
        long duration = engine.getDuration();
        long position = engine.getPosition();
        SeekBar seekBar = findViewById(R.id.seekBar);
        if (seekBar != null && !tracking) {
            // Until the audio is prepared, the engine reports 0 for both values, so the bar sits
            // at 0 of 0.
            seekBar.setMax((int) duration);
            seekBar.setProgress((int) position);
        }
        if (!tracking) {
            showTime(R.id.currentTime, position);
        }
        // The total time is updated even while the bar is being dragged.
        showTime(R.id.totalTime, duration);
    }

    private void showTime(int id, long ms) {
        // Minutes are not folded into hours; 125000 ms gives "02:05", and 3725000 ms gives
        // "62:05".
        long seconds = ms / 1000;
        showText(id, String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    private void showText(int id, CharSequence text) {
        View view = findViewById(id);
        // An id that is missing or not a TextView is skipped, so a layout can leave out any label;
        // playPause shows its icon as text.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
