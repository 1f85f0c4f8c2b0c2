/*
 * Fills the ViewPager and TitleBar fields of a LoginPasswordActivity from its view tree and clears
 * them again on unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType fails when a view is missing or has the wrong type.
 */
package com.qualeno.account.main;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.account.R;
import com.qualeno.baseui.widget.TitleBar;

public class LoginPasswordActivity_ViewBinding implements Unbinder {
    private LoginPasswordActivity target;

    public LoginPasswordActivity_ViewBinding(LoginPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginPasswordActivity_ViewBinding(LoginPasswordActivity target, View source) {
        this.target = target;

        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.mViewpager, "field 'mViewpager'", ViewPager.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    }

    @Override
    public void unbind() {
        LoginPasswordActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewpager = null;
        target.titleBar = null;
    }
}
