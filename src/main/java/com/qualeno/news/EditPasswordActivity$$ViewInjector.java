/*
 * Copies the ten views of the password-edit layout into the activity's package-private fields by
 * resource ID, and clears them again. `inject` must run before any of those fields are read, and
 * `reset` leaves every one of them null.
 */
package com.qualeno.news;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.qualeno.view.HeaderView;

public class EditPasswordActivity$$ViewInjector {
  /**
   * Each lookup goes through `findRequiredView`, which passes the string naming the target field
   * for its error when an ID is missing, so a layout lacking any of these IDs stops injection.
   * Plain divider Views are stored without a cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.qualeno.news.EditPasswordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.current_pwd, "field 'mCurrentPwd'");
    target.mCurrentPwd = (EditText) view;
    view = finder.findRequiredView(source, R.id.new_pwd, "field 'mNewPwd'");
    target.mNewPwd = (EditText) view;
    view = finder.findRequiredView(source, R.id.verify_pwd, "field 'mVerifyPwd'");
    target.mVerifyPwd = (EditText) view;
    view = finder.findRequiredView(source, R.id.pwd_layout, "field 'mPwdLayout'");
    target.mPwdLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.header_view, "field 'header_view'");
    target.header_view = (HeaderView) view;
    view = finder.findRequiredView(source, R.id.divider_line2, "field 'mDividerLine2'");
    target.mDividerLine2 = view;
    view = finder.findRequiredView(source, R.id.divider_line3, "field 'mDividerLine3'");
    target.mDividerLine3 = view;
    view = finder.findRequiredView(source, R.id.divider_line4, "field 'mDividerLine4'");
    target.mDividerLine4 = view;
    view = finder.findRequiredView(source, R.id.divider_line5, "field 'mDividerLine5'");
    target.mDividerLine5 = view;
  }

  /**
   * Nulls the same ten fields that `inject` set, so the activity stops referencing the views. Any
   * of these fields read after this call is null.
   */
  public static void reset(com.qualeno.news.EditPasswordActivity target) {
    target.mCurrentPwd = null;
    target.mNewPwd = null;
    target.mVerifyPwd = null;
    target.mPwdLayout = null;
    target.mScrollView = null;
    target.header_view = null;
    target.mDividerLine2 = null;
    target.mDividerLine3 = null;
    target.mDividerLine4 = null;
    target.mDividerLine5 = null;
  }
}
