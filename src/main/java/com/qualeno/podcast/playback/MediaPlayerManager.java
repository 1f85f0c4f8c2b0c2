/*
 * Single entry point for podcast playback that forwards to PlayerEngine: it reports state, edits
 * the playlist, seeks, sets speed and starts playback. A new audio is started through PlayService:
 * the service is started, in the foreground on Android O and later, then bound, and PlayerEngine
 * plays the audio once the connection reports the service as connected. pause and stop post a
 * change through PlayStateNotifier so registered views redraw; resume does not post one.
 * setPlaylist and playOrToggle(List) return this so that resume can be chained after them.
 */
package com.qualeno.podcast.playback;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.global.model.news.child.AudioEntity;
import com.qualeno.podcast.player.service.PlayService;
import com.qualeno.podcast.player.service.PlayerEngine;
import com.qualeno.podcast.playstate.PlayStateNotifier;

import java.util.Iterator;
import java.util.List;

public class MediaPlayerManager  {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static MediaPlayerManager INSTANCE;
    private String TAG = MediaPlayerManager.class.getSimpleName();


    private MediaPlayerManager() {

    }

    public static MediaPlayerManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MediaPlayerManager();
        }
        return INSTANCE;
    }


    public boolean isPlaying() {
        return PlayerEngine.getInstance().isPlaying();
    }

    private void pausePlayback() {
        PlayerEngine.getInstance().pause();
    }

    public void pause() {
        pausePlayback();
        PlayStateNotifier.getInstance().notifyPlayChanged();
    }

    public void resume() {
       resumePlayback();
    }

    private void resumePlayback() {
        PlayerEngine.getInstance().resume();
    }

    public void playOrToggle(AudioEntity audioEntity) {
        if (audioEntity == null) {
            return;
        }
        // Compared by reference: only the very object that is current toggles, while an equal but
        // distinct entity starts the service again.
        if (audioEntity == getCurrentAudio()) {
            if (isPlaying()) {
                // Toggling off calls stop rather than pause, so it also posts a play-state change.
                stop();
            } else {
                resumePlayback();
            }
        } else {
            startPlayService(audioEntity);

        }
    }

    private synchronized void startPlayService(AudioEntity entity) {
        // Uses the topmost activity as the context; when there is none, the request is dropped and
        // nothing starts.
        Context context = ActivityStack.getInstance().getTopActivity();
        if (context == null) return;
        Intent intent = new Intent(context, PlayService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a service started this way is expected to call startForeground
            // shortly after; older versions use a plain start.
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
        bindPlayService(context,entity);
    }

    private void bindPlayService(Context context,AudioEntity audioEntity) {
        Intent intent = new Intent();
        intent.setClass(context, PlayService.class);
        // Each call makes a new connection that carries its own audio, so the audio played is the
        // one given when this bind was made.
        PlayServiceConnection playServiceConnection = new PlayServiceConnection(audioEntity);
        context.bindService(intent, playServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Puts the audios at the head of the playlist and makes the first one current, ready for
     * resume(); when it is the current audio already, playback stays as it is.
     */
    public MediaPlayerManager playOrToggle(List<AudioEntity> audios) {
        if (audios != null && !audios.isEmpty() && !audios.get(0).equals(getCurrentAudio())) {
            PlayerEngine.getInstance().stop();
            addAudiosAt(audios, 0);
            PlayerEngine.getInstance().skipTo(0);
        }
        return this;
    }

    private class PlayServiceConnection implements ServiceConnection {
        private AudioEntity pendingEntity;
        public PlayServiceConnection(AudioEntity entity) {
            this.pendingEntity = entity;
        }
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
           // The audio reaches PlayerEngine only after the bind succeeds, so playback starts once
           // the service exists.
           PlayerEngine.getInstance().play(pendingEntity);

        }
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.e(getClass().getSimpleName(), "service disconnected");
        }
    }


    public void stop() {
        PlayerEngine.getInstance().stop();
        PlayStateNotifier.getInstance().notifyPlayChanged();

    }

    public int getPlaylistSize() {
        return  PlayerEngine.getInstance().getPlaylist().size();
    }

    public AudioEntity getCurrentAudio() {
        return PlayerEngine.getInstance().getCurrentAudio();
    }

    public List<AudioEntity> getPlaylist() {
        return PlayerEngine.getInstance().getPlaylist();
    }

    public MediaPlayerManager setPlaylist(List<AudioEntity> playlist) {
        // Read before clearPlaylist so that the lookup below uses the audio that was current
        // before the rebuild.
        AudioEntity lastAudioEntity = PlayerEngine.getInstance().getCurrentAudio();
        //清空播放列表,重新添加全部节目
        PlayerEngine.getInstance().clearPlaylist();
        if (playlist != null && !playlist.isEmpty()) {
            for (AudioEntity audioEntity : playlist) {
                PlayerEngine.getInstance().addAudio(audioEntity);
            }
            // Located with equals; for example, with B current and a new list A, B, C, location is
            // 1 and playback moves to B.
            int location = playlist.indexOf(lastAudioEntity);
            //存在上一次播放的节目则定位到该节目
            if (location >= 0) {
                PlayerEngine.getInstance().skipTo(location);
            }
            //不存在上一次播放的节目则塞到列表顶部并移动到顶部
            else {
                PlayerEngine.getInstance().insertAudio(lastAudioEntity, 0);
                PlayerEngine.getInstance().skipTo(0);
            }
        }
        return this;
    }


    public float getSpeedFor(float speed) {
        return PlayerEngine.getInstance().getSpeedFor(speed);
    }
    public void setSpeed(float speed) {
        PlayerEngine.getInstance().setSpeed(speed);

    }
    public long getPosition() {
        return PlayerEngine.getInstance().getPosition();
    }

    public int getDefaultPosition() {
        return 0;
    }

    public MediaPlayerManager addAudiosAt(List<AudioEntity> records, int toIndex) {
        if (records != null && !records.isEmpty()) {
            Iterator iterator = records.iterator();
            while (iterator.hasNext()) {
                AudioEntity audioEntity = (AudioEntity) iterator.next();
                // toIndex grows by one for each record, so order is kept: inserting X and Y at 2
                // puts X at 2 and Y at 3.
                PlayerEngine.getInstance().insertAudio(audioEntity,toIndex++);
            }

        }
        return this;
    }

    public void skipToPrevious() {
        PlayerEngine.getInstance().skipToPrevious();
    }

    public void skipToNext() {
        PlayerEngine.getInstance().skipToNext();
    }

    public int getCurrentIndex() {
        return  PlayerEngine.getInstance().getCurrentIndex();
    }

    public void onMessage(String message) {

    }

    public void onReset() {

    }

    public void onRelease() {

    }
}
