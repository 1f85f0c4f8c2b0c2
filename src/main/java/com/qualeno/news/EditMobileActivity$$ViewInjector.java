/*
 * Binds each view field of the mobile-number screen to the view with the matching resource id, and
 * clears those fields again. inject looks up every id in the given source through the ButterKnife
 * finder and casts the result to the field's type. reset nulls the same fields so the activity
 * stops holding the views. inject needs the layout to be in place first, because every lookup is a
 * required one.
 */
package com.qualeno.news;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.qualeno.view.HeaderView;

public class EditMobileActivity$$ViewInjector
{
    /**
     * Each findRequiredView call fails if its id is missing from source. The quoted field name is
     * passed as the description for that failure. The lookups do not depend on each other, so
     * their order carries no meaning.
     */
    public static void inject(ButterKnife.Finder finder, final com.qualeno.news.EditMobileActivity target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.header_view, "field 'header_view'");
        target.header_view = (HeaderView)view;
        view = finder.findRequiredView(source, R.id.telephone, "field 'mTelephone'");
        target.mTelephone = (EditText)view;
        view = finder.findRequiredView(source, R.id.verification_code, "field 'mCode'");
        target.mCode = (EditText)view;
        view = finder.findRequiredView(source, R.id.verify, "field 'mButVerify'");
        target.mButVerify = (Button)view;
        view = finder.findRequiredView(source, R.id.but_register, "field 'mButRegister'");
        target.mButRegister = (Button)view;
        view = finder.findRequiredView(source, R.id.login_edit_telephone_layout,
            "field 'mLoginEditTelephoneLayout'");
        target.mLoginEditTelephoneLayout = (RelativeLayout)view;
        view = finder.findRequiredView(source, R.id.login_edit_verification_code_layout,
            "field 'mLoginEditVerificationCodeLayout'");
        target.mLoginEditVerificationCodeLayout = (RelativeLayout)view;
        view = finder.findRequiredView(source, R.id.edit_layout, "field 'mEditLayout'");
        target.mEditLayout = (RelativeLayout)view;
        view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
        target.mScrollView = (ScrollView)view;
        view = finder.findRequiredView(source, R.id.divider_line, "field 'mDividerLine'");
        // The divider fields are declared as plain View, so they are assigned without a cast.
        target.mDividerLine = view;
        view = finder.findRequiredView(source, R.id.divider_line1, "field 'mDividerLine1'");
        target.mDividerLine1 = view;
        view = finder.findRequiredView(source, R.id.divider_line2, "field 'mDividerLine2'");
        target.mDividerLine2 = view;
        view = finder.findRequiredView(source, R.id.divider_line3, "field 'mDividerLine3'");
        target.mDividerLine3 = view;
        view = finder.findRequiredView(source, R.id.divider_line4, "field 'mDividerLine4'");
        target.mDividerLine4 = view;
    }

    /**
     * Clears exactly the fourteen fields that inject assigns, so the views can be released once
     * the activity no longer needs them.
     */
    public static void reset(com.qualeno.news.EditMobileActivity target)
    {
        target.header_view = null;
        target.mTelephone = null;
        target.mCode = null;
        target.mButVerify = null;
        target.mButRegister = null;
        target.mLoginEditTelephoneLayout = null;
        target.mLoginEditVerificationCodeLayout = null;
        target.mEditLayout = null;
        target.mScrollView = null;
        target.mDividerLine = null;
        target.mDividerLine1 = null;
        target.mDividerLine2 = null;
        target.mDividerLine3 = null;
        target.mDividerLine4 = null;
    }
}
