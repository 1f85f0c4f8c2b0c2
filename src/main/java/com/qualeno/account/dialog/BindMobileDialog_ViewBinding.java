/*
 * Finds BindMobileDialog's views in source by id and puts the two EditTexts and two TextViews into
 * the dialog's fields. Taps on the send, bind and dismiss views all go to the dialog's one
 * onClick, which tells them apart by the view passed in. The three clicked views are kept so that
 * unbind can detach their listeners. unbind nulls the dialog's fields and may run only once.
 */
package com.qualeno.account.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.account.R;

/**
 * ViewBinding of BindMobileDialog: its two fields, its two buttons and the close view.
 */
public class BindMobileDialog_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private BindMobileDialog target;

    /**
     * These three views are kept only so that unbind can remove their listeners.
     */
    private View sendMsgBtnView;
    private View bindBtnView;
    private View dismissView;

    public BindMobileDialog_ViewBinding(final BindMobileDialog target, View source) {
        this.target = target;

        View view;
        target.mobileEditText = Utils.findRequiredViewAsType(source, R.id.mobileEditText, "field 'mobileEditText'", EditText.class);
        target.msgEditText = Utils.findRequiredViewAsType(source, R.id.msgEditText, "field 'msgEditText'", EditText.class);
        // A missing id raises an error whose text is this description.
        view = Utils.findRequiredView(source, R.id.sendMsgBtn, "field 'sendMsgBtn' and method 'onClick'");
        target.sendMsgBtn = Utils.castView(view, R.id.sendMsgBtn, "field 'sendMsgBtn'", TextView.class);
        sendMsgBtnView = view;
        // A debouncing listener lets a quick double tap reach onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bindBtn, "field 'bindBtn' and method 'onClick'");
        target.bindBtn = Utils.castView(view, R.id.bindBtn, "field 'bindBtn'", TextView.class);
        bindBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The dismiss view gets a listener but no field in the dialog.
        view = Utils.findRequiredView(source, R.id.dismiss, "method 'onClick'");
        dismissView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BindMobileDialog target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mobileEditText = null;
        target.msgEditText = null;
        target.sendMsgBtn = null;
        target.bindBtn = null;

        sendMsgBtnView.setOnClickListener(null);
        sendMsgBtnView = null;
        bindBtnView.setOnClickListener(null);
        bindBtnView = null;
        dismissView.setOnClickListener(null);
        dismissView = null;
    }
}
