/*
 * Butter Knife binding for VideoDialog: the constructor finds videoView, which must be a
 * WscnMediaView, and streamStatusLayout in the given root, and fails if either is missing. unbind
 * clears both fields and the stored target, so the dialog drops its view references.
 */
package com.qualeno.liveroom.sub.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.global.media.widget.WscnMediaView;
import com.qualeno.liveroom.R;

public class VideoDialog_ViewBinding implements Unbinder {
    private VideoDialog target;

    @UiThread
    public VideoDialog_ViewBinding(VideoDialog target, View source) {
        this.target = target;
        target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", WscnMediaView.class);
        target.streamStatusLayout = Utils.findRequiredView(source, R.id.streamStatusLayout, "field 'streamStatusLayout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoDialog target = this.target;
        // Unbinding twice throws, because the target was already cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoView = null;
        target.streamStatusLayout = null;
    }
}
