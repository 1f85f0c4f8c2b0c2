/*
 * Ties a CommentViewHolder to its five TextViews. The constructor looks each one up by id in the
 * row's view and stores it on the holder, and unbind clears them again. Build it once per holder
 * and call unbind at most once.
 */
package com.qualeno.author.sub.adapter.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.author.R;

/**
 * Binds the views of CommentViewHolder that it names with @BindView, from its view.
 */
public class CommentViewHolder_ViewBinding implements Unbinder {
    private CommentViewHolder target;

    /**
     * findRequiredViewAsType throws if an id is missing from the layout or its view has another
     * class, so the comment layout must keep all five ids.
     */
    public CommentViewHolder_ViewBinding(CommentViewHolder target, View source) {
        this.target = target;
        target.tvOrigin = Utils.findRequiredViewAsType(source, R.id.tv_origin, "field 'tvOrigin'", android.widget.TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", android.widget.TextView.class);
        target.reply = Utils.findRequiredViewAsType(source, R.id.reply, "field 'reply'", android.widget.TextView.class);
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", android.widget.TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", android.widget.TextView.class);
    }

    @Override
    public void unbind() {
        CommentViewHolder target = this.target;
        // Clearing target first makes a second unbind throw instead of running again; nulling the
        // fields lets the holder drop its views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvOrigin = null;
        target.tvContent = null;
        target.reply = null;
        target.tvTag = null;
        target.tvTime = null;
    }
}
