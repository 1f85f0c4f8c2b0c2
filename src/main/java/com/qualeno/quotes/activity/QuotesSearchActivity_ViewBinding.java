/*
 * Binds QuotesSearchActivity's four view fields by id and links the cancel view's click to its
 * cannel method through a DebouncingOnClickListener. Utils.findRequiredView and
 * findRequiredViewAsType throw when a view is missing or has the wrong type. unbind sets the
 * fields back to null, detaches the click listener and drops the activity reference; calling it a
 * second time throws IllegalStateException.
 */
package com.qualeno.quotes.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.baseui.widget.EditTextWithDel;
import com.qualeno.quotes.R;

public class QuotesSearchActivity_ViewBinding implements Unbinder {
    private QuotesSearchActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View cancelView;

    public QuotesSearchActivity_ViewBinding(QuotesSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public QuotesSearchActivity_ViewBinding(final QuotesSearchActivity target, View source) {
        this.target = target;

        View view;
        target.mEdtQuery = Utils.findRequiredViewAsType(source, R.id.edt_query, "field 'mEdtQuery'", EditTextWithDel.class);
        // The view is looked up once and then used for both the field and the click listener.
        view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'cannel'");
        target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", TextView.class);
        cancelView = view;
        // Repeat clicks that arrive before the first one is handled are dropped, so a double tap
        // calls cannel once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.cannel();
            }
        });
        target.mRlDateView = Utils.findRequiredViewAsType(source, R.id.rl_date_view, "field 'mRlDateView'", RelativeLayout.class);
        target.mRlPreviewHistoryView = Utils.findRequiredViewAsType(source, R.id.rl_preview_history_view, "field 'mRlPreviewHistoryView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        QuotesSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEdtQuery = null;
        target.mCancel = null;
        target.mRlDateView = null;
        target.mRlPreviewHistoryView = null;

        // Removing the listener ends the view's hold on the activity through the anonymous
        // listener.
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
