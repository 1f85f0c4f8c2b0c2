/*
 * Adds the showState label to the base binding. The base constructor binds the shared views first,
 * and unbind clears showState before passing the rest to the base unbind.
 */
package com.qualeno.news.download.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.qualeno.news.download.R;

public class DownloadingAudioVideoViewHolder_ViewBinding extends BaseAudioVideoViewHolder_ViewBinding {
    private DownloadingAudioVideoViewHolder target;


    public DownloadingAudioVideoViewHolder_ViewBinding(DownloadingAudioVideoViewHolder target, View source) {
        super(target, source);
        this.target = target;

        target.showState = Utils.findRequiredViewAsType(source, R.id.showState, "field 'showState'", TextView.class);
    }

    @Override
    public void unbind() {
        DownloadingAudioVideoViewHolder target = this.target;
        // This class keeps its own target, separate from the base class's, so each level checks
        // its own repeat-unbind guard.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.showState = null;
        super.unbind();
    }
}
