/*
 * Connects NewCommentDialog's fields and click handlers to the views of its layout, and undoes
 * that in unbind. The constructor looks up each view by id through findRequiredView calls, which
 * throw when an id is absent from the given view. It routes the send and dim clicks to
 * responseToSend and responseToDim. unbind nulls every bound field and detaches both listeners,
 * and may run only once.
 */
package com.qualeno.newsdetail.Sub.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.CustomEditText;
import com.qualeno.global.widget.EmojiView;
import com.qualeno.global.widget.IntereceptLinearLayout;
import com.qualeno.newsdetail.R;

public class NewCommentDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that state is what makes a second unbind fail.
   */
  private NewCommentDialog target;

  /**
   * Kept so unbind can remove the click listeners it installed.
   */
  private View sendView;
  private View dimView;

  public NewCommentDialog_ViewBinding(final NewCommentDialog target, View source) {
    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", CustomEditText.class);
    target.emojiIv = Utils.findRequiredViewAsType(source, R.id.emojiIv, "", IconView.class);
    target.emojiView = Utils.findRequiredViewAsType(source, R.id.emojiView, "field 'emojiView'", EmojiView.class);
    target.protocalCb = Utils.findRequiredViewAsType(source, R.id.protocal_cb, "field 'protocalCb'", CheckBox.class);
    target.cbParent = Utils.findRequiredViewAsType(source, R.id.cb_parent, "field 'cbParent'", IntereceptLinearLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.interactiveContent = Utils.findRequiredViewAsType(source, R.id.interactive_content, "field 'interactiveContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.send, "method 'responseToSend'");
    sendView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not send the
    // comment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responseToSend();
      }
    });
    view = Utils.findRequiredView(source, R.id.dim, "method 'responseToDim'");
    dimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responseToDim();
      }
    });
  }

  @Override
  public void unbind() {
    NewCommentDialog target = this.target;
    // Guards against unbinding twice, for example from a repeated onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.emojiIv = null;
    target.emojiView = null;
    target.protocalCb = null;
    target.cbParent = null;
    target.content = null;
    target.interactiveContent = null;

    // Removing the listeners drops the anonymous classes that hold the dialog, so the views no
    // longer reference it.
    sendView.setOnClickListener(null);
    sendView = null;
    dimView.setOnClickListener(null);
    dimView = null;
  }
}
