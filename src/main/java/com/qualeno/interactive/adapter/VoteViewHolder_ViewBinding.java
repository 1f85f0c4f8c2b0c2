/*
 * Connects VoteViewHolder's view fields to a layout and later clears them, implementing
 * ButterKnife's Unbinder. The constructor finds each view by id, checks its type and assigns it to
 * the holder's package-visible field. unbind nulls every field and can run only once per binding.
 */
package com.qualeno.interactive.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.interactive.R;
import com.qualeno.interactive.widget.ImageListView;
import com.qualeno.interactive.widget.TabVoteView;

public class VoteViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the holder until unbind; null afterwards marks the binding as cleared.
     */
    private VoteViewHolder target;

    public VoteViewHolder_ViewBinding(VoteViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the id is absent or
        // the view has another class, so a layout mismatch surfaces at bind time.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.rightTabVoteView = Utils.findRequiredViewAsType(source, R.id.rightVoteView, "field 'rightTabVoteView'", TabVoteView.class);
        target.rightLayout = Utils.findRequiredViewAsType(source, R.id.rightLayout, "field 'rightLayout'", RelativeLayout.class);
        target.leftTabVoteView = Utils.findRequiredViewAsType(source, R.id.leftVoteView, "field 'leftTabVoteView'", TabVoteView.class);
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.leftLayout, "field 'leftLayout'", RelativeLayout.class);
        target.updateTv = Utils.findRequiredViewAsType(source, R.id.updateTv, "field 'updateTv'", TextView.class);
        target.partNumTv = Utils.findRequiredViewAsType(source, R.id.partNumTv, "field 'partNumTv'", TextView.class);
        target.imageListView = Utils.findRequiredViewAsType(source, R.id.imageList, "field 'imageListView'", ImageListView.class);
        target.tagTv = Utils.findRequiredViewAsType(source, R.id.tagTv, "field 'tagTv'", TextView.class);
        target.tagIv = Utils.findRequiredViewAsType(source, R.id.tagIv, "field 'tagIv'", WscnImageView.class);
        target.partTv = Utils.findRequiredViewAsType(source, R.id.partTv, "field 'partTv'", TextView.class);
    }

    @Override
    public void unbind() {
        VoteViewHolder target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is detached before the fields are nulled, so later unbind calls hit the check
        // above.
        this.target = null;

        target.titleTv = null;
        target.rightTabVoteView = null;
        target.rightLayout = null;
        target.leftTabVoteView = null;
        target.leftLayout = null;
        target.updateTv = null;
        target.partNumTv = null;
        target.imageListView = null;
        target.tagTv = null;
        target.tagIv = null;
        target.partTv = null;
    }
}
