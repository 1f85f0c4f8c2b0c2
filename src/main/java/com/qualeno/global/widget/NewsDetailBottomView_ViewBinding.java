/*
 * Links NewsDetailBottomView to its layout. The constructor finds each required child by id,
 * assigns the typed fields and attaches a debouncing click listener that calls the matching
 * handler on the view. A reference to every clickable view is kept, so unbind can later detach the
 * listeners and null the fields. ButterKnife.bind locates this class by name and calls the
 * two-argument constructor.
 */
package com.qualeno.global.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.R;

public class NewsDetailBottomView_ViewBinding implements Unbinder {
  private NewsDetailBottomView target;

  /**
   * Held only so that unbind can remove the click listener from each view.
   */
  private View starView;
  private View shareView;
  private View etView;
  private View commentParentView;
  private View downloadView;
  private View noteEditView;

  public NewsDetailBottomView_ViewBinding(NewsDetailBottomView target) {
    // The one-argument form uses the target itself as the root to search.
    this(target, target);
  }

  public NewsDetailBottomView_ViewBinding(final NewsDetailBottomView target, View source) {
    this.target = target;

    View view;
    // Fails if the id is absent from the inflated layout, and the description names the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.star, "field 'star' and method 'back'");
    target.star = Utils.castView(view, R.id.star, "field 'star'", IconView.class);
    starView = view;
    // Clicks are forwarded through ButterKnife's DebouncingOnClickListener to back() on the
    // target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_share, "field 'share' and method 'share'");
    target.share = Utils.castView(view, R.id.comment_share, "field 'share'", IconView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.et, "field 'et' and method 'showCommentDialog'");
    target.et = Utils.castView(view, R.id.et, "field 'et'", TextView.class);
    etView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCommentDialog();
      }
    });
    // count gets only the typed field and no click listener.
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment_parent, "field 'comment_parent' and method 'comment'");
    target.comment_parent = view;
    commentParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comment();
      }
    });
    view = Utils.findRequiredView(source, R.id.download, "field 'download' and method 'responseToDownload'");
    target.download = view;
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responseToDownload();
      }
    });
    // noteEdit has a click handler but no field, so only its view is stored, for later detaching.
    view = Utils.findRequiredView(source, R.id.noteEdit, "method 'noteEdit'");
    noteEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noteEdit();
      }
    });
  }

  @Override
  public void unbind() {
    NewsDetailBottomView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.star = null;
    target.share = null;
    target.et = null;
    target.count = null;
    target.comment_parent = null;
    target.download = null;

    // Detaching the listeners removes the references that lead from the views back to the target.
    starView.setOnClickListener(null);
    starView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    etView.setOnClickListener(null);
    etView = null;
    commentParentView.setOnClickListener(null);
    commentParentView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    noteEditView.setOnClickListener(null);
    noteEditView = null;
  }
}
