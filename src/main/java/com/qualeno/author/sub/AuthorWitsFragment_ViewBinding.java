/*
 * Binds the fragment's two tab labels, comments and forecast, to their TextViews by id, throwing
 * if either is missing, and unbind nulls them so the fragment keeps no views.
 */
package com.qualeno.author.sub;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.author.R;

/**
 * Binds the views of AuthorWitsFragment that it names with @BindView, from its view.
 */
public class AuthorWitsFragment_ViewBinding implements Unbinder {
    private AuthorWitsFragment target;

    public AuthorWitsFragment_ViewBinding(AuthorWitsFragment target, View source) {
        this.target = target;
        target.tabComments = Utils.findRequiredViewAsType(source, R.id.tab_comments, "field 'tabComments'", android.widget.TextView.class);
        target.tabForecast = Utils.findRequiredViewAsType(source, R.id.tab_forecast, "field 'tabForecast'", android.widget.TextView.class);
    }

    @Override
    public void unbind() {
        AuthorWitsFragment target = this.target;
        // Unbind works once; after target is cleared a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tabComments = null;
        target.tabForecast = null;
    }
}
