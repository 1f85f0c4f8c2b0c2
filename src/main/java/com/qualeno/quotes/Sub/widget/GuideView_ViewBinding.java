/*
 * Connects GuideView's two view fields to views looked up by id in a source view, and clears them
 * again on unbind. The one-argument constructor uses the GuideView itself as the source. unbind
 * may run only once; afterwards both fields are null.
 */
package com.qualeno.quotes.Sub.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.quotes.R;

public class GuideView_ViewBinding implements Unbinder {
    private GuideView target;

    @UiThread
    public GuideView_ViewBinding(GuideView target) {
        this(target, target);
    }

    @UiThread
    public GuideView_ViewBinding(GuideView target, View source) {
        this.target = target;

        target.tvIKnow = Utils.findRequiredViewAsType(source, R.id.tv_i_know, "field 'tvIKnow'", TextView.class);
        target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideView target = this.target;
        // A second unbind finds target already null and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvIKnow = null;
        target.rlParent = null;
    }
}
