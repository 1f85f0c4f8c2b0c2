/*
 * Binds GiftSuccessActivity's eight view fields by id with a type check and nulls them on unbind,
 * using the same one-time unbind pattern as the other bindings.
 */
package com.qualeno.premium.main.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R;
import com.qualeno.premium.main.widget.BookView;

public class GiftSuccessActivity_ViewBinding implements Unbinder {
    private GiftSuccessActivity target;

    public GiftSuccessActivity_ViewBinding(GiftSuccessActivity target) {
        // Searches the decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public GiftSuccessActivity_ViewBinding(GiftSuccessActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.successHint = Utils.findRequiredViewAsType(source, R.id.successHint, "field 'successHint'", TextView.class);
        target.subTv = Utils.findRequiredViewAsType(source, R.id.subTv, "field 'subTv'", TextView.class);
        // imageLayout is declared as BookView, so a layout that uses another class under this id
        // fails here.
        target.imageLayout = Utils.findRequiredViewAsType(source, R.id.imageLayout, "field 'imageLayout'", BookView.class);
        target.shareTv = Utils.findRequiredViewAsType(source, R.id.shareTv, "field 'shareTv'", TextView.class);
        target.passwordTv = Utils.findRequiredViewAsType(source, R.id.passwordTv, "field 'passwordTv'", TextView.class);
        target.imageBg = Utils.findRequiredViewAsType(source, R.id.imageBg, "field 'imageBg'", WscnImageView.class);
        target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        GiftSuccessActivity target = this.target;
        // target is nulled before the fields, so a second unbind is rejected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.successHint = null;
        target.subTv = null;
        target.imageLayout = null;
        target.shareTv = null;
        target.passwordTv = null;
        target.imageBg = null;
        target.parent = null;
    }
}
