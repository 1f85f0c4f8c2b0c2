/*
 * Connects the four view fields of a BannerRecyclerViewHolder to views found by id under a source
 * view, and clears them again on unbind.
 */
package com.qualeno.newsmain.Sub.adapter.banneradapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.newsmain.R;

public class BannerRecyclerViewHolder_ViewBinding implements Unbinder {
    private BannerRecyclerViewHolder target;

    public BannerRecyclerViewHolder_ViewBinding(BannerRecyclerViewHolder target, View source) {
        this.target = target;

        // Each lookup is required and typed, so a missing id or a view of another class fails here
        // with the quoted field name in the message.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.news_img, "field 'imageView'", WscnImageView.class);
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
        target.newsContent = Utils.findRequiredViewAsType(source, R.id.newsContent, "field 'newsContent'", TextView.class);
        target.bottom_parent = Utils.findRequiredViewAsType(source, R.id.bottom_parent, "field 'bottom_parent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BannerRecyclerViewHolder target = this.target;
        // A second unbind throws, because the first call sets target to null; after the first call
        // the holder's four view fields are null as well.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.tvTag = null;
        target.newsContent = null;
        target.bottom_parent = null;
    }
}
