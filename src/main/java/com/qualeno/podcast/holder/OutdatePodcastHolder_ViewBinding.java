/*
 * Wires the card holder's image, play, subtitle and title fields to their views under the given
 * view, and routes clicks on the play view to responseToPlay through a DebouncingOnClickListener.
 * unbind nulls the fields, detaches the click listener and throws if it is called twice.
 */
package com.qualeno.podcast.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.OverlayImageView;
import com.qualeno.podcast.R;

public class OutdatePodcastHolder_ViewBinding implements Unbinder {
    private OutdatePodcastHolder target;

    private View playClickView;

    public OutdatePodcastHolder_ViewBinding(final OutdatePodcastHolder target, View source) {
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", OverlayImageView.class);
        View play;
        // Found first without a type check because the same view serves both the play field and
        // the click handler; castView then checks that it is an IconView.
        play = Utils.findRequiredView(source, R.id.play, "field 'play' and method 'responseToPlay'");
        target.play = Utils.castView(play, R.id.play, "field 'play'", IconView.class);
        // Kept so that unbind can remove the click listener after the target's fields are cleared.
        playClickView = play;
        play.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.responseToPlay();
            }
        });
        target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        OutdatePodcastHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.play = null;
        target.subTitle = null;
        target.title = null;

        playClickView.setOnClickListener(null);
        playClickView = null;
    }
}
