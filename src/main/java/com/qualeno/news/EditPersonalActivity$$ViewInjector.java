/*
 * Binds the views of the edit-profile screen to the fields of an EditPersonalActivity and later
 * clears them again. inject looks up each view by its resource id through the given Finder, casts
 * it to the field's type and assigns it; reset sets the same fields back to null. The activity's
 * @InjectView fields and both methods here must name the same ids and fields, so a field added in
 * one place needs matching entries in the others. inject must run once the layout holding these
 * ids is in place, and the fields must not be used after reset.
 */
package com.qualeno.news;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualeno.view.CircleImageView;
import com.qualeno.view.HeaderView;

public class EditPersonalActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, the required form, and passes a string naming the
   * target field so a missing view can be reported against that field. The cast that follows each
   * lookup throws ClassCastException if the layout puts a different view type under that id.
   */
  public static void inject(ButterKnife.Finder finder, final EditPersonalActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserName'");
    target.mUserName = (TextView) view;
    view = finder.findRequiredView(source, R.id.screen_name, "field 'mScreenName'");
    target.mScreenName = (TextView) view;
    view = finder.findRequiredView(source, R.id.bind_mobile, "field 'mBindMobile'");
    target.mBindMobile = (TextView) view;
    view = finder.findRequiredView(source, R.id.bind_email, "field 'mBindEmail'");
    target.mBindEmail = (TextView) view;
    view = finder.findRequiredView(source, R.id.mobile, "field 'mMobile'");
    target.mMobile = (TextView) view;
    view = finder.findRequiredView(source, R.id.email, "field 'mEmail'");
    target.mEmail = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_image, "field 'mUserImage'");
    target.mUserImage = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.header_view, "field 'header_view'");
    target.header_view = (HeaderView) view;
    // Divider lines stay plain View because the activity only changes their background color. The
    // numbering starts at 2; there is no divider_line1 here.
    view = finder.findRequiredView(source, R.id.divider_line2, "field 'mDividerLine2'");
    target.mDividerLine2 = view;
    view = finder.findRequiredView(source, R.id.divider_line3, "field 'mDividerLine3'");
    target.mDividerLine3 = view;
    view = finder.findRequiredView(source, R.id.divider_line4, "field 'mDividerLine4'");
    target.mDividerLine4 = view;
    view = finder.findRequiredView(source, R.id.divider_line5, "field 'mDividerLine5'");
    target.mDividerLine5 = view;
    view = finder.findRequiredView(source, R.id.divider_line6, "field 'mDividerLine6'");
    target.mDividerLine6 = view;
    view = finder.findRequiredView(source, R.id.divider_line7, "field 'mDividerLine7'");
    target.mDividerLine7 = view;
    view = finder.findRequiredView(source, R.id.divider_line8, "field 'mDividerLine8'");
    target.mDividerLine8 = view;
    view = finder.findRequiredView(source, R.id.divider_line9, "field 'mDividerLine9'");
    target.mDividerLine9 = view;
    view = finder.findRequiredView(source, R.id.divider_line10, "field 'mDividerLine10'");
    target.mDividerLine10 = view;
    view = finder.findRequiredView(source, R.id.divider_line11, "field 'mDividerLine11'");
    target.mDividerLine11 = view;
    view = finder.findRequiredView(source, R.id.divider_line12, "field 'mDividerLine12'");
    target.mDividerLine12 = view;
    // Same lookup and cast as the other entries, written without the shared local variable.
    target.mUserInfoLayout = (LinearLayout) finder.findRequiredView(source, R.id.user_info_layout, "field 'mUserInfoLayout'");
    view = finder.findRequiredView(source, R.id.bind_info_layout, "field 'mBindInfoLayout'");
    target.mBindInfoLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.edit_pwd_layout, "field 'mEditPwdLayout'");
    target.mEditPwdLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = (ScrollView) view;
  }

  /**
   * Clears every field that inject assigns, so the activity no longer holds its views; a field
   * added to inject must also be nulled here.
   */
  public static void reset(EditPersonalActivity target) {
    target.mUserName = null;
    target.mScreenName = null;
    target.mBindMobile = null;
    target.mBindEmail = null;
    target.mMobile = null;
    target.mEmail = null;
    target.mUserImage = null;
    target.header_view = null;
    target.mDividerLine2 = null;
    target.mDividerLine3 = null;
    target.mDividerLine4 = null;
    target.mDividerLine5 = null;
    target.mDividerLine6 = null;
    target.mDividerLine7 = null;
    target.mDividerLine8 = null;
    target.mDividerLine9 = null;
    target.mDividerLine10 = null;
    target.mDividerLine11 = null;
    target.mDividerLine12 = null;
    target.mUserInfoLayout = null;
    target.mBindInfoLayout = null;
    target.mEditPwdLayout = null;
    target.mScrollView = null;
  }
}
