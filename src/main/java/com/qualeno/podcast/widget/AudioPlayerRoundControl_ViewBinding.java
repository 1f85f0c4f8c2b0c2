/*
 * Connects the bound view fields of AudioPlayerRoundControl to views found under a source view,
 * and clears them again on unbind. The constructor looks up each id and stores the typed view in
 * the matching field. unbind nulls every field and can succeed only once per binding.
 */
package com.qualeno.podcast.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.podcast.R;

public class AudioPlayerRoundControl_ViewBinding implements Unbinder {
    private AudioPlayerRoundControl target;

    /**
     * Uses the target itself as the root to search, which fits a view that holds its own layout.
     */
    public AudioPlayerRoundControl_ViewBinding(AudioPlayerRoundControl target) {
        this(target, target);
    }

    public AudioPlayerRoundControl_ViewBinding(AudioPlayerRoundControl target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type. A
        // layout that lacks any of these ids therefore fails at bind time, not later through a
        // null field.
        target.iconDownload = Utils.findRequiredViewAsType(source, R.id.downloadIv, "field 'iconDownload'", IconView.class);
        target.playSpeed = Utils.findRequiredViewAsType(source, R.id.playSpeed, "field 'playSpeed'", TextView.class);
        target.audioTimer = Utils.findRequiredViewAsType(source, R.id.audioTimer, "field 'audioTimer'", TextView.class);
        // speedLayout and icon_timer are declared as plain View, so these two lookups skip the
        // type check.
        target.speedLayout = Utils.findRequiredView(source, R.id.speedLayout, "field 'speedLayout'");
        target.downloadProgress = Utils.findRequiredViewAsType(source, R.id.downloadProgress, "field 'downloadProgress'", CircleProgressBar.class);
        target.iconList = Utils.findRequiredViewAsType(source, R.id.icon_list, "field 'iconList'", IconView.class);
        target.icon_timer = Utils.findRequiredView(source, R.id.icon_timer, "field 'icon_timer'");
    }

    @Override
    public void unbind() {
        AudioPlayerRoundControl target = this.target;
        // A second unbind throws, because the first call clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconDownload = null;
        target.playSpeed = null;
        target.audioTimer = null;
        target.speedLayout = null;
        target.downloadProgress = null;
        target.iconList = null;
        target.icon_timer = null;
    }
}
