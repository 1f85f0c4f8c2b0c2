/*
 * Looks up the five share card views by id in the given root and assigns them to
 * QuotesShareViewHolder's fields. unbind sets them back to null and can run only once.
 */
package com.qualeno.quotes.Sub.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.quotes.R;

public class QuotesShareViewHolder_ViewBinding implements Unbinder {
    private QuotesShareViewHolder target;

    @UiThread
    public QuotesShareViewHolder_ViewBinding(QuotesShareViewHolder target, View source) {
        this.target = target;

        // Each lookup checks both that the id exists and that the view has the expected class, and
        // throws with the quoted field name otherwise.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.inputText = Utils.findRequiredViewAsType(source, R.id.inputText, "field 'inputText'", TextView.class);
        target.showName = Utils.findRequiredViewAsType(source, R.id.tv_showName, "field 'showName'", TextView.class);
        target.showTitle = Utils.findRequiredViewAsType(source, R.id.showTitle, "field 'showTitle'", TextView.class);
        target.qrCode = Utils.findRequiredViewAsType(source, R.id.qrCode, "field 'qrCode'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuotesShareViewHolder target = this.target;
        // Clearing target first makes any later unbind call throw instead of nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.inputText = null;
        target.showName = null;
        target.showTitle = null;
        target.qrCode = null;
    }
}
