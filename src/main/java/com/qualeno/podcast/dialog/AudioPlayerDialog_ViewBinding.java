/*
 * Binds the player dialog's videoView, titleBar, tipLayout and tipClose fields by id from a source
 * view. The one-argument constructor uses the dialog window's decor view as that source. unbind
 * nulls the four fields; a second call throws IllegalStateException.
 */
package com.qualeno.podcast.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.podcast.R;
import com.qualeno.podcast.widget.AudioRoundControllerView;

/**
 * 播放器页面
 */
@SuppressWarnings("ALL")
public class AudioPlayerDialog_ViewBinding implements Unbinder {
    private AudioPlayerDialog target;

    public AudioPlayerDialog_ViewBinding(AudioPlayerDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public AudioPlayerDialog_ViewBinding(AudioPlayerDialog target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing; the first two also fail if the view has a
        // different type.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", AudioRoundControllerView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", IconView.class);
        target.tipLayout = Utils.findRequiredView(source, R.id.tipLayout, "field 'tipLayout'");
        target.tipClose = Utils.findRequiredView(source, R.id.tipClose, "field 'tipClose'");
    }

    @Override
    public void unbind() {
        AudioPlayerDialog target = this.target;
        // A null target means bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoView = null;
        target.titleBar = null;
        target.tipLayout = null;
        target.tipClose = null;
    }
}
