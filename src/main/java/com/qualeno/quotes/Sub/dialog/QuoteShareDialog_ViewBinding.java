/*
 * Connects QuoteShareDialog to its layout by finding the caption field and the cancel and share
 * buttons in the given root view, and routing their clicks to the dialog's cancel and
 * responseToShare methods. unbind reverses this and may run only once.
 */
package com.qualeno.quotes.Sub.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.quotes.R;

public class QuoteShareDialog_ViewBinding implements Unbinder {

    private QuoteShareDialog target;

    private View _Cancel;

    private View _Share;


    @UiThread
    public QuoteShareDialog_ViewBinding(final QuoteShareDialog target, View source) {
        this.target = target;

        // The required lookup throws if the id is missing or the view is not an EditText, so a
        // wrong layout fails at bind time rather than later.
        target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
        _Cancel = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
        // The debouncing listener drops rapid repeat clicks, so one quick double tap does not
        // start two shares.
        _Cancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) { target.cancel(); }
        });
        _Share = Utils.findRequiredView(source, R.id.share, "method 'responseToShare'");
        _Share.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) { target.responseToShare(); }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QuoteShareDialog target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et = null;
        // Listeners are removed so the buttons no longer hold a reference to the dialog.
        _Cancel.setOnClickListener(null);
        _Cancel = null;
        _Share.setOnClickListener(null);
        _Share = null;
    }

}
