/*
 * Binds NoteDetailActivity's four view fields and its two click handlers by view id, and undoes
 * both in unbind. Each lookup throws if the view is missing or has the wrong type, naming the
 * field or method in the message.
 */
package com.qualeno.news.note.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.news.note.R;

public class NoteDetailActivity_ViewBinding implements Unbinder {
  private NoteDetailActivity target;

  private View articleLayoutView;

  private View iconEditView;

  public NoteDetailActivity_ViewBinding(NoteDetailActivity target) {
    // Looks views up under the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public NoteDetailActivity_ViewBinding(final NoteDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.noteContent = Utils.findRequiredViewAsType(source, R.id.noteContent, "field 'noteContent'", TextView.class);
    target.noteArticle = Utils.findRequiredViewAsType(source, R.id.noteArticle, "field 'noteArticle'", TextView.class);
    target.noteArticleImg = Utils.findRequiredViewAsType(source, R.id.noteArticleImg, "field 'noteArticleImg'", WscnImageView.class);
    view = Utils.findRequiredView(source, R.id.articleLayout, "method 'articleLayout'");
    articleLayoutView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has already handled,
    // so a double tap opens the article once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.articleLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.iconEdit, "method 'editClick'");
    iconEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editClick();
      }
    });
  }

  @Override
  public void unbind() {
    NoteDetailActivity target = this.target;
    // unbind works only once; a second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.noteContent = null;
    target.noteArticle = null;
    target.noteArticleImg = null;

    // Removes the click listeners so the views no longer hold a reference to the activity.
    articleLayoutView.setOnClickListener(null);
    articleLayoutView = null;
    iconEditView.setOnClickListener(null);
    iconEditView = null;
  }
}
