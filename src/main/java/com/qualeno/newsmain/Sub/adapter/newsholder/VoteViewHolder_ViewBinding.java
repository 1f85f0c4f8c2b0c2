/*
 * Fills and clears the view fields of a VoteViewHolder. The constructor looks up each required
 * child of source by id and casts it to its field's type. unbind sets every field back to null so
 * the holder no longer references the views, and the target field records whether the bindings are
 * still live.
 */
package com.qualeno.newsmain.Sub.adapter.newsholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.global.widget.ImageListView;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.widget.TabVoteView;

public class VoteViewHolder_ViewBinding implements Unbinder {
    private VoteViewHolder target;

    public VoteViewHolder_ViewBinding(VoteViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing from source or the view has another
        // type, and the quoted field name goes into that error message.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.rightTabVoteView = Utils.findRequiredViewAsType(source, R.id.rightVoteView, "field 'rightTabVoteView'", TabVoteView.class);
        target.rightLayout = Utils.findRequiredViewAsType(source, R.id.rightLayout, "field 'rightLayout'", RelativeLayout.class);
        target.leftTabVoteView = Utils.findRequiredViewAsType(source, R.id.leftVoteView, "field 'leftTabVoteView'", TabVoteView.class);
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.leftLayout, "field 'leftLayout'", RelativeLayout.class);
        target.updateTv = Utils.findRequiredViewAsType(source, R.id.updateTv, "field 'updateTv'", TextView.class);
        target.partNumTv = Utils.findRequiredViewAsType(source, R.id.partNumTv, "field 'partNumTv'", TextView.class);
        target.imageListView = Utils.findRequiredViewAsType(source, R.id.imageList, "field 'imageListView'", ImageListView.class);
    }

    @Override
    public void unbind() {
        VoteViewHolder target = this.target;
        // unbind works only once; a second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.rightTabVoteView = null;
        target.rightLayout = null;
        target.leftTabVoteView = null;
        target.leftLayout = null;
        target.updateTv = null;
        target.partNumTv = null;
        target.imageListView = null;
    }
}
