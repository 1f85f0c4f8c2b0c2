/*
 * ButterKnife binding for EmojiView: it looks up the two @BindView fields by id in the given
 * source view and clears them again on unbind.
 */
package com.qualeno.global.widget;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.widget.LoopBannerView;
import com.qualeno.global.R;
import com.qualeno.global.customView.indicator.MagicIndicator;

public class EmojiView_ViewBinding implements Unbinder {

    private EmojiView target;

    @UiThread
    public EmojiView_ViewBinding(EmojiView target) {
        // The one-argument form searches the target view itself.
        this(target, target);
    }

    @UiThread
    public EmojiView_ViewBinding(EmojiView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or has another type, and the string
        // names the field in that message.
        target.loopView = Utils.findRequiredViewAsType(source, R.id.loopView, "field 'loopView'", LoopBannerView.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    }

    @Override
    public void unbind() {
        EmojiView target = this.target;
        // A second unbind throws, since target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loopView = null;
        target.indicator = null;
    }
}
