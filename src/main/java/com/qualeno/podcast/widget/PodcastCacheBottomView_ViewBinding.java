/*
 * Binds the selectCount label of a PodcastCacheBottomView and routes clicks on the delete view to
 * responseToDelete. unbind clears the label field and detaches the click listener, and throws if
 * called twice.
 */
package com.qualeno.podcast.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.podcast.R;

public class PodcastCacheBottomView_ViewBinding implements Unbinder {
  private PodcastCacheBottomView target;

  /**
   * Kept so that unbind can remove the listener after the target reference is gone.
   */
  private View deleteView;

  public PodcastCacheBottomView_ViewBinding(PodcastCacheBottomView target) {
    this(target, target);
  }

  public PodcastCacheBottomView_ViewBinding(final PodcastCacheBottomView target, View source) {
    this.target = target;

    target.selectCount = Utils.findRequiredViewAsType(source, R.id.selectCount, "field 'selectCount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.delete, "method 'responseToDelete'");
    deleteView = view;
    // The ButterKnife debouncing listener keeps rapid double taps from calling responseToDelete
    // twice in one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.responseToDelete();
      }
    });
  }

  @Override
  public void unbind() {
    PodcastCacheBottomView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectCount = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
