/*
 * Binds AuthorMainActivity's header, tab, pager and avatar views to its fields, wires two
 * debounced click handlers, and undoes all of it in unbind. The constructor looks up each view by
 * id under the source view and stores it on the target. The two clickable views are also kept here
 * so their listeners can be removed later. unbind may run only once, after the activity no longer
 * needs its views.
 */
package com.qualeno.author.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.obvilin.library.TabLayout;
import com.qualeno.author.R;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.customView.CustomToolBar;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.CustomTextView;
import com.qualeno.imageloader.WscnImageView;

public final class AuthorMainActivity_ViewBinding implements Unbinder {
  private AuthorMainActivity target;

  private View iconBackView;

  private View imgAvatarView;

  /**
   * Uses the window's decor view as the search root, so every id below must exist somewhere in the
   * activity's content.
   */
  public AuthorMainActivity_ViewBinding(AuthorMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException if the id is missing or the view has another type;
   * the description string names the field in that message.
   */
  public AuthorMainActivity_ViewBinding(final AuthorMainActivity target, View source) {
    this.target = target;

    View view;
    target.customToolBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'customToolBar'", CustomToolBar.class);
    // The back icon needs both a field and a click listener, so the raw view is fetched first and
    // then cast.
    view = Utils.findRequiredView(source, R.id.icon_back, "field 'iconBack' and method 'responseToIconBack'");
    target.iconBack = Utils.castView(view, R.id.icon_back, "field 'iconBack'", IconView.class);
    iconBackView = view;
    // The debouncing listener ignores clicks that arrive before the previous one has been handled
    // on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.responseToIconBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.topBg = Utils.findRequiredViewAsType(source, R.id.top_bg, "field 'topBg'", WscnImageView.class);
    target.topParent = Utils.findRequiredViewAsType(source, R.id.top_parent, "field 'topParent'", LinearLayout.class);
    target.tagRv = Utils.findRequiredViewAsType(source, R.id.tag_rv, "field 'tagRv'", CustomRecycleView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // Same pattern as the back icon: the avatar view is stored and its clicks go to
    // responseToImgAvatar.
    view = Utils.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar' and method 'responseToImgAvatar'");
    target.imgAvatar = Utils.castView(view, R.id.img_avatar, "field 'imgAvatar'", WscnImageView.class);
    imgAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.responseToImgAvatar();
      }
    });
    target.tagImg = Utils.findRequiredViewAsType(source, R.id.tag_img, "field 'tagImg'", WscnImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", CustomTextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", CustomTextView.class);
    target.avatarEditParent = Utils.findRequiredViewAsType(source, R.id.avatar_edit_parent, "field 'avatarEditParent'", LinearLayout.class);
    target.titleParent = Utils.findRequiredViewAsType(source, R.id.title_parent, "field 'titleParent'", LinearLayout.class);
    target.smallAvatar = Utils.findRequiredViewAsType(source, R.id.small_avatar, "field 'smallAvatar'", WscnImageView.class);
    target.honorParent = Utils.findRequiredViewAsType(source, R.id.honor_parent, "field 'honorParent'", RelativeLayout.class);
    target.tagDesc = Utils.findRequiredViewAsType(source, R.id.tag_desc, "field 'tagDesc'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of touching an activity that was
    // already released.
    AuthorMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once the layout is gone.
    target.customToolBar = null;
    target.iconBack = null;
    target.tvTitle = null;
    target.topBg = null;
    target.topParent = null;
    target.tagRv = null;
    target.tabLayout = null;
    target.appBarLayout = null;
    target.viewPager = null;
    target.imgAvatar = null;
    target.tagImg = null;
    target.userName = null;
    target.edit = null;
    target.avatarEditParent = null;
    target.titleParent = null;
    target.smallAvatar = null;
    target.honorParent = null;
    target.tagDesc = null;

    // Each anonymous listener holds the target, so removing them keeps the views from keeping the
    // activity reachable.
    iconBackView.setOnClickListener(null);
    iconBackView = null;
    imgAvatarView.setOnClickListener(null);
    imgAvatarView = null;
  }
}
