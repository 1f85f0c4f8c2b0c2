/*
 * Binds NoteEditActivity's title bar and EditText by id from the decor view, throwing if either is
 * missing or has the wrong type, and clears both fields in unbind. No click handlers are bound
 * here; the title bar's listeners are set in the activity's own code.
 */
package com.qualeno.news.note.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.news.note.R;

public class NoteEditActivity_ViewBinding implements Unbinder {
  private NoteEditActivity target;

  public NoteEditActivity_ViewBinding(NoteEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoteEditActivity_ViewBinding(NoteEditActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.noteContent = Utils.findRequiredViewAsType(source, R.id.noteContent, "field 'noteContent'", EditText.class);
  }

  @Override
  public void unbind() {
    NoteEditActivity target = this.target;
    // A second unbind throws because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.noteContent = null;
  }
}
