/*
 * Extends the base article binding: the super constructor binds image, time and content, then this
 * class adds the load icon, progress ring, state container and status text of a
 * DownloadingArticleViewHolder. unbind clears the subclass fields first and then calls the base
 * unbind, which clears the shared fields and applies its own double-unbind check.
 */
package com.qualeno.premium.main.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.premium.ResourceIds;

public class DownloadingArticleViewHolder_ViewBinding extends BaseArticleViewHolder_ViewBinding {
    /**
     * Held apart from the base class's private target so this class can reach fields that only
     * exist on the subclass.
     */
    private DownloadingArticleViewHolder target;

    @UiThread
    public DownloadingArticleViewHolder_ViewBinding(DownloadingArticleViewHolder target, View source) {
        super(target, source);
        this.target = target;

        target.load = Utils.findRequiredViewAsType(source, ResourceIds.id.load, "field 'load'", IconView.class);
        target.circleProgress = Utils.findRequiredViewAsType(source, ResourceIds.id.circleProgress, "field 'circleProgress'", CircleProgressBar.class);
        target.stateParent = Utils.findRequiredViewAsType(source, ResourceIds.id.stateParent, "field 'stateParent'", FrameLayout.class);
        target.showState = Utils.findRequiredViewAsType(source, ResourceIds.id.showState, "field 'showState'", TextView.class);
    }

    @Override
    public void unbind() {
        DownloadingArticleViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.load = null;
        target.circleProgress = null;
        target.stateParent = null;
        target.showState = null;

        // Runs after the local fields are cleared. The base unbind checks its own target, so each
        // level throws on its own if unbound twice.
        super.unbind();
    }
}
