package com.qualeno.podcast.player.service;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.qualeno.global.model.news.child.AudioEntity;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.podcast.playstate.PlayStateNotifier;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The podcast player: a playlist and the one MediaPlayer that plays its current audio. When an
 * audio ends the next one starts; every start, pause, stop and switch is announced through
 * PlayStateNotifier, and the foreground notification follows the audio that plays.
 */
public class PlayerEngine {

    private static final String TAG = "PlayerEngine";
    private static final PlayerEngine INSTANCE = new PlayerEngine();

    private final List<AudioEntity> playlist = new ArrayList<>();
    private int currentIndex = -1;
    private MediaPlayer player;
    private boolean prepared;
    private float speed = 1f;
    // The audios inserted since the last start or skip, and the index the first of them was asked
    // for: a list inserted at the position of its tapped audio, which resume() then plays.
    private final List<AudioEntity> inserted = new ArrayList<>();
    private int insertedAt = -1;

    private PlayerEngine() {
    }

    public static PlayerEngine getInstance() {
        return INSTANCE;
    }

    public List<AudioEntity> getPlaylist() {
        return playlist;
    }

    /**
     * The current audio; with none, an empty audio (no id, no uri).
     */
    public AudioEntity getCurrentAudio() {
        return currentIndex >= 0 && currentIndex < playlist.size() ? playlist.get(currentIndex) : new AudioEntity();
    }

    /**
     * The audio that plays now, or null while nothing plays.
     */
    public AudioEntity getPlayingAudio() {
        return isPlaying() ? getCurrentAudio() : null;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void clearPlaylist() {
        stop();
        playlist.clear();
        inserted.clear();
        currentIndex = -1;
    }

    public void addAudio(AudioEntity audio) {
        if (audio != null) {
            playlist.add(audio);
        }
    }

    /**
     * Puts the audio at index (an audio already listed moves there); the current audio stays
     * current. An audio with nothing to play is left out.
     */
    public void insertAudio(AudioEntity audio, int index) {
        if (audio == null || TextUtils.isEmpty(audio.getUri())) {
            return;
        }
        AudioEntity current = currentIndex >= 0 && currentIndex < playlist.size() ? playlist.get(currentIndex) : null;
        playlist.remove(audio);
        playlist.add(Math.max(0, Math.min(index, playlist.size())), audio);
        currentIndex = playlist.indexOf(current);
        if (inserted.isEmpty()) {
            insertedAt = index;
        }
        inserted.add(audio);
    }

    /**
     * Makes the audio at index current without starting it.
     */
    public void skipTo(int index) {
        inserted.clear();
        if (index >= 0 && index < playlist.size()) {
            if (index != currentIndex && !isPlaying()) {
                stop();
            }
            currentIndex = index;
        }
    }

    /**
     * Plays the audio at index.
     */
    public void setPlayIndex(int index) {
        if (index >= 0 && index < playlist.size()) {
            currentIndex = index;
            start(playlist.get(index));
        }
    }

    /**
     * Plays the audio, put at the head of the playlist when it is not in it yet.
     */
    public void play(AudioEntity audio) {
        if (audio == null) {
            return;
        }
        int index = playlist.indexOf(audio);
        if (index < 0) {
            playlist.add(0, audio);
            index = 0;
        }
        currentIndex = index;
        start(audio);
    }

    public void skipToNext() {
        if (currentIndex + 1 < playlist.size()) {
            setPlayIndex(currentIndex + 1);
        }
    }

    public void skipToPrevious() {
        if (currentIndex > 0) {
            setPlayIndex(currentIndex - 1);
        }
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
            PlayNotification.getInstance().updateNotification(getCurrentAudio());
            PlayStateNotifier.getInstance().notifyPlayChanged();
        }
    }

    public void resume() {
        if (!inserted.isEmpty()) {
            // The inserted list's audio at the asked index plays, in place of the one playing.
            int chosen = playlist.indexOf(inserted.get(Math.min(insertedAt, inserted.size() - 1)));
            inserted.clear();
            if (chosen != currentIndex) {
                setPlayIndex(chosen);
                return;
            }
        }
        if (player != null && prepared && !player.isPlaying()) {
            player.start();
            PlayNotification.getInstance().startForegroundNotification(getCurrentAudio());
            PlayStateNotifier.getInstance().notifyPlayChanged();
        } else if (player == null && currentIndex >= 0) {
            start(getCurrentAudio());
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
            prepared = false;
            PlayNotification.getInstance().cancelNotification();
        }
    }

    /**
     * Milliseconds played of the current audio.
     */
    public long getPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    public long getCurrentPosition() {
        return getPosition();
    }

    /**
     * Moves the current audio to ms from its start; before it is prepared nothing moves.
     */
    public void seekTo(int ms) {
        if (player != null && prepared) {
            player.seekTo(Math.max(0, ms));
        }
    }

    /**
     * Milliseconds the current audio lasts, 0 until it is prepared.
     */
    public long getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    /**
     * Playback speed needs the platform's PlaybackParams (Android 6).
     */
    public boolean isSpeedSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * The speed the player would use for the asked one: the asked one where speeds are supported,
     * else normal speed.
     */
    public float getSpeedFor(float asked) {
        return isSpeedSupported() && asked > 0 ? asked : 1f;
    }

    public void setSpeed(float asked) {
        speed = getSpeedFor(asked);
        applySpeed();
    }

    private void applySpeed() {
        if (player != null && prepared && isSpeedSupported()) {
            boolean playing = player.isPlaying();
            PlaybackParams params = player.getPlaybackParams();
            // A player that reports no parameters (no speed control) keeps normal speed.
            if (params == null) {
                return;
            }
            player.setPlaybackParams(params.setSpeed(speed));
            // Setting params starts a paused player; a paused audio stays paused.
            if (!playing) {
                player.pause();
            }
        }
    }

    private void start(AudioEntity audio) {
        stop();
        inserted.clear();
        if (TextUtils.isEmpty(audio.getUri())) {
            return;
        }
        // The play service keeps the audio playing in the background and shows its notification.
        Context context = UtilsContextManager.getInstance().getApplication();
        context.startService(new Intent(context, PlayService.class));
        player = new MediaPlayer();
        final MediaPlayer starting = player;
        player.setOnPreparedListener(mp -> {
            if (mp != player) {
                return;
            }
            prepared = true;
            applySpeed();
            mp.start();
            PlayNotification.getInstance().startForegroundNotification(audio);
            PlayStateNotifier.getInstance().notifyPlayChanged();
        });
        player.setOnCompletionListener(mp -> {
            if (currentIndex + 1 < playlist.size()) {
                skipToNext();
            } else {
                stop();
                PlayStateNotifier.getInstance().notifyPlayChanged();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            Log.e(TAG, "cannot play " + audio.getUri() + ": " + what + "/" + extra);
            if (mp == player) {
                stop();
                PlayStateNotifier.getInstance().notifyPlayChanged();
            }
            return true;
        });
        try {
            starting.setDataSource(audio.getUri());
            starting.prepareAsync();
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            Log.e(TAG, "cannot play " + audio.getUri(), e);
            stop();
        }
    }
}
