/*
 * Attaches a BindChooseActivity to its views: inject looks up each required view by id in source
 * through the Finder, casts it to the field's type and stores it on the target, then sets a click
 * listener on the bind button that calls bindAccount. reset sets the same twelve fields back to
 * null but leaves that listener on the button. inject has to run before the target reads any of
 * these fields, and it is the only place the button's click behaviour is set.
 */
package com.qualeno.wscn.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualeno.news.R;

public class BindChooseActivity$$ViewInjector {
  /**
   * Each findRequiredView call passes a description of the field or method that needs the view,
   * for use when the id is not found in source. Each cast right after it assumes the layout's view
   * really is of the field's type.
   */
  public static void inject(ButterKnife.Finder finder, final BindChooseActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
    target.actionBar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.top_layout, "field 'mTopLayoutView'");
    target.mTopLayoutView = view;
    view = finder.findRequiredView(source, R.id.textview_user_name, "field 'userName'");
    target.userName = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_email_number, "field 'emailNumber'");
    target.emailNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_passward_number, "field 'passwareNumber'");
    target.passwareNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.register_text, "field 'register_text'");
    target.register_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.scrollview_background, "field 'scrollView_background'");
    target.scrollView_background = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.linearlayout_bottom_background, "field 'linearLayout_bottom_background'");
    target.linearLayout_bottom_background = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.all_text_background, "field 'all_text_background'");
    target.all_text_background = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.user_textview_background, "field 'user_textview_background'");
    target.user_textview_background = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.email_textview_background, "field 'email_textview_background'");
    target.email_textview_background = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.passward_textview_background, "field 'passward_textview_background'");
    target.passward_textview_background = (LinearLayout) view;
    // The bind button is not kept in a field; it is looked up only to receive a listener, and the
    // final target is captured so the click can reach bindAccount later.
    view = finder.findRequiredView(source, R.id.bind_btn, "method 'bindAccount'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.bindAccount();
        }
      });
  }

  /**
   * Only field references are cleared here; no listener is removed, so a click on the bind button
   * still calls bindAccount on the target.
   */
  public static void reset(BindChooseActivity target) {
    target.actionBar = null;
    target.mTopLayoutView = null;
    target.userName = null;
    target.emailNumber = null;
    target.passwareNumber = null;
    target.register_text = null;
    target.scrollView_background = null;
    target.linearLayout_bottom_background = null;
    target.all_text_background = null;
    target.user_textview_background = null;
    target.email_textview_background = null;
    target.passward_textview_background = null;
  }
}
