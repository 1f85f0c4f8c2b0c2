/*
 * Looks up the image, time and content views of a BaseArticleViewHolder in its item view and
 * assigns them to the holder's fields, then clears them on unbind. Each lookup is required and
 * type-checked, so a layout missing one of these ids fails when the binding is constructed.
 * Subclass bindings chain to this one for these shared fields.
 */
package com.qualeno.premium.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.ResourceIds;

public class BaseArticleViewHolder_ViewBinding implements Unbinder {
    private BaseArticleViewHolder target;

    @UiThread
    public BaseArticleViewHolder_ViewBinding(BaseArticleViewHolder target, View source) {
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, ResourceIds.id.image, "field 'image'", WscnImageView.class);
        target.time = Utils.findRequiredViewAsType(source, ResourceIds.id.time, "field 'time'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, ResourceIds.id.content, "field 'content'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseArticleViewHolder target = this.target;
        // The target is dropped after the first call, so a second unbind throws instead of nulling
        // fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.time = null;
        target.content = null;
    }
}
