/*
 * Ties a DiscussionViewHolder to its views: two TextViews for time and username, the origin
 * RelativeLayout with its title TextView, and an IconView for the count. The constructor stores
 * each one on the holder, and unbind clears them.
 */
package com.qualeno.author.sub.adapter.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.author.R;

/**
 * Binds the views of DiscussionViewHolder that it names with @BindView, from its view.
 */
public class DiscussionViewHolder_ViewBinding implements Unbinder {
    private DiscussionViewHolder target;

    /**
     * Each lookup throws if the discussion layout lacks the id or the view there is of another
     * class, for example if count were not an IconView.
     */
    public DiscussionViewHolder_ViewBinding(DiscussionViewHolder target, View source) {
        this.target = target;
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", android.widget.TextView.class);
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", android.widget.TextView.class);
        target.layoutOrigin = Utils.findRequiredViewAsType(source, R.id.layout_origin, "field 'layoutOrigin'", android.widget.RelativeLayout.class);
        target.tvOrigin = Utils.findRequiredViewAsType(source, R.id.tv_origin, "field 'tvOrigin'", android.widget.TextView.class);
        target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", com.qualeno.baseui.customView.IconView.class);
    }

    @Override
    public void unbind() {
        DiscussionViewHolder target = this.target;
        // Clearing target first makes a repeat unbind throw; nulling the fields lets the holder
        // drop its views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvTime = null;
        target.tvUsername = null;
        target.layoutOrigin = null;
        target.tvOrigin = null;
        target.count = null;
    }
}
