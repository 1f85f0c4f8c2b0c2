/*
 * Connects GalleryShareViewHolder's four annotated views to the inflated share layout. Each lookup
 * by id must find a view of the stated type or binding fails with the field's description. unbind
 * nulls those fields and throws if called a second time.
 */
package com.qualeno.global.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.global.R;

public class GalleryShareViewHolder_ViewBinding implements Unbinder {
  private GalleryShareViewHolder target;

  public GalleryShareViewHolder_ViewBinding(GalleryShareViewHolder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.qrCode = Utils.findRequiredViewAsType(source, R.id.qrCode, "field 'qrCode'", ImageView.class);
    target.showTime = Utils.findRequiredViewAsType(source, R.id.showTime, "field 'showTime'", TextView.class);
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.imageIv, "field 'imageIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    GalleryShareViewHolder target = this.target;
    // target doubles as the "still bound" flag, so a repeated unbind is reported instead of
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.qrCode = null;
    target.showTime = null;
    target.imageIv = null;
  }
}
