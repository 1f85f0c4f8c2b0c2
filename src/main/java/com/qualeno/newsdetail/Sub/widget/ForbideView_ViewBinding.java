/*
 * Connects a ForbideView to its star and font children. The constructor looks up each view, casts
 * it into the target's field and routes its debounced click to the matching handler. unbind undoes
 * this once, clearing the fields and listeners, and throws if it is called again.
 */
package com.qualeno.newsdetail.Sub.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.newsdetail.R;

public class ForbideView_ViewBinding implements Unbinder {
    private ForbideView target;
    private View starView;
    private View fontView;

    public ForbideView_ViewBinding(ForbideView target) {
        // The one-argument form searches the target itself for its child views.
        this(target, target);
    }

    public ForbideView_ViewBinding(final ForbideView target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.star, "field 'star' and method 'responseToBackBtn'");
        target.star = Utils.castView(view, R.id.star, "field 'star'", IconView.class);
        // Kept so unbind can still remove the click listener after the target's field has been
        // cleared.
        starView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.responseToBackBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.font, "field 'font' and method 'responseToShareBtn'");
        target.font = Utils.castView(view, R.id.font, "field 'font'", IconView.class);
        fontView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.responseToShareBtn();
            }
        });
    }

    @Override
    public void unbind() {
        ForbideView target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.star = null;
        target.font = null;

        starView.setOnClickListener(null);
        starView = null;
        fontView.setOnClickListener(null);
        fontView = null;
    }
}
