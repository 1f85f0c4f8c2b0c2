/*
 * Finds the audio title, post title and play button in the holder's view by id and assigns them to
 * its fields. unbind clears them again. ButterKnife.bind on MorningAudioHolder resolves this class
 * by the holder's nested-class name.
 */
package com.qualeno.newsmain.Main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.newsmain.R;

public class MorningPostAdapter$MorningAudioHolder_ViewBinding implements Unbinder {
  private MorningPostAdapter.MorningAudioHolder target;

  public MorningPostAdapter$MorningAudioHolder_ViewBinding(MorningPostAdapter.MorningAudioHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so layout and field types must agree.
    target.audioTitle = Utils.findRequiredViewAsType(source, R.id.audioTitle, "field 'audioTitle'", TextView.class);
    target.audioPostTitle = Utils.findRequiredViewAsType(source, R.id.audioPostTitle, "field 'audioPostTitle'", TextView.class);
    target.audioPlayBtn = Utils.findRequiredViewAsType(source, R.id.audioPlayBtn, "field 'audioPlayBtn'", IconView.class);
  }

  @Override
  public void unbind() {
    MorningPostAdapter.MorningAudioHolder target = this.target;
    // A second unbind fails here, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.audioTitle = null;
    target.audioPostTitle = null;
    target.audioPlayBtn = null;
  }
}
