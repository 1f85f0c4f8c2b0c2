/*
 * Fills the three view fields of a hot-theme row holder by id when created and sets them back to
 * null on unbind.
 */
package com.qualeno.follow.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.widget.OverlayImageView;
import com.qualeno.follow.R;

public class HotThemeAdapter$HotThemeViewHolder_ViewBinding implements Unbinder {
    private HotThemeAdapter.HotThemeViewHolder target;

    public HotThemeAdapter$HotThemeViewHolder_ViewBinding(HotThemeAdapter.HotThemeViewHolder target,
            View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from source or the view has another
        // type; the quoted field name is used in that error message.
        target.imageIv = Utils.findRequiredViewAsType(source, R.id.imageIv, "field 'imageIv'", OverlayImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.followBtn = Utils.findRequiredViewAsType(source, R.id.followBtn, "field 'followBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        HotThemeAdapter.HotThemeViewHolder target = this.target;
        // Because target is set to null on the first call, a second unbind throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageIv = null;
        target.titleTv = null;
        target.followBtn = null;
    }
}
