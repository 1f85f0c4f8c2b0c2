/*
 * Fills the five bound fields of ShortVideoViewDelegate by id lookup in a source view, and clears
 * them again in unbind. ButterKnife.bind(target, source) constructs it.
 */
package com.qualeno.liveroom.sub.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.global.media.widget.WscnMediaView;
import com.qualeno.liveroom.R;

public class ShortVideoViewDelegate_ViewBinding implements Unbinder {
    private ShortVideoViewDelegate target;

    @UiThread
    public ShortVideoViewDelegate_ViewBinding(ShortVideoViewDelegate target) {
        // The single-argument form uses the target itself as the view to search.
        this(target, target);
    }

    @UiThread
    public ShortVideoViewDelegate_ViewBinding(ShortVideoViewDelegate target, View source) {
        this.target = target;

        // Throws if the id is absent or the view has another type; the message names the field.
        // confirmToPlay uses findRequiredView because a plain View needs no cast.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", WscnMediaView.class);
        target.adVideoView = Utils.findRequiredViewAsType(source, R.id.adVideoView, "field 'adVideoView'", WscnMediaView.class);
        target.videoLoadingTextView = Utils.findRequiredViewAsType(source, R.id.videoLoadingTextView, "field 'videoLoadingTextView'", TextView.class);
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", RelativeLayout.class);
        target.confirmToPlay = Utils.findRequiredView(source, R.id.confirmToPlay, "field 'confirmToPlay'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ShortVideoViewDelegate target = this.target;
        // Unbinding is one-shot: target is cleared before the fields are nulled, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoView = null;
        target.adVideoView = null;
        target.videoLoadingTextView = null;
        target.parentLayout = null;
        target.confirmToPlay = null;


    }
}
