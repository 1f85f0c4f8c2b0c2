/*
 * Connects NewsletterDialog to its layout. The constructor assigns the e-mail text field and
 * attaches click listeners that call sure and close, and unbind detaches them and drops the
 * dialog. Each lookup requires the view to exist, so a layout missing one of these ids fails when
 * binding.
 */
package com.qualeno.premium.main.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.premium.ResourceIds;

public class NewsletterDialog_ViewBinding implements Unbinder {
    private NewsletterDialog target;

    private View sureView;
    private View closeView;

    @UiThread
    public NewsletterDialog_ViewBinding(final NewsletterDialog target, View source) {
        this.target = target;

        target.dialogEmail = Utils.findRequiredViewAsType(source, ResourceIds.Id.dialogEmail, "field 'dialogEmail'", TextView.class);
        sureView = Utils.findRequiredView(source, ResourceIds.Id.sure, "method 'sure'");
        // Debouncing means a quick double tap on submit calls sure only once per burst, so it
        // sends one request instead of two.
        sureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.sure();
            }
        });
        closeView = Utils.findRequiredView(source, ResourceIds.Id.close, "method 'close'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.close();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsletterDialog target = this.target;
        // A second unbind throws instead of clearing the views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dialogEmail = null;

        // Detaching the listeners lets the views outlive the dialog without keeping it reachable.
        sureView.setOnClickListener(null);
        sureView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
