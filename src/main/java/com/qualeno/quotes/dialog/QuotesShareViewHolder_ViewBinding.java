/*
 * Fills the five view fields of QuotesShareViewHolder from the card layout and clears them again
 * on unbind. It wires no listeners, so unbinding only nulls fields.
 */
package com.qualeno.quotes.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.quotes.R;

public class QuotesShareViewHolder_ViewBinding implements Unbinder {
    private QuotesShareViewHolder target;

    public QuotesShareViewHolder_ViewBinding(QuotesShareViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view is not of the given class,
        // so a layout change breaks construction at once.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.inputText = Utils.findRequiredViewAsType(source, R.id.inputText, "field 'inputText'", TextView.class);
        target.showName = Utils.findRequiredViewAsType(source, R.id.tv_showName, "field 'showName'", TextView.class);
        target.showTitle = Utils.findRequiredViewAsType(source, R.id.showTitle, "field 'showTitle'", TextView.class);
        target.qrCode = Utils.findRequiredViewAsType(source, R.id.qrCode, "field 'qrCode'", ImageView.class);
    }

    @Override
    public void unbind() {
        QuotesShareViewHolder target = this.target;
        // A second unbind throws because the target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.inputText = null;
        target.showName = null;
        target.showTitle = null;
        target.qrCode = null;
    }
}
