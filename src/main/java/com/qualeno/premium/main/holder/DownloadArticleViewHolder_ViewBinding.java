/*
 * Binds the image, time, content and load views of a DownloadArticleViewHolder from its item view
 * and nulls them on unbind. Every lookup is required and type-checked, so a layout that lacks one
 * of these ids or holds another view type fails when the binding is created, not on first use.
 */
package com.qualeno.premium.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.ResourceIds;

public class DownloadArticleViewHolder_ViewBinding implements Unbinder {
    private DownloadArticleViewHolder target;

    @UiThread
    public DownloadArticleViewHolder_ViewBinding(DownloadArticleViewHolder target, View source) {
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, ResourceIds.id.image, "field 'image'", WscnImageView.class);
        target.time = Utils.findRequiredViewAsType(source, ResourceIds.id.time, "field 'time'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, ResourceIds.id.content, "field 'content'", TextView.class);
        // load must be an IconView because the holder sets icon text and colour on it.
        target.load = Utils.findRequiredViewAsType(source, ResourceIds.id.load, "field 'load'", IconView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadArticleViewHolder target = this.target;
        // Guards against a second unbind after the target has been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.time = null;
        target.content = null;
        target.load = null;
    }
}
