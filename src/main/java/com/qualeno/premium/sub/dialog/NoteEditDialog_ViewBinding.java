/*
 * Connects a NoteEditDialog to its layout. The note field is looked up in source, and the cancel
 * and save views get debounced click listeners that call cancel and save. unbind clears the field
 * and removes both listeners.
 */
package com.qualeno.premium.sub.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.premium.ResourceIds;

public class NoteEditDialog_ViewBinding implements Unbinder {
  private NoteEditDialog target;

  /**
   * The clicked views are kept so that unbind can detach their listeners.
   */
  private View editCancelView;

  private View editSaveView;

  @UiThread
  public NoteEditDialog_ViewBinding(final NoteEditDialog target, View source) {
    this.target = target;

    View view;
    target.noteText = Utils.findRequiredViewAsType(source, ResourceIds.Id.noteText, "field 'noteText'", EditText.class);
    view = Utils.findRequiredView(source, ResourceIds.Id.editCancel, "method 'cancel'");
    editCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    // view is reused for this lookup; its earlier value is already held in editCancelView.
    view = Utils.findRequiredView(source, ResourceIds.Id.editSave, "method 'save'");
    editSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteEditDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind throws at the check above.
    this.target = null;

    target.noteText = null;

    editCancelView.setOnClickListener(null);
    editCancelView = null;
    editSaveView.setOnClickListener(null);
    editSaveView = null;
  }
}
