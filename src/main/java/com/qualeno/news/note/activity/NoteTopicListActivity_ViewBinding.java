/*
 * Binds NoteTopicListActivity's bottom bar and its rename and delete IconViews by id from the
 * decor view, and routes clicks on the two icons to renameNote and deleteNote. unbind clears the
 * fields and listeners and throws on a second call.
 */
package com.qualeno.news.note.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.news.note.R;

public class NoteTopicListActivity_ViewBinding implements Unbinder {
  private NoteTopicListActivity target;

  private View renameNoteView;

  private View deleteNoteView;

  public NoteTopicListActivity_ViewBinding(NoteTopicListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoteTopicListActivity_ViewBinding(final NoteTopicListActivity target, View source) {
    this.target = target;

    View view;
    // noteBottom is declared as a plain View, so it needs no cast.
    target.noteBottom = Utils.findRequiredView(source, R.id.noteBottom, "field 'noteBottom'");
    // Each icon is looked up once and used as both a field and a click target; castView throws if
    // the view is not an IconView.
    view = Utils.findRequiredView(source, R.id.renameNote, "field 'renameNote' and method 'renameNote'");
    target.renameNote = Utils.castView(view, R.id.renameNote, "field 'renameNote'", IconView.class);
    renameNoteView = view;
    // The debouncing listener drops a click that comes right after one it has already handled, so
    // one tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.renameNote();
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteNote, "field 'deleteNote' and method 'deleteNote'");
    target.deleteNote = Utils.castView(view, R.id.deleteNote, "field 'deleteNote'", IconView.class);
    deleteNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteNote();
      }
    });
  }

  @Override
  public void unbind() {
    NoteTopicListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noteBottom = null;
    target.renameNote = null;
    target.deleteNote = null;

    // Removes the listeners so the icons no longer hold a reference to the activity.
    renameNoteView.setOnClickListener(null);
    renameNoteView = null;
    deleteNoteView.setOnClickListener(null);
    deleteNoteView = null;
  }
}
