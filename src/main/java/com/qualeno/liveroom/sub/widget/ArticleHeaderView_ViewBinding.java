/*
 * Fills the four ArticleHeaderView fields by id from the inflated root and nulls them on unbind.
 * There is no one-argument constructor, since the target is not a View and needs a source.
 */
package com.qualeno.liveroom.sub.widget;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.widget.ImageHtmlLayout;
import com.qualeno.liveroom.R;

public class ArticleHeaderView_ViewBinding implements Unbinder {
  private ArticleHeaderView target;

  public ArticleHeaderView_ViewBinding(ArticleHeaderView target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.summaryTv = Utils.findRequiredViewAsType(source, R.id.summaryTv, "field 'summaryTv'", ImageHtmlLayout.class);
    // The layout id is recycleView while the field is recyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ArticleHeaderView target = this.target;
    // A second unbind throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.timeTv = null;
    target.summaryTv = null;
    target.recyclerView = null;
  }
}
