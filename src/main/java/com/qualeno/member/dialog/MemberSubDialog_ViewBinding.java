/*
 * Connects the dialog's three view fields to views found by id in the inflated layout, and clears
 * them again on unbind.
 */
package com.qualeno.member.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.member.R;

public class MemberSubDialog_ViewBinding implements Unbinder {
    private MemberSubDialog target;

    public MemberSubDialog_ViewBinding(MemberSubDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted text
        // names the field in that error.
        target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialogTitle, "field 'dialogTitle'", TextView.class);
        target.memberSubButton = Utils.findRequiredViewAsType(source, R.id.memberSubButton, "field 'memberSubButton'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MemberSubDialog target = this.target;
        // A second unbind throws rather than passing silently. The target is cleared before the
        // fields, so the clearing happens only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dialogTitle = null;
        target.memberSubButton = null;
        target.recyclerView = null;
    }
}
