/*
 * Connects ColumnArticleViewHolder's view fields to the views of an inflated row, and later
 * releases them. The constructor stores the holder, then looks up each field's view by id in
 * source with Utils.findRequiredViewAsType. That call throws if a view is missing or has the wrong
 * type, so a layout that lacks any of these ids fails right away. unbind sets every field and the
 * stored target to null. A second call to unbind finds target already null and throws
 * IllegalStateException, so it may run only once per binding.
 */
package com.qualeno.follow.adapter.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.follow.R;
import com.qualeno.imageloader.WscnImageView;

public class ColumnArticleViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled; it is null after unbind, which is how a repeated unbind
     * is detected.
     */
    private ColumnArticleViewHolder target;

    public ColumnArticleViewHolder_ViewBinding(ColumnArticleViewHolder target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when the view is absent or of
        // another type.
        target.sbImageIv = Utils.findRequiredViewAsType(source, R.id.sbImageIv, "field 'sbImageIv'", WscnImageView.class);
        target.sbTitleTv = Utils.findRequiredViewAsType(source, R.id.sbTitleTv, "field 'sbTitleTv'", TextView.class);
        target.sbTv = Utils.findRequiredViewAsType(source, R.id.sbTv, "field 'sbTv'", IconView.class);
        target.sbLayout = Utils.findRequiredViewAsType(source, R.id.sbLayout, "field 'sbLayout'", RelativeLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", WscnImageView.class);
        target.tagView = Utils.findRequiredViewAsType(source, R.id.tagView, "field 'tagView'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
        target.commentLayout = Utils.findRequiredViewAsType(source, R.id.commentLayout, "field 'commentLayout'", RelativeLayout.class);
        target.star = Utils.findRequiredViewAsType(source, R.id.star, "field 'star'", IconView.class);
        target.shareIv = Utils.findRequiredViewAsType(source, R.id.shareIv, "field 'shareIv'", IconView.class);
        target.commentCountTv = Utils.findRequiredViewAsType(source, R.id.commentCountTv, "field 'commentCountTv'", TextView.class);
    }

    @Override
    public void unbind() {
        ColumnArticleViewHolder target = this.target;
        // The local copy lets the fields be cleared after this.target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sbImageIv = null;
        target.sbTitleTv = null;
        target.sbTv = null;
        target.sbLayout = null;
        target.title = null;
        target.imageView = null;
        target.tagView = null;
        target.timeTv = null;
        target.commentLayout = null;
        target.star = null;
        target.shareIv = null;
        target.commentCountTv = null;
    }
}
