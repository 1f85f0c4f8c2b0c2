/*
 * Connects ColumnLiveViewHolder's view fields to the views of an inflated row, and later releases
 * them. The constructor stores the holder, then looks up each field's view by id in source with
 * Utils.findRequiredViewAsType. That call throws if a view is missing or has the wrong type, so a
 * layout lacking any id fails right away. The view with id shareIv is assigned to the field named
 * share. unbind sets every field and the stored target to null. A second call to unbind throws
 * IllegalStateException, so it may run only once per binding.
 */
package com.qualeno.follow.adapter.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.follow.R;
import com.qualeno.imageloader.WscnImageView;

public class ColumnLiveViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled; it is null after unbind, which is how a repeated unbind is
     * detected.
     */
    private ColumnLiveViewHolder target;

    public ColumnLiveViewHolder_ViewBinding(ColumnLiveViewHolder target, View source) {
        this.target = target;

        target.sbImageIv = Utils.findRequiredViewAsType(source, R.id.sbImageIv, "field 'sbImageIv'", WscnImageView.class);
        target.sbTitleTv = Utils.findRequiredViewAsType(source, R.id.sbTitleTv, "field 'sbTitleTv'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
        target.commentLayout = Utils.findRequiredViewAsType(source, R.id.commentLayout, "field 'commentLayout'", RelativeLayout.class);
        target.star = Utils.findRequiredViewAsType(source, R.id.star, "field 'star'", IconView.class);
        // The id and the field name differ here: the shareIv view goes into the field share, and
        // the error text names share.
        target.share = Utils.findRequiredViewAsType(source, R.id.shareIv, "field 'share'", IconView.class);
        target.sbTv = Utils.findRequiredViewAsType(source, R.id.sbTv, "field 'sbTv'", TextView.class);
        target.sbLayout = Utils.findRequiredViewAsType(source, R.id.sbLayout, "field 'sbLayout'", RelativeLayout.class);
        target.tagView = Utils.findRequiredViewAsType(source, R.id.tagView, "field 'tagView'", TextView.class);
    }

    @Override
    public void unbind() {
        ColumnLiveViewHolder target = this.target;
        // Reading this.target into a local first lets the fields still be cleared after
        // this.target is set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sbImageIv = null;
        target.sbTitleTv = null;
        target.titleTv = null;
        target.contentTv = null;
        target.recyclerView = null;
        target.timeTv = null;
        target.commentLayout = null;
        target.star = null;
        target.share = null;
        target.sbTv = null;
        target.sbLayout = null;
        target.tagView = null;
    }
}
