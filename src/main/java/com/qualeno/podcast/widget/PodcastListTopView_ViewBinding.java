/*
 * Fills the four view fields of a PodcastListTopView and attaches debounced click handlers:
 * native_audio calls responseToRight and share calls responseToShare. iconBack and title are bound
 * only as fields here. unbind nulls all four fields and detaches both listeners, and throws if the
 * binding was already cleared.
 */
package com.qualeno.podcast.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.podcast.R;

public class PodcastListTopView_ViewBinding implements Unbinder {
  private PodcastListTopView target;

  /**
   * nativeAudioView and shareView keep the clickable views so that unbind can detach their
   * listeners after it nulls the target fields.
   */
  private View nativeAudioView;

  private View shareView;

  public PodcastListTopView_ViewBinding(PodcastListTopView target) {
    this(target, target);
  }

  public PodcastListTopView_ViewBinding(final PodcastListTopView target, View source) {
    this.target = target;

    target.iconBack = Utils.findRequiredViewAsType(source, R.id.icon_back, "field 'iconBack'", IconView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", IconView.class);
    View view;
    // The same view serves as both the nativeAudio field and the click source, so one lookup fills
    // both; the description string names both for the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.native_audio, "field 'nativeAudio' and method 'responseToRight'");
    target.nativeAudio = view;
    nativeAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.responseToRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'responseToShare'");
    target.share = view;
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.responseToShare();
      }
    });
  }

  @Override
  public void unbind() {
    PodcastListTopView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconBack = null;
    target.title = null;
    target.nativeAudio = null;
    target.share = null;

    nativeAudioView.setOnClickListener(null);
    nativeAudioView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
