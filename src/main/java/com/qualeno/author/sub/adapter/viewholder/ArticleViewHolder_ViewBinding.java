/*
 * Looks up the three views of an ArticleViewHolder by id inside a source view and assigns them to
 * the holder's fields. unbind() nulls them again and can run only once.
 */
package com.qualeno.author.sub.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.author.R;
import com.qualeno.imageloader.WscnImageView;

public class ArticleViewHolder_ViewBinding implements Unbinder {
    private ArticleViewHolder target;

    @UiThread
    public ArticleViewHolder_ViewBinding(ArticleViewHolder target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if the id is absent or the view is not of
        // the given class, and the quoted field name appears in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imgColumnist = Utils.findRequiredViewAsType(source, R.id.img_columnist, "field 'imgColumnist'", WscnImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticleViewHolder target = this.target;
        // Clearing this.target before the fields lets a second unbind() call detect the first and
        // throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.imgColumnist = null;
        target.tvTime = null;
    }
}
