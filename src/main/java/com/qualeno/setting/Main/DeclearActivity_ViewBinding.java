/*
 * Connects a DeclearActivity to its layout. Each required view is looked up by id, and the three
 * text views are cast and stored into the activity's fields. All four views get a debouncing click
 * listener that forwards to the matching handler method. The views are also held here so unbind
 * can detach their listeners. unbind clears the activity fields and listeners once; a second call
 * throws.
 */
package com.qualeno.setting.Main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.setting.R;

public class DeclearActivity_ViewBinding implements Unbinder {
  private DeclearActivity target;

  private View privacyView;
  private View copyRightView;
  private View clauseView;
  private View welcomeView;

  public DeclearActivity_ViewBinding(DeclearActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set for
    // the lookups to find anything.
    this(target, target.getWindow().getDecorView());
  }

  public DeclearActivity_ViewBinding(final DeclearActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent from source, findRequiredView fails with an error quoting this
    // description. A layout missing privacy therefore stops binding at this point.
    view = Utils.findRequiredView(source, R.id.privacy, "field 'privacy' and method 'responseToPrivacy'");
    target.privacy = Utils.castView(view, R.id.privacy, "field 'privacy'", TextView.class);
    privacyView = view;
    // The debouncing listener ignores further clicks until the current one is handled, so a quick
    // double tap calls responseToPrivacy once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responseToPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.copyright, "field 'copyRight' and method 'responseToCopyright'");
    target.copyRight = Utils.castView(view, R.id.copyright, "field 'copyRight'", TextView.class);
    copyRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responseToCopyright();
      }
    });
    view = Utils.findRequiredView(source, R.id.clause, "field 'clause' and method 'responseToClause'");
    target.clause = Utils.castView(view, R.id.clause, "field 'clause'", TextView.class);
    clauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responseToClause();
      }
    });
    // The welcome view has only a click handler and no field, so it is never cast or stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.welcome, "method 'responseToWelcome'");
    welcomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responseToWelcome();
      }
    });
  }

  @Override
  public void unbind() {
    DeclearActivity target = this.target;
    // target doubles as the bound flag: null here means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.privacy = null;
    target.copyRight = null;
    target.clause = null;

    // Removing the listeners drops the anonymous classes that capture target, so views that
    // outlive the activity do not keep it reachable.
    privacyView.setOnClickListener(null);
    privacyView = null;
    copyRightView.setOnClickListener(null);
    copyRightView = null;
    clauseView.setOnClickListener(null);
    clauseView = null;
    welcomeView.setOnClickListener(null);
    welcomeView = null;
  }
}
