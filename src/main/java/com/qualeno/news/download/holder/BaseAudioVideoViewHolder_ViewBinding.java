/*
 * Connects the three views of BaseAudioVideoViewHolder to its fields by id and clears them again
 * on unbind. Each lookup fails if the view is missing or has the wrong type.
 */
package com.qualeno.news.download.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.global.widget.ProgressWscnImageView;
import com.qualeno.news.download.R;

public class BaseAudioVideoViewHolder_ViewBinding implements Unbinder {
    private BaseAudioVideoViewHolder target;


    public BaseAudioVideoViewHolder_ViewBinding(BaseAudioVideoViewHolder target, View source) {
        this.target = target;
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ProgressWscnImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseAudioVideoViewHolder target = this.target;
        // target is cleared first, so a second unbind throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.image = null;
        target.titleTv = null;
        target.desc = null;

    }
}
