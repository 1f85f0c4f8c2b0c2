/*
 * Assigns EditOfflineArticleListActivity's fields and two click handlers from its layout, and
 * removes them again. The constructor looks up each required id under the source view, saves the
 * two clickable views, and attaches debouncing listeners that call responseToLeftTv and
 * responseToRightTv on the activity. unbind() may run once only: it nulls the target, clears the
 * four fields and detaches both listeners.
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

public class EditOfflineArticleListActivity_ViewBinding implements Unbinder {
  private EditOfflineArticleListActivity target;

  /**
   * Saved only so unbind can remove the click listener from this view.
   */
  private View leftView;
  private View rightView;

  @UiThread
  public EditOfflineArticleListActivity_ViewBinding(EditOfflineArticleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditOfflineArticleListActivity_ViewBinding(final EditOfflineArticleListActivity target,
      View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", CustomRecycleView.class);
    View view;
    // Looked up as a plain View so one instance serves both the typed field and the click
    // listener; a missing id produces an error naming both.
    view = Utils.findRequiredView(source, R.id.leftTv, "field 'leftTv' and method 'responseToLeftTv'");
    target.leftTv = Utils.castView(view, R.id.leftTv, "field 'leftTv'", TextView.class);
    leftView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responseToLeftTv();
      }
    });
    view = Utils.findRequiredView(source, R.id.rightTv, "field 'rightTv' and method 'responseToRightTv'");
    target.rightTv = Utils.castView(view, R.id.rightTv, "field 'rightTv'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responseToRightTv();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditOfflineArticleListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.recycleView = null;
    target.leftTv = null;
    target.rightTv = null;

    // Detaching the listeners drops their reference to the activity held by the views.
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
