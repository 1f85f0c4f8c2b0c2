/*
 * Ties a PredictionViewHolder to its six views: a ViewStub, a title TextView, an ImageView, two
 * IconViews, and the choice TextView. The constructor stores each one on the holder, and unbind
 * sets them back to null.
 */
package com.qualeno.author.sub.adapter.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.author.R;

/**
 * Binds the views of PredictionViewHolder that it names with @BindView, from its view.
 */
public class PredictionViewHolder_ViewBinding implements Unbinder {
    private PredictionViewHolder target;

    /**
     * Every lookup throws if the prediction layout lacks that id or holds another view class
     * there. topView is stored as the ViewStub itself, before any inflation.
     */
    public PredictionViewHolder_ViewBinding(PredictionViewHolder target, View source) {
        this.target = target;
        target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", android.view.ViewStub.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", android.widget.TextView.class);
        target.imgContent = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'imgContent'", android.widget.ImageView.class);
        target.iconCount = Utils.findRequiredViewAsType(source, R.id.icon_count, "field 'iconCount'", com.qualeno.baseui.customView.IconView.class);
        target.iconType = Utils.findRequiredViewAsType(source, R.id.icon_type, "field 'iconType'", com.qualeno.baseui.customView.IconView.class);
        target.choice = Utils.findRequiredViewAsType(source, R.id.choice, "field 'choice'", android.widget.TextView.class);
    }

    @Override
    public void unbind() {
        PredictionViewHolder target = this.target;
        // Clearing target first makes a second unbind throw; nulling the fields lets the holder
        // drop the row's views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.topView = null;
        target.tvTitle = null;
        target.imgContent = null;
        target.iconCount = null;
        target.iconType = null;
        target.choice = null;
    }
}
