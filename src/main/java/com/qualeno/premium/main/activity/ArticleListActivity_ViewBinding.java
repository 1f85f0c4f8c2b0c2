/*
 * Sets ArticleListActivity's titlebar field to the R.id.titlebar view found under a source view,
 * which is the window's decor view when none is given, and sets it back to null on unbind.
 */
package com.qualeno.premium.main.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.premium.R;

public class ArticleListActivity_ViewBinding implements Unbinder {
    private ArticleListActivity target;

    public ArticleListActivity_ViewBinding(ArticleListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ArticleListActivity_ViewBinding(ArticleListActivity target, View source) {
        this.target = target;

        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    }

    @Override
    public void unbind() {
        ArticleListActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of clearing the
        // field again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebar = null;
    }
}
