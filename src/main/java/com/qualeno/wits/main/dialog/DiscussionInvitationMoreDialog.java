/*
 * Shows a bottom sheet style dialog with email, SMS and cancel choices for a discussion
 * invitation. The caller sets the email and SMS click handlers through the setters, and
 * doInitSubViews copies them onto the rows after ButterKnife binds the views. Handlers set after
 * the views are initialised are not applied to the rows already bound. Every time the dialog
 * starts, onStart pins its window to the bottom of the screen and stretches it to full width.
 */
package com.qualeno.wits.main.dialog;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.base.BaseDialog;
import com.qualeno.wits.R;
import com.qualeno.wits.R2;

public class DiscussionInvitationMoreDialog extends BaseDialog {
    @BindView(R2.id.rll_email)
    RelativeLayout rllEmail;
    @BindView(R2.id.rll_sms)
    RelativeLayout rllSms;
    @BindView(R2.id.tv_cancel)
    TextView tvCancel;
    private View.OnClickListener smsClickListener;
    private View.OnClickListener emailClickListener;

    public DiscussionInvitationMoreDialog() {
    }

    /**
     * Must be called before doInitSubViews runs; a null value leaves the SMS row with no click
     * handler.
     */
    public void setSmsClickListener(View.OnClickListener smsClickListener) {
        this.smsClickListener = smsClickListener;
    }

    /**
     * Must be called before doInitSubViews runs; a null value leaves the email row with no click
     * handler.
     */
    public void setEmailClickListener(View.OnClickListener emailClickListener) {
        this.emailClickListener = emailClickListener;
    }

    public static DiscussionInvitationMoreDialog newInstance() {
        DiscussionInvitationMoreDialog f = new DiscussionInvitationMoreDialog();
        return f;
    }


    @Override
    public int doGetContentViewId() {
        return R.layout.wits_dialog_discussion_invitation_more;
    }

    @Override
    public int getThemeResId() {
        return R.style.dialog_comment_click;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        // The views are bound against rootView, because the dialog's fields are filled from its
        // inflated layout rather than from an activity.
        ButterKnife.bind(this, rootView);
        rllEmail.setOnClickListener(emailClickListener);
        rllSms.setOnClickListener(smsClickListener);
        tvCancel.setOnClickListener(new DiscussionInvitationMoreCancelListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // This is applied in onStart, after the dialog's window exists, so the full-width bottom
        // placement is set again each time the dialog starts.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
    }
}
