/*
 * Binds four NoteDetailActivity fields (titleBar, noteContent, noteArticle, noteArticleImg) to
 * views under a source root by id, checking each view's class. It also routes clicks on
 * articleLayout and iconEdit to the activity's articleLayout and editClick methods. unbind nulls
 * those fields and removes both listeners, and a second call throws.
 */
package com.qualeno.premium.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.ResourceIds;

public class NoteDetailActivity_ViewBinding implements Unbinder {
  private NoteDetailActivity target;

  private View viewArticleLayout;

  private View viewIconEdit;

  @UiThread
  public NoteDetailActivity_ViewBinding(NoteDetailActivity target) {
    // The decor view is the root, so binding needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoteDetailActivity_ViewBinding(final NoteDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the view is missing or is not the given class. The string
    // names the field in that message.
    target.titleBar = Utils.findRequiredViewAsType(source, ResourceIds.Id.titleBar, "field 'titleBar'", TitleBar.class);
    target.noteContent = Utils.findRequiredViewAsType(source, ResourceIds.Id.noteContent, "field 'noteContent'", TextView.class);
    target.noteArticle = Utils.findRequiredViewAsType(source, ResourceIds.Id.noteArticle, "field 'noteArticle'", TextView.class);
    target.noteArticleImg = Utils.findRequiredViewAsType(source, ResourceIds.Id.noteArticleImg, "field 'noteArticleImg'", WscnImageView.class);
    view = Utils.findRequiredView(source, ResourceIds.Id.articleLayout, "method 'articleLayout'");
    viewArticleLayout = view;
    // The listeners capture the final constructor parameter, so they keep working independently of
    // this.target until unbind removes them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.articleLayout();
      }
    });
    view = Utils.findRequiredView(source, ResourceIds.Id.iconEdit, "method 'editClick'");
    viewIconEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local before clearing this.target lets the field nulling below still reach the
    // activity.
    NoteDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.noteContent = null;
    target.noteArticle = null;
    target.noteArticleImg = null;

    // Each listener is cleared before its reference is dropped, so the views no longer point back
    // at the activity.
    viewArticleLayout.setOnClickListener(null);
    viewArticleLayout = null;
    viewIconEdit.setOnClickListener(null);
    viewIconEdit = null;
  }
}
