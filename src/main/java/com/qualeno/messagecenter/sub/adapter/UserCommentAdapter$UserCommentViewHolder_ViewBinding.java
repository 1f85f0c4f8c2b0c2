/*
 * Connects the six annotated fields of a UserCommentViewHolder to the matching views in its item
 * view, and clears them again on unbind. ButterKnife.bind finds this class by the holder's binary
 * class name plus _ViewBinding and calls this constructor with the item view as source.
 */
package com.qualeno.messagecenter.sub.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.messagecenter.R;

public class UserCommentAdapter$UserCommentViewHolder_ViewBinding implements Unbinder {
    private UserCommentAdapter.UserCommentViewHolder target;

    public UserCommentAdapter$UserCommentViewHolder_ViewBinding(UserCommentAdapter.UserCommentViewHolder target, View source) {
        this.target = target;

        // Each call looks up the id inside source and casts the view to the given type. It throws,
        // naming the quoted field, when the view is missing or of another type.
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
        target.parentCommentLayout = Utils.findRequiredViewAsType(source, R.id.parentCommentLayout, "field 'parentCommentLayout'", ViewGroup.class);
        target.parentCommentTv = Utils.findRequiredViewAsType(source, R.id.parentCommentTv, "field 'parentCommentTv'", TextView.class);
        target.likeCountIv = Utils.findRequiredViewAsType(source, R.id.likeCountIv, "field 'likeCountIv'", IconView.class);
    }

    @Override
    public void unbind() {
        UserCommentAdapter.UserCommentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields makes any later unbind throw instead of repeating the
        // work.
        this.target = null;

        target.content = null;
        target.title = null;
        target.timeTv = null;
        target.parentCommentLayout = null;
        target.parentCommentTv = null;
        target.likeCountIv = null;
    }
}
