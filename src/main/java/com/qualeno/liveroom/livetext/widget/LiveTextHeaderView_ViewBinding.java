/*
 * Binds LiveTextHeaderView to its layout. The constructor looks up the title, the audience count
 * and both icons by id, assigns them to the target's fields, and routes clicks on the back and
 * share icons to responseToIconBack and responseToIconShare. unbind nulls the fields, removes both
 * click listeners and throws if called twice.
 */
package com.qualeno.liveroom.livetext.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.MarqueeTextView;
import com.qualeno.liveroom.R;

public class LiveTextHeaderView_ViewBinding implements Unbinder {
  private LiveTextHeaderView target;

  /**
   * Kept so unbind can detach the click listener after the target's icon fields are cleared.
   */
  private View iconBackView;

  private View iconShareView;

  @UiThread
  public LiveTextHeaderView_ViewBinding(LiveTextHeaderView target) {
    this(target, target);
  }

  @UiThread
  public LiveTextHeaderView_ViewBinding(final LiveTextHeaderView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", MarqueeTextView.class);
    target.onlineNum = Utils.findRequiredViewAsType(source, R.id.online_num, "field 'onlineNum'", AppCompatTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.icon_back, "field 'icon_back' and method 'responseToIconBack'");
    target.icon_back = Utils.castView(view, R.id.icon_back, "field 'icon_back'", IconView.class);
    iconBackView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // cannot trigger back or share twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responseToIconBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_share, "field 'iconShare' and method 'responseToIconShare'");
    target.iconShare = Utils.castView(view, R.id.icon_share, "field 'iconShare'", IconView.class);
    iconShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responseToIconShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveTextHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.onlineNum = null;
    target.icon_back = null;
    target.iconShare = null;

    // Removing the listeners means the icons no longer hold a reference to the target after
    // unbinding.
    iconBackView.setOnClickListener(null);
    iconBackView = null;
    iconShareView.setOnClickListener(null);
    iconShareView = null;
  }
}
