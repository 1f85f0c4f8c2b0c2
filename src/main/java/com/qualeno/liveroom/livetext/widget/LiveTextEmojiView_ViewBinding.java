/*
 * Connects LiveTextEmojiView to its layout. The constructor looks up the loopView and indicator
 * views by id in the source view and assigns them to the target's fields, failing if either is
 * missing or of the wrong type. unbind clears both fields and throws when called a second time,
 * because the first call drops the target reference.
 */
package com.qualeno.liveroom.livetext.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.widget.LoopBannerView;
import com.qualeno.global.customView.indicator.MagicIndicator;
import com.qualeno.liveroom.R;

public class LiveTextEmojiView_ViewBinding implements Unbinder {
  private LiveTextEmojiView target;

  @UiThread
  public LiveTextEmojiView_ViewBinding(LiveTextEmojiView target) {
    this(target, target);
  }

  @UiThread
  public LiveTextEmojiView_ViewBinding(LiveTextEmojiView target, View source) {
    this.target = target;

    target.loopView = Utils.findRequiredViewAsType(source, R.id.loopView, "field 'loopView'", LoopBannerView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveTextEmojiView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loopView = null;
    target.indicator = null;
  }
}
