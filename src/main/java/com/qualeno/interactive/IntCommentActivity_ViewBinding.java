/*
 * Binds the activity's required commentEditText view, found in the given root or by default in the
 * window's decor view. unbind nulls the field and drops the target, and a second unbind throws
 * IllegalStateException.
 */
package com.qualeno.interactive;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class IntCommentActivity_ViewBinding implements Unbinder {
    private IntCommentActivity target;

    public IntCommentActivity_ViewBinding(IntCommentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public IntCommentActivity_ViewBinding(IntCommentActivity target, View source) {
        this.target = target;

        // Fails when the view is missing or is not a TextView.
        target.commentEditText = Utils.findRequiredViewAsType(source, R.id.commentEditText, "field 'commentEditText'", TextView.class);
    }

    @Override
    public void unbind() {
        IntCommentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commentEditText = null;
    }
}
