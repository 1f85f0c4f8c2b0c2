/*
 * Connects EditPassWordActivity's annotated fields and click handlers to views in a source view,
 * and undoes that connection in unbind. The constructor finds each required view by id and casts
 * it to the field's type. It also attaches debouncing click listeners that forward to onClick and
 * forgot. The two clickable views are kept so unbind can detach their listeners. unbind nulls the
 * target and every field, and a second call throws.
 */
package com.qualeno.account.main.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.account.R;

public class EditPassWordActivity_ViewBinding implements Unbinder {
  private EditPassWordActivity target;

  private View viewSubmit;

  private View viewForgetPassTv;

  /**
   * Without an explicit source, the window's decor view is searched, so the activity's content
   * view must already be set.
   */
  public EditPassWordActivity_ViewBinding(EditPassWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditPassWordActivity_ViewBinding(final EditPassWordActivity target, View source) {
    this.target = target;

    View view;
    target.old = Utils.findRequiredViewAsType(source, R.id.old, "field 'old'", EditText.class);
    target.second = Utils.findRequiredViewAsType(source, R.id.second, "field 'second'", EditText.class);
    target.third = Utils.findRequiredViewAsType(source, R.id.third, "field 'third'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    viewSubmit = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // dispatched, so a rapid double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgetPassTv, "field 'forgetPassTv' and method 'forgot'");
    target.forgetPassTv = Utils.castView(view, R.id.forgetPassTv, "field 'forgetPassTv'", TextView.class);
    viewForgetPassTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgot(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditPassWordActivity target = this.target;
    // Clearing target first makes this null check reject any repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.old = null;
    target.second = null;
    target.third = null;
    target.submit = null;
    target.forgetPassTv = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewForgetPassTv.setOnClickListener(null);
    viewForgetPassTv = null;
  }
}
