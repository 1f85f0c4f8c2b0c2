/*
 * Looks up the six views of EditMailActivity by id and stores them in its package-visible fields,
 * which is why those fields cannot be private. Binding happens in the constructor. unbind clears
 * the fields and may be called only once.
 */
package com.qualeno.account.main.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.account.R;
import com.qualeno.baseui.widget.TitleBar;

public class EditMailActivity_ViewBinding implements Unbinder {
    private EditMailActivity target;

    public EditMailActivity_ViewBinding(EditMailActivity target) {
        // With only the activity given, lookups run against the window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public EditMailActivity_ViewBinding(EditMailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is missing or
        // the view has another type.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
        target.mailEditText = Utils.findRequiredViewAsType(source, R.id.mailEditText, "field 'mailEditText'", EditText.class);
        target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.passwordLayout, "field 'passwordLayout'", RelativeLayout.class);
        target.emailCheckEditText = Utils.findRequiredViewAsType(source, R.id.emailCheckEditText, "field 'emailCheckEditText'", EditText.class);
        target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btnCheck, "field 'btnCheck'", TextView.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    }

    @Override
    public void unbind() {
        EditMailActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.mailEditText = null;
        target.passwordLayout = null;
        target.emailCheckEditText = null;
        target.btnCheck = null;
        target.submit = null;
    }
}
