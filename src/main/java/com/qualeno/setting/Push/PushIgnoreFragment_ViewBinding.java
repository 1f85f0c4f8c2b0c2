/*
 * Connects PushIgnoreFragment's annotated fields and click methods to the views of its inflated
 * layout, and later undoes that connection. The constructor looks up each required view under
 * source, assigns it to the fragment's field, and wraps click methods in
 * DebouncingOnClickListener. Views that get a listener are also kept in private fields so unbind
 * can detach them. unbind may run only once, and it clears both the fragment's fields and those
 * listeners.
 */
package com.qualeno.setting.Push;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.global.customView.SettingItemView;
import com.qualeno.setting.R;

public class PushIgnoreFragment_ViewBinding implements Unbinder {
  private PushIgnoreFragment target;

  private View viewIgnoreTimeStart;

  private View viewChangeStart;

  private View viewIgnoreTimeEnd;

  private View viewChangeEnd;

  private View viewPushFeedback;

  public PushIgnoreFragment_ViewBinding(final PushIgnoreFragment target, View source) {
    this.target = target;

    View view;
    // ignoreNight gets no click listener here; its changes reach the fragment through the check
    // listener that doInitSubViews registers.
    target.ignoreNight = Utils.findRequiredViewAsType(source, R.id.ignoreNight, "field 'ignoreNight'", SettingItemView.class);
    // The start label and tvChangeStart both route to selectStartTime, and the end label and
    // tvChangeEnd are paired with selectEndTime the same way.
    view = Utils.findRequiredView(source, R.id.ignoreTimeStart, "field 'ignoreTimeStart' and method 'selectStartTime'");
    target.ignoreTimeStart = Utils.castView(view, R.id.ignoreTimeStart, "field 'ignoreTimeStart'", TextView.class);
    viewIgnoreTimeStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.ignoreTimeEnd, "field 'ignoreTimeEnd' and method 'selectEndTime'");
    target.ignoreTimeEnd = Utils.castView(view, R.id.ignoreTimeEnd, "field 'ignoreTimeEnd'", TextView.class);
    viewIgnoreTimeEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectEndTime();
      }
    });
    target.ignoreNightDesc = Utils.findRequiredViewAsType(source, R.id.ignoreNightDesc, "field 'ignoreNightDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pushFeedback, "field 'pushFeedback' and method 'setPushFeedback'");
    target.pushFeedback = Utils.castView(view, R.id.pushFeedback, "field 'pushFeedback'", SettingItemView.class);
    viewPushFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setPushFeedback();
      }
    });
    // tvChangeStart and tvChangeEnd are looked up only for their clicks and have no field in the
    // fragment.
    view = Utils.findRequiredView(source, R.id.tvChangeStart, "method 'selectStartTime'");
    viewChangeStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChangeEnd, "method 'selectEndTime'");
    viewChangeEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectEndTime();
      }
    });
  }

  @Override
  public void unbind() {
    PushIgnoreFragment target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ignoreNight = null;
    target.ignoreTimeStart = null;
    target.ignoreTimeEnd = null;
    target.ignoreNightDesc = null;
    target.pushFeedback = null;

    // Removing the listeners stops these views from calling back into the fragment once its fields
    // are cleared.
    viewIgnoreTimeStart.setOnClickListener(null);
    viewIgnoreTimeStart = null;
    viewIgnoreTimeEnd.setOnClickListener(null);
    viewIgnoreTimeEnd = null;
    viewPushFeedback.setOnClickListener(null);
    viewPushFeedback = null;
    viewChangeStart.setOnClickListener(null);
    viewChangeStart = null;
    viewChangeEnd.setOnClickListener(null);
    viewChangeEnd = null;
  }
}
