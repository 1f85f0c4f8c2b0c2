/*
 * Shows a dialog with login and cancel buttons: login opens a fixed route through UrlRouter,
 * cancel dismisses the dialog, and tapping outside the dialog does not close it.
 */
package com.qualeno.liveroom.sub.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvilin.dialoglib.base.BaseDialogFragment;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.liveroom.R;
import com.qualeno.liveroom.R2;

public class PayLoginDialog extends BaseDialogFragment {

    @Override
    public int getLayoutRes() {
        return R.layout.live_room_dialog_login_video;
    }

    @OnClick({R2.id.login})
    void login() {
        UrlRouter.open("liveapp://liveapp.example/login", getContext());
    }

    @OnClick({R2.id.cancel})
    void cancel() {
        dismiss();
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        // Attaches the login and cancel click handlers; without this call neither button reacts.
        ButterKnife.bind(this, view);
    }

    @Override
    public void setupContent() {
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public int getStyleRes() {
        return R.style.DefaultDialog;
    }
}
