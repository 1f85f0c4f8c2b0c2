/*
 * Ties a ResponseViewHolder to its views: TextViews for time, username, tag and content, plus the
 * origin RelativeLayout and its title TextView. The constructor stores each one on the holder, and
 * unbind sets them back to null.
 */
package com.qualeno.author.sub.adapter.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.author.R;

/**
 * Binds the views of ResponseViewHolder that it names with @BindView, from its view.
 */
public class ResponseViewHolder_ViewBinding implements Unbinder {
    private ResponseViewHolder target;

    /**
     * Each lookup throws if the response layout lacks the id or the view is of another class, so
     * the layout must keep all six ids.
     */
    public ResponseViewHolder_ViewBinding(ResponseViewHolder target, View source) {
        this.target = target;
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", android.widget.TextView.class);
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", android.widget.TextView.class);
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", android.widget.TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", android.widget.TextView.class);
        target.layoutOrigin = Utils.findRequiredViewAsType(source, R.id.layout_origin, "field 'layoutOrigin'", android.widget.RelativeLayout.class);
        target.tvOrigin = Utils.findRequiredViewAsType(source, R.id.tv_origin, "field 'tvOrigin'", android.widget.TextView.class);
    }

    @Override
    public void unbind() {
        ResponseViewHolder target = this.target;
        // Clearing target first makes a repeat unbind throw; nulling the fields lets the holder
        // release the row's views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvTime = null;
        target.tvUsername = null;
        target.tvTag = null;
        target.tvContent = null;
        target.layoutOrigin = null;
        target.tvOrigin = null;
    }
}
