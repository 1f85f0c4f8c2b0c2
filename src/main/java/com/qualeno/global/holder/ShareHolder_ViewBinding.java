/*
 * Binds ShareHolder's twelve annotated views to the share-text layout. Typed lookups fail with the
 * field description if a view is missing or of the wrong type; gap_line is fetched untyped because
 * the field is a plain View. unbind clears all twelve fields and throws if the binding was already
 * cleared.
 */
package com.qualeno.global.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.global.R;

public class ShareHolder_ViewBinding implements Unbinder {
  private ShareHolder target;

  public ShareHolder_ViewBinding(ShareHolder target, View source) {
    this.target = target;

    target.showTime = Utils.findRequiredViewAsType(source, R.id.showTime, "field 'showTime'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.shareTypeTv = Utils.findRequiredViewAsType(source, R.id.shareTypeTv, "field 'shareTypeTv'", TextView.class);
    target.shareTypeIv = Utils.findRequiredViewAsType(source, R.id.shareTypeIv, "field 'shareTypeIv'", ImageView.class);
    target.imageParent = Utils.findRequiredViewAsType(source, R.id.imageParent, "field 'imageParent'", LinearLayout.class);
    target.contentParent = Utils.findRequiredViewAsType(source, R.id.contentParent, "field 'contentParent'", LinearLayout.class);
    target.quote = Utils.findRequiredViewAsType(source, R.id.quote, "field 'quote'", RecyclerView.class);
    target.qrCode = Utils.findRequiredViewAsType(source, R.id.qrCode, "field 'qrCode'", ImageView.class);
    target.line1_desc = Utils.findRequiredViewAsType(source, R.id.line1_desc, "field 'line1_desc'", TextView.class);
    target.line2_desc = Utils.findRequiredViewAsType(source, R.id.line2_desc, "field 'line2_desc'", TextView.class);
    target.line3_desc = Utils.findRequiredViewAsType(source, R.id.line3_desc, "field 'line3_desc'", TextView.class);
    // Only required presence is checked here, as no cast is needed for a View field.
    target.gap_line = Utils.findRequiredView(source, R.id.gap_line, "field 'gap_line'");
  }

  @Override
  public void unbind() {
    ShareHolder target = this.target;
    // A second unbind would find target null and throw, marking the binding as single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showTime = null;
    target.title = null;
    target.shareTypeTv = null;
    target.shareTypeIv = null;
    target.imageParent = null;
    target.contentParent = null;
    target.quote = null;
    target.qrCode = null;
    target.line1_desc = null;
    target.line2_desc = null;
    target.line3_desc = null;
    target.gap_line = null;
  }
}
