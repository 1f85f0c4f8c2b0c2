/*
 * Connects TicketCheckDialog's view fields and its close handler to a view tree. The constructor
 * looks up each required view by id, casts it to the field's type and puts a debouncing click
 * listener on the close button. unbind reverses this by clearing the dialog's fields and the
 * listener, and it may run only once per binding.
 */
package com.qualeno.order.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.order.R;
import com.qualeno.order.widget.TopRoundCornerImageView;

public class TicketCheckDialog_ViewBinding implements Unbinder {
    private TicketCheckDialog target;

    private View dialogCloseView;

    public TicketCheckDialog_ViewBinding(TicketCheckDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.ticketStatus = Utils.findRequiredViewAsType(source, R.id.ticketStatus, "field 'ticketStatus'", TextView.class);
        target.ticketReceiveStatus = Utils.findRequiredViewAsType(source, R.id.ticketReceiveStatus, "field 'ticketReceiveStatus'", TextView.class);
        target.ticketTime = Utils.findRequiredViewAsType(source, R.id.ticketTime, "field 'ticketTime'", TextView.class);
        target.ticketName = Utils.findRequiredViewAsType(source, R.id.ticketName, "field 'ticketName'", TextView.class);
        target.ticketDesImage = Utils.findRequiredViewAsType(source, R.id.ticketDesImage, "field 'ticketDesImage'", WscnImageView.class);
        target.ticketQrCode = Utils.findRequiredViewAsType(source, R.id.ticketQrCode, "field 'ticketQrCode'", WscnImageView.class);
        target.ticketImage = Utils.findRequiredViewAsType(source, R.id.ticketImage, "field 'ticketImage'", TopRoundCornerImageView.class);
        // The close view is kept in a field so that unbind can remove its listener later.
        view = Utils.findRequiredView(source, R.id.dialogClose, "method 'dialogClose'");
        dialogCloseView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a burst of taps does not
        // call dialogClose many times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.dialogClose();
            }
        });
    }

    @Override
    public void unbind() {
        TicketCheckDialog target = this.target;
        // A second unbind finds target already null and throws, so each binding must be unbound at
        // most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ticketStatus = null;
        target.ticketReceiveStatus = null;
        target.ticketTime = null;
        target.ticketName = null;
        target.ticketDesImage = null;
        target.ticketQrCode = null;
        target.ticketImage = null;

        // Removing the listener drops the click path back to the dialog before the view reference
        // itself is cleared.
        dialogCloseView.setOnClickListener(null);
        this.dialogCloseView = null;
    }
}
