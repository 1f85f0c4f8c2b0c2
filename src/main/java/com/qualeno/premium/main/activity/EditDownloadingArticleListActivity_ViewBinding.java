/*
 * Assigns EditDownloadingArticleListActivity's fields and click handlers from its layout, and
 * removes both again. The constructor finds each required id under the source view, keeps the two
 * clickable views, and attaches debouncing listeners that call responseToLeftTv and
 * responseToRightTV on the activity. unbind() works only once: it nulls the target, clears the
 * four fields and detaches both listeners, so the views stop calling into the activity.
 */
package com.qualeno.premium.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.premium.R;

public class EditDownloadingArticleListActivity_ViewBinding implements Unbinder {
  private EditDownloadingArticleListActivity target;

  /**
   * Kept only so unbind can detach this view's listener.
   */
  private View leftView;
  private View rightView;

  @UiThread
  public EditDownloadingArticleListActivity_ViewBinding(EditDownloadingArticleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditDownloadingArticleListActivity_ViewBinding(final EditDownloadingArticleListActivity target,
      View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", CustomRecycleView.class);
    View view;
    // Found as a plain View first, so the same instance serves both the field cast and the click
    // listener; the message names both uses in case the id is missing.
    view = Utils.findRequiredView(source, R.id.leftTv, "field 'leftTv' and method 'responseToLeftTv'");
    target.leftTv = Utils.castView(view, R.id.leftTv, "field 'leftTv'", TextView.class);
    leftView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to the
    // activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responseToLeftTv();
      }
    });
    view = Utils.findRequiredView(source, R.id.rightTv, "field 'rightTv' and method 'responseToRightTV'");
    target.rightTv = Utils.castView(view, R.id.rightTv, "field 'rightTv'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responseToRightTV();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDownloadingArticleListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.recycleView = null;
    target.leftTv = null;
    target.rightTv = null;

    // Listeners are cleared before the references are dropped, because the anonymous listeners
    // hold the activity.
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
