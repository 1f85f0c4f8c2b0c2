/*
 * Fills the bound fields of AudioRoundControllerView from a source view and connects the play back
 * and play forward buttons to its methods, then undoes both on unbind. The constructor keeps
 * references to the two button views so that unbind can remove their click listeners. Each lookup
 * throws at bind time when an id is missing or the view has the wrong type.
 */
package com.qualeno.podcast.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.global.customView.indicator.MagicIndicator;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.podcast.R;

public class AudioRoundControllerView_ViewBinding implements Unbinder {
    private AudioRoundControllerView target;

    /**
     * These button references are held only so that unbind can detach their listeners.
     */
    private View viewPlayBack;
    private View viewPlayForward;

    public AudioRoundControllerView_ViewBinding(AudioRoundControllerView target) {
        this(target, target);
    }

    /**
     * initView calls ButterKnife.bind(this, this), so target and source are the same view here.
     */
    public AudioRoundControllerView_ViewBinding(final AudioRoundControllerView target, View source) {
        this.target = target;

        View view;
        target.imageView = Utils.findRequiredViewAsType(source,
                R.id.imageBackground, "field 'imageView'", WscnImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source,
                R.id.titleTv, "field 'titleTv'", TextView.class);
        target.subTitleTv = Utils.findRequiredViewAsType(source,
                R.id.subTitleTv, "field 'subTitleTv'", TextView.class);
        target.rectView = Utils.findRequiredViewAsType(source,
                R.id.rectview, "field 'rectView'", VoiceRectView.class);
        target.magic_indicator = Utils.findRequiredViewAsType(source,
                R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
        target.audioViewParent = Utils.findRequiredViewAsType(source,
                R.id.audioViewParent, "field 'audioViewParent'", RelativeLayout.class);
        target.introduce = Utils.findRequiredViewAsType(source,
                R.id.introduce, "field 'introduce'", TextView.class);
        target.introduce_parent = Utils.findRequiredViewAsType(source,
                R.id.introduce_parent, "field 'introduce_parent'", RelativeLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source,
                R.id.scrollView, "field 'scrollView'", PodcastPlayHorizontalView.class);
        target.extraController = Utils.findRequiredViewAsType(source,
                R.id.extraController, "field 'extraController'", AudioPlayerRoundControl.class);
        // The description names the method, so a missing playBack id reports which method could
        // not be bound.
        view = Utils.findRequiredView(source, R.id.playBack, "method 'playBack'");
        viewPlayBack = view;
        // DebouncingOnClickListener ignores clicks that follow right after one it has just
        // handled. A rapid double tap therefore normally seeks only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.playBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.playForward, "method 'playForward'");
        viewPlayForward = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.playForward();
            }
        });
    }

    @Override
    public void unbind() {
        AudioRoundControllerView target = this.target;
        // Unbinding twice throws, because the first call clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.titleTv = null;
        target.subTitleTv = null;
        target.rectView = null;
        target.magic_indicator = null;
        target.audioViewParent = null;
        target.introduce = null;
        target.introduce_parent = null;
        target.scrollView = null;
        target.extraController = null;

        // The listeners are removed before the references are dropped; otherwise the buttons would
        // keep calling into the view after unbind.
        viewPlayBack.setOnClickListener(null);
        viewPlayBack = null;
        viewPlayForward.setOnClickListener(null);
        viewPlayForward = null;
    }
}
