/*
 * Fills the header's view fields from an inflated layout and routes clicks on the like, detail and
 * share views to like(), expand() and share(). Every lookup is a required one, so a missing or
 * wrongly typed view fails at bind time with a message naming the field or method. The clickable
 * views are kept so that unbind can detach their listeners. unbind then clears every bound field,
 * and calling it a second time throws IllegalStateException.
 */
package com.qualeno.liveroom.sub.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.liveroom.R;

public class RelatedVideoHeaderView_ViewBinding implements Unbinder {
    private RelatedVideoHeaderView target;

    private View likeView;

    private View detailView;

    private View shareView;

    public RelatedVideoHeaderView_ViewBinding(RelatedVideoHeaderView target, View source) {
        this.target = target;

        View view;
        target.videoTitle = Utils.findRequiredViewAsType(source, R.id.videoTitle, "field 'videoTitle'", TextView.class);
        target.videoDes = Utils.findRequiredViewAsType(source, R.id.videoDes, "field 'videoDes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.videoLike, "field 'videoLike' and method 'like'");
        target.videoLike = Utils.castView(view, R.id.videoLike, "field 'videoLike'", IconView.class);
        likeView = view;
        // DebouncingOnClickListener ignores a second click that arrives before the main thread has
        // finished with the first, so a quick double tap calls like() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.like();
            }
        });
        view = Utils.findRequiredView(source, R.id.videoDetail, "field 'videoDetail' and method 'expand'");
        target.videoDetail = Utils.castView(view, R.id.videoDetail, "field 'videoDetail'", IconView.class);
        detailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.expand();
            }
        });
        target.videoDetailDesTv = Utils.findRequiredViewAsType(source, R.id.videoDetailDesTv, "field 'videoDetailDesTv'", TextView.class);
        // The share view has no field in the target. It is looked up only to attach the listener
        // and is kept so unbind can remove it.
        view = Utils.findRequiredView(source, R.id.videoShare, "method 'share'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.share();
            }
        });
    }

    @Override
    public void unbind() {
        // target is nulled before the fields are cleared, so a second call finds it null and
        // throws.
        RelatedVideoHeaderView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoTitle = null;
        target.videoDes = null;
        target.videoLike = null;
        target.videoDetail = null;
        target.videoDetailDesTv = null;

        // The listeners are removed through the stored views, because the target's own fields for
        // those views are already cleared.
        likeView.setOnClickListener(null);
        likeView = null;
        detailView.setOnClickListener(null);
        detailView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
