/*
 * Binds the reply bar: it finds each required view in the source, assigns it to the
 * LiveTextReplyView field and connects clicks and check changes to the view's response methods.
 * unbind reverses every step, clearing fields and listeners, and may be called only once.
 */
package com.qualeno.liveroom.livetext.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.CustomEditText;
import com.qualeno.baseui.widget.CustomTextView;
import com.qualeno.liveroom.R;

/**
 * Finds the reply bar's views and wires its question boxes, danmu switch and send button.
 */
public class LiveTextReplyView_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind. A second unbind then fails instead of running twice.
   */
  private LiveTextReplyView target;

  /**
   * The clickable views are also kept here so unbind can detach their listeners even after the
   * target's fields are cleared.
   */
  private View askView1;

  private View askView2;

  private View toggleView;

  private View sendView;

  @UiThread
  public LiveTextReplyView_ViewBinding(LiveTextReplyView target) {
    // When the view binds itself, it is also the root searched for children.
    this(target, target);
  }

  @UiThread
  public LiveTextReplyView_ViewBinding(final LiveTextReplyView target, View source) {
    this.target = target;

    // The required lookups throw, naming the field in the message, if an id is missing from the
    // layout or has the wrong view type.
    target.addPic1 = Utils.findRequiredViewAsType(source, R.id.addPic_parent, "field 'addPic1'", IconView.class);
    target.addPic2 = Utils.findRequiredViewAsType(source, R.id.addPic_parent_1, "field 'addPic2'", IconView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'editText'", CustomEditText.class);
    target.emojiIv1 = Utils.findRequiredViewAsType(source, R.id.emojiIV_1, "field 'emojiIv1'", IconView.class);
    target.bottomHandleParent = Utils.findRequiredViewAsType(source, R.id.live_text_reply_view_bottom_handle_parent, "field 'bottomHandleParent'", LinearLayout.class);
    target.replyContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'replyContent'", CustomTextView.class);
    // One debouncing listener is shared by both question boxes, so a tap on either calls
    // responseToAskQuestion. Rapid repeat taps are dropped.
    DebouncingOnClickListener ask = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responseToAskQuestion();
      }
    };
    askView1 = Utils.findRequiredView(source, R.id.cb_parent_1, "field 'askQuestionParent1' and method 'responseToAskQuestion'");
    target.askQuestionParent1 = askView1;
    askView1.setOnClickListener(ask);
    askView2 = Utils.findRequiredView(source, R.id.cb_parent_2, "field 'askQuestionParent2' and method 'responseToAskQuestion'");
    target.askQuestionParent2 = askView2;
    askView2.setOnClickListener(ask);
    toggleView = Utils.findRequiredView(source, R.id.toggle, "field 'toggle' and method 'responseToggle'");
    // The same view is kept both as the raw view, for unbind, and as the typed CheckBox field.
    target.toggle = Utils.castView(toggleView, R.id.toggle, "field 'toggle'", CheckBox.class);
    ((CompoundButton) toggleView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Fires on every check change, whether from the user or from code. The state argument is
        // ignored, so responseToggle must read the box itself.
        target.responseToggle();
      }
    });
    sendView = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'responseToSend'");
    target.send = Utils.castView(sendView, R.id.send, "field 'send'", TextView.class);
    sendView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responseToSend();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveTextReplyView target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addPic1 = null;
    target.addPic2 = null;
    target.askQuestionParent1 = null;
    target.askQuestionParent2 = null;
    target.editText = null;
    target.emojiIv1 = null;
    target.bottomHandleParent = null;
    target.replyContent = null;
    target.toggle = null;
    target.send = null;

    // The listeners capture the target. Detaching them stops the views from holding the reply bar
    // after unbind.
    askView1.setOnClickListener(null);
    askView1 = null;
    askView2.setOnClickListener(null);
    askView2 = null;
    ((CompoundButton) toggleView).setOnCheckedChangeListener(null);
    toggleView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
