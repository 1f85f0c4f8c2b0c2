/*
 * Wires the seven annotated views of a PremiumLiveViewHolder from a root view and attaches a click
 * listener to the share view that calls responseToShare. The share view is kept in shareView, so
 * unbind can detach that listener as well as clear the holder's fields. Construction throws when
 * any id is absent or a view has a different class than its field.
 */
package com.qualeno.member.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.member.R;

public class PremiumLiveViewHolder_ViewBinding implements Unbinder {
    private PremiumLiveViewHolder target;

    /**
     * Held only so unbind can remove the click listener. The holder's own share field is cleared
     * separately.
     */
    private View shareView;

    public PremiumLiveViewHolder_ViewBinding(final PremiumLiveViewHolder target, View source) {
        this.target = target;

        target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
        target.vipLock = Utils.findRequiredViewAsType(source, R.id.vipLock, "field 'vipLock'", IconView.class);
        target.star = Utils.findRequiredViewAsType(source, R.id.star, "field 'star'", IconView.class);
        View view;
        // The share view is found once and then used both as the field value and as the click
        // source.
        view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'responseToShare'");
        target.share = Utils.castView(view, R.id.share, "field 'share'", IconView.class);
        shareView = view;
        // DebouncingOnClickListener filters rapid repeated taps, so a quick double tap triggers
        // responseToShare once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.responseToShare();
            }
        });
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    }

    @Override
    public void unbind() {
        PremiumLiveViewHolder target = this.target;
        // Calling unbind a second time throws, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.timeTv = null;
        target.vipLock = null;
        target.star = null;
        target.share = null;
        target.contentTv = null;
        target.recyclerView = null;
        target.titleTv = null;

        // Removing the listener drops the anonymous listener's reference to the holder along with
        // the view.
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
