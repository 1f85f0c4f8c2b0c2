/*
 * Wires and clears the views of a MorningPostHolder. The constructor finds the contentView child
 * in the source view and stores it on the holder. unbind nulls that field and drops the held
 * target.
 */
package com.qualeno.newsmain.Main.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.widget.MorningPostItemContentView;

public class MorningPostHolder_ViewBinding implements Unbinder {
    private MorningPostHolder target;

    public MorningPostHolder_ViewBinding(MorningPostHolder target, View source) {
        this.target = target;

        target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", MorningPostItemContentView.class);
    }

    @Override
    public void unbind() {
        MorningPostHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentView = null;
    }
}
