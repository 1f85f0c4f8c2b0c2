/*
 * Binds the two views of a VideoRelatedHolder in the Butter Knife pattern. The constructor looks
 * up the image and title by id and stores them in the holder's fields, and unbind nulls them
 * again.
 */
package com.qualeno.liveroom.sub.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.liveroom.R;

public class VideoRelatedHolder_ViewBinding implements Unbinder {
    private VideoRelatedHolder target;

    public VideoRelatedHolder_ViewBinding(VideoRelatedHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or of another type; the quoted field
        // name goes into that error.
        target.videoImage = Utils.findRequiredViewAsType(source, R.id.videoImage, "field 'videoImage'", WscnImageView.class);
        target.videoTitle = Utils.findRequiredViewAsType(source, R.id.videoTitle, "field 'videoTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        VideoRelatedHolder target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoImage = null;
        target.videoTitle = null;
    }
}
