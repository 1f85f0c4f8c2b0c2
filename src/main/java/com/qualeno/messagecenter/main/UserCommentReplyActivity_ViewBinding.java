/*
 * Assigns UserCommentReplyActivity's pager and tab layout by id and sets them back to null on
 * unbind.
 */
package com.qualeno.messagecenter.main;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvilin.library.TabLayout;
import com.qualeno.messagecenter.R;

public class UserCommentReplyActivity_ViewBinding implements Unbinder {
  private UserCommentReplyActivity target;

  public UserCommentReplyActivity_ViewBinding(UserCommentReplyActivity target) {
    // The decor view is the search root, so binding must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public UserCommentReplyActivity_ViewBinding(UserCommentReplyActivity target, View source) {
    this.target = target;

    // Throws if either id is absent or has the wrong type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    UserCommentReplyActivity target = this.target;
    // Unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
