/*
 * Wires the three view fields of a carousel row holder to views found under a source view, and
 * clears them again on unbind.
 */
package com.qualeno.premium.sub.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R;

public class CarouselAdapter$CarouselViewHolder_ViewBinding implements Unbinder {
  private CarouselAdapter.CarouselViewHolder target;

  public CarouselAdapter$CarouselViewHolder_ViewBinding(CarouselAdapter.CarouselViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing or the view is
    // not of the given class.
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.imageIv, "field 'imageIv'", WscnImageView.class);
    target.summaryTv = Utils.findRequiredViewAsType(source, R.id.summaryTv, "field 'summaryTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CarouselAdapter.CarouselViewHolder target = this.target;
    // A second unbind throws, because the first one nulled target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
    target.summaryTv = null;
    target.titleTv = null;
  }
}
