/*
 * Finds the article holder's time, title, image list and divider views in the item view and
 * assigns them to the holder, then clears all four fields on unbind.
 */
package com.qualeno.liveroom.sub.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.liveroom.R;

public class LiveRoomArticleAdapter$ArticleViewHolder_ViewBinding implements Unbinder {
  private LiveRoomArticleAdapter.ArticleViewHolder target;

  public LiveRoomArticleAdapter$ArticleViewHolder_ViewBinding(
      LiveRoomArticleAdapter.ArticleViewHolder target, View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Looked up by the id recycleView and stored in the field recyclerView; the layout must hold a
    // RecyclerView under that id or the lookup throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    // The divider is kept as a plain View because only its visibility is changed.
    target.dividerLine = Utils.findRequiredView(source, R.id.dividerLine, "field 'dividerLine'");
  }

  @Override
  public void unbind() {
    LiveRoomArticleAdapter.ArticleViewHolder target = this.target;
    // Reading target into a local before this check lets the fields be cleared after this.target
    // is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.title = null;
    target.recyclerView = null;
    target.dividerLine = null;
  }
}
