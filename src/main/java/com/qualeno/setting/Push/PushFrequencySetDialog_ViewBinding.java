/*
 * Connects PushFrequencySetDialog's fields and click handlers to views in its layout. The
 * constructor finds each view by id, writes the typed views into the dialog's fields, and attaches
 * click listeners that call the dialog's methods: setBtn, setCancelDesc, and blankClick for both
 * blank areas. The clickable views are also kept here so unbind can detach their listeners after
 * clearing the fields.
 */
package com.qualeno.setting.Push;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.setting.R;

public class PushFrequencySetDialog_ViewBinding implements Unbinder {
    private PushFrequencySetDialog target;

    /**
     * Kept only so unbind can remove their listeners; the two blank views have no field on the
     * dialog.
     */
    private View setBtnView;
    private View cancelDescView;
    private View bottomBlankView;
    private View topBlankView;

    public PushFrequencySetDialog_ViewBinding(PushFrequencySetDialog target, View source) {
        this.target = target;

        View view;
        target.setImage = Utils.findRequiredViewAsType(source, R.id.setImage, "field 'setImage'", WscnImageView.class);
        target.setTitle = Utils.findRequiredViewAsType(source, R.id.setTitle, "field 'setTitle'", TextView.class);
        target.setDesc = Utils.findRequiredViewAsType(source, R.id.setDesc, "field 'setDesc'", TextView.class);
        // One lookup serves both the field and the click handler, so the view is found once and
        // then cast to TextView.
        view = Utils.findRequiredView(source, R.id.setBtn, "field 'setBtn' and method 'setBtn'");
        target.setBtn = Utils.castView(view, R.id.setBtn, "field 'setBtn'", TextView.class);
        setBtnView = view;
        // DebouncingOnClickListener collapses rapid repeated taps, across all bound views, into
        // one handler call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancelDesc, "field 'cancelDesc' and method 'setCancelDesc'");
        target.cancelDesc = Utils.castView(view, R.id.cancelDesc, "field 'cancelDesc'", TextView.class);
        cancelDescView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setCancelDesc();
            }
        });
        view = Utils.findRequiredView(source, R.id.bottomBlankNull, "method 'blankClick'");
        bottomBlankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.blankClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.topBlankNull, "method 'blankClick'");
        topBlankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.blankClick();
            }
        });
    }

    /**
     * Clearing target first makes a second unbind throw. Removing each listener drops the
     * listener's captured reference to the dialog, so the views stop holding on to it.
     */
    @Override
    public void unbind() {
        PushFrequencySetDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.setImage = null;
        target.setTitle = null;
        target.setDesc = null;
        target.setBtn = null;
        target.cancelDesc = null;

        setBtnView.setOnClickListener(null);
        setBtnView = null;
        cancelDescView.setOnClickListener(null);
        cancelDescView = null;
        bottomBlankView.setOnClickListener(null);
        bottomBlankView = null;
        topBlankView.setOnClickListener(null);
        topBlankView = null;
    }
}
