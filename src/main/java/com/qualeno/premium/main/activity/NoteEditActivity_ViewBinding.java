/*
 * Finds titleBar and noteContent under the source root, assigns them to the NoteEditActivity
 * fields and checks that they are a TitleBar and an EditText. No click handlers are wired here.
 * unbind nulls both fields, and calling it a second time throws.
 */
package com.qualeno.premium.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.premium.ResourceIds;

public class NoteEditActivity_ViewBinding implements Unbinder {
  private NoteEditActivity target;

  @UiThread
  public NoteEditActivity_ViewBinding(NoteEditActivity target) {
    // Searches from the decor view, so the layout must be inflated first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoteEditActivity_ViewBinding(NoteEditActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, ResourceIds.Id.titleBar, "field 'titleBar'", TitleBar.class);
    target.noteContent = Utils.findRequiredViewAsType(source, ResourceIds.Id.noteContent, "field 'noteContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Keeps a local reference so the fields can be nulled after this.target is cleared.
    NoteEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.noteContent = null;
  }
}
