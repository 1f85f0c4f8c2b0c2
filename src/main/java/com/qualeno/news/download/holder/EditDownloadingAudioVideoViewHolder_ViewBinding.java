/*
 * Adds the checkbox and state label to the base binding. Both are cleared on unbind before the
 * base unbind clears the shared views.
 */
package com.qualeno.news.download.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.qualeno.news.download.R;

public class EditDownloadingAudioVideoViewHolder_ViewBinding extends BaseAudioVideoViewHolder_ViewBinding {
    private EditDownloadingAudioVideoViewHolder target;


    public EditDownloadingAudioVideoViewHolder_ViewBinding(EditDownloadingAudioVideoViewHolder target, View source) {
        super(target, source);
        this.target = target;
        target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
        target.showState = Utils.findRequiredViewAsType(source, R.id.showState, "field 'showState'", TextView.class);
    }

    @Override
    public void unbind() {
        EditDownloadingAudioVideoViewHolder target = this.target;
        // A null target means unbind has already run, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.cb = null;
        target.showState = null;
        super.unbind();
    }
}
