/*
 * A ButterKnife binding class for FollowedColumnViewHolder. The constructor looks up the five row
 * views and assigns them to the holder's fields, and unbind sets them back to null.
 */
package com.qualeno.follow.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.follow.R;
import com.qualeno.imageloader.WscnImageView;

public class FollowedColumnViewHolder_ViewBinding implements Unbinder {
    private FollowedColumnViewHolder target;

    public FollowedColumnViewHolder_ViewBinding(FollowedColumnViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view has a different type, so the row
        // layout must contain all five views.
        target.imageIv = Utils.findRequiredViewAsType(source, R.id.imageIv, "field 'imageIv'", WscnImageView.class);
        target.subscribe = Utils.findRequiredViewAsType(source, R.id.subscribe, "field 'subscribe'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
        target.pushIv = Utils.findRequiredViewAsType(source, R.id.pushIv, "field 'pushIv'", IconView.class);
    }

    @Override
    public void unbind() {
        FollowedColumnViewHolder target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageIv = null;
        target.subscribe = null;
        target.title = null;
        target.desc = null;
        target.pushIv = null;
    }
}
