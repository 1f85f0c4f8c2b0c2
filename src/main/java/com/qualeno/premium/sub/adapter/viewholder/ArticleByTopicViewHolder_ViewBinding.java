/*
 * Looks up the article-by-topic row's views under a source view when constructed, and nulls them
 * on unbind. A missing id or wrong view class makes the lookup throw, so the row layout must keep
 * these ids and types. The stored target records whether bindings are live, and a second unbind
 * throws.
 */
package com.qualeno.premium.sub.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R;

public class ArticleByTopicViewHolder_ViewBinding implements Unbinder {
    private ArticleByTopicViewHolder target;

    @UiThread
    public ArticleByTopicViewHolder_ViewBinding(ArticleByTopicViewHolder target,
                                                View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", WscnImageView.class);
        target.premiumTv = Utils.findRequiredViewAsType(source, R.id.premiumTv, "field 'premiumTv'", TextView.class);
        // The divider field is a plain View, so the untyped lookup is used and no class check is
        // made.
        target.bottomDivider = Utils.findRequiredView(source, R.id.bottomDivider, "field 'bottomDivider'");
        target.articleTitleTv = Utils.findRequiredViewAsType(source, R.id.articleTitleTv, "field 'articleTitleTv'", TextView.class);
        target.tagTv = Utils.findRequiredViewAsType(source, R.id.tagTv, "field 'tagTv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ArticleByTopicViewHolder target = this.target;
        // A null target means unbind already ran once for this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.premiumTv = null;
        target.bottomDivider = null;
        target.articleTitleTv = null;
        target.tagTv = null;
    }
}
