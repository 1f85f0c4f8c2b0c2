/*
 * Connects QuoteShareDialog to its inflated layout. It looks up the caption field, wires the
 * cancel and share buttons to the dialog's cancel and responseToShare methods, and undoes all of
 * it on unbind.
 */
package com.qualeno.quotes.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.quotes.R;

public class QuoteShareDialog_ViewBinding implements Unbinder {
    private QuoteShareDialog target;

    private View viewCancel;
    private View viewShare;

    public QuoteShareDialog_ViewBinding(final QuoteShareDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the layout lacks the id, naming the field or method in the
        // message.
        target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
        view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
        viewCancel = view;
        // The debouncing listener stops a quick double tap from running the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.share, "method 'responseToShare'");
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.responseToShare();
            }
        });
    }

    @Override
    public void unbind() {
        QuoteShareDialog target = this.target;
        // Unbinding twice is an error; because the target is cleared first, a second call fails
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et = null;

        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
    }
}
