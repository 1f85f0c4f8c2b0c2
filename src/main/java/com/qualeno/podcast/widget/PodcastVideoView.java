package com.qualeno.podcast.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.qualeno.global.model.news.child.AudioEntity;
import com.qualeno.podcast.playback.MediaPlayerManager;

import tv.danmaku.ijk.media.widget.media.IjkVideoView;

/**
 * The picture of the podcast player's page: a video view on the media of the audio the podcast
 * player has current.
 */
public class PodcastVideoView extends IjkVideoView {

    public PodcastVideoView(Context context) {
        super(context);
    }

    public PodcastVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Points the view at the current audio's media; without a current audio it keeps what it had.
     */
    public void onBindMediaPlayer() {
        AudioEntity audio = MediaPlayerManager.getInstance().getCurrentAudio();
        if (audio != null && !TextUtils.isEmpty(audio.getUri())) {
            setVideoPath(audio.getUri());
        }
    }
}
