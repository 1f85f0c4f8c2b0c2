/*
 * Wires a NewGenCouponCodeView's view fields to children found by id under a source view, and
 * sends debounced clicks on the copy-save child to the target's responseToCopySave. The fields are
 * set only once the constructor has run. unbind clears them and removes the click listener, and a
 * second call to unbind throws IllegalStateException.
 */
package com.qualeno.order.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.order.R;

public class NewGenCouponCodeView_ViewBinding implements Unbinder {
    private NewGenCouponCodeView target;
    private View copySaveView;

    public NewGenCouponCodeView_ViewBinding(NewGenCouponCodeView target) {
        // The one-argument form searches for the children inside the target itself.
        this(target, target);
    }

    public NewGenCouponCodeView_ViewBinding(final NewGenCouponCodeView target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.couponCode = Utils.findRequiredViewAsType(source, R.id.couponCode, "field 'couponCode'", TextView.class);
        // The copy-save child is looked up once as a plain View, because it serves both as the
        // typed field and as the click source.
        View view = Utils.findRequiredView(source, R.id.copySave, "field 'copySave' and method 'responseToCopySave'");
        target.copySave = Utils.castView(view, R.id.copySave, "field 'copySave'", TextView.class);
        // This reference is kept so unbind can still reach the view after the target's copySave
        // field has been nulled.
        copySaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.responseToCopySave();
            }
        });
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.logo = Utils.findRequiredView(source, R.id.logo, "field 'logo'");
        target.titleBg = Utils.findRequiredViewAsType(source, R.id.titleBg, "field 'titleBg'", WscnImageView.class);
    }

    @Override
    public void unbind() {
        NewGenCouponCodeView target = this.target;
        // A null target marks bindings that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.price = null;
        target.couponCode = null;
        target.copySave = null;
        target.line = null;
        target.logo = null;
        target.titleBg = null;

        copySaveView.setOnClickListener(null);
        copySaveView = null;
    }
}
