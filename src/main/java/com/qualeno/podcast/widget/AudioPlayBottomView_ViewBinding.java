/*
 * Fills the eight AudioPlayBottomView view fields with views found by id under a source view, and
 * unbind clears them again. A required lookup that finds no view, or a view of the wrong type,
 * fails with an error naming the field.
 */
package com.qualeno.podcast.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.podcast.R;

public class AudioPlayBottomView_ViewBinding implements Unbinder {
    private AudioPlayBottomView target;

    public AudioPlayBottomView_ViewBinding(AudioPlayBottomView target) {
        // Uses the target itself as the source, so lookups search the target's own subtree.
        this(target, target);
    }

    public AudioPlayBottomView_ViewBinding(AudioPlayBottomView target, View source) {
        this.target = target;

        // The quoted field name only labels the error raised when the id is missing or the type
        // does not match.
        target.audioImage = Utils.findRequiredViewAsType(source, R.id.audioImage, "field 'audioImage'", WscnImageView.class);
        target.audioTitle = Utils.findRequiredViewAsType(source, R.id.audioTitle, "field 'audioTitle'", TextView.class);
        target.audioDesc = Utils.findRequiredViewAsType(source, R.id.audioDesc, "field 'audioDesc'", TextView.class);
        target.audioSize = Utils.findRequiredViewAsType(source, R.id.audioSize, "field 'audioSize'", TextView.class);
        target.audioPlayBtn = Utils.findRequiredViewAsType(source, R.id.audioPlayBtn, "field 'audioPlayBtn'", IconView.class);
        // mainView and playContent are plain Views, so no type check is needed.
        target.mainView = Utils.findRequiredView(source, R.id.mainView, "field 'mainView'");
        target.playContent = Utils.findRequiredView(source, R.id.playContent, "field 'playContent'");
        target.iconClose = Utils.findRequiredViewAsType(source, R.id.iconClose, "field 'iconClose'", IconView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is cleared first, so a second unbind finds
        // null and throws. The view's fields are then nulled through the local.
        AudioPlayBottomView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.audioImage = null;
        target.audioTitle = null;
        target.audioDesc = null;
        target.audioSize = null;
        target.audioPlayBtn = null;
        target.mainView = null;
        target.playContent = null;
        target.iconClose = null;
    }
}
