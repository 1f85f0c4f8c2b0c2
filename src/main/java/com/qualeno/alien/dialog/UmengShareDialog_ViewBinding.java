/*
 * Binds UmengShareDialog's adIv and shareContentTv fields from the root view. Binding fails if
 * either id is missing or its view has the wrong type. unbind clears both fields once.
 */
package com.qualeno.alien.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.alien.R;
import com.qualeno.imageloader.WscnImageView;

public class UmengShareDialog_ViewBinding implements Unbinder {
    private UmengShareDialog target;

    public UmengShareDialog_ViewBinding(UmengShareDialog target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.adIv, "field 'imageView'", WscnImageView.class);
        target.shareContentTv = Utils.findRequiredViewAsType(source, R.id.shareContentTv, "field 'shareContentTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // A local copy is kept so the target's fields can still be cleared after this.target has
        // been nulled for the repeat check.
        UmengShareDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.shareContentTv = null;
    }
}
