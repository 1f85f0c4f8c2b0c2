/*
 * Connects the live entry holder to its layout by assigning found child views to its fields. The
 * constructor finds each required child of source by id and assigns it to the matching holder
 * field. It casts each child to the field's type, except the divider, the dot and the two line
 * views, which stay plain View. unbind drops the holder reference and nulls the same eighteen
 * fields.
 */
package com.qualeno.live.subview.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.ClickCustomTextView;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.live.R;
import com.qualeno.live.subview.widget.CalendarView;
import com.qualeno.live.subview.widget.LiveExpandView;

public class BaseLiveNormalHolder_ViewBinding implements Unbinder {
  private BaseLiveNormalHolder target;

  public BaseLiveNormalHolder_ViewBinding(BaseLiveNormalHolder target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type throws with the field name
    // in its message, so the layout must contain all of these ids.
    target.expandView = Utils.findRequiredViewAsType(source, R.id.liveExpand, "field 'expandView'", LiveExpandView.class);
    target.showTime = Utils.findRequiredViewAsType(source, R.id.showTime, "field 'showTime'", TextView.class);
    target.star = Utils.findRequiredViewAsType(source, R.id.star, "field 'star'", IconView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", IconView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", IconView.class);
    // These four are stored as plain View with no type check; the holder only sets their
    // backgrounds.
    target.divider = Utils.findRequiredView(source, R.id.line, "field 'divider'");
    target.dot = Utils.findRequiredView(source, R.id.dot, "field 'dot'");
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.adIv = Utils.findRequiredViewAsType(source, R.id.adIv, "field 'adIv'", WscnImageView.class);
    target.adTagTv = Utils.findRequiredViewAsType(source, R.id.adTagTv, "field 'adTagTv'", TextView.class);
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.adLayout, "field 'adLayout'", CardView.class);
    target.tvMoreInfo = Utils.findRequiredViewAsType(source, R.id.tv_more_info, "field 'tvMoreInfo'", TextView.class);
    target.imgMoreInfo = Utils.findRequiredViewAsType(source, R.id.img_more_info, "field 'imgMoreInfo'", WscnImageView.class);
    target.layoutMoreInfo = Utils.findRequiredViewAsType(source, R.id.layout_more_info, "field 'layoutMoreInfo'", LinearLayout.class);
    target.article_more = Utils.findRequiredViewAsType(source, R.id.article_more, "field 'article_more'", LinearLayout.class);
    target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarView.class);
    target.live_reading = Utils.findRequiredViewAsType(source, R.id.live_reading, "field 'live_reading'", ClickCustomTextView.class);
  }

  @Override
  public void unbind() {
    BaseLiveNormalHolder target = this.target;
    // Calling unbind twice throws, because the first call clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the holder's view fields are null, so binding the holder again would fail on the
    // first view access.
    target.expandView = null;
    target.showTime = null;
    target.star = null;
    target.share = null;
    target.comment = null;
    target.divider = null;
    target.dot = null;
    target.topLine = null;
    target.bottomLine = null;
    target.adIv = null;
    target.adTagTv = null;
    target.adLayout = null;
    target.tvMoreInfo = null;
    target.imgMoreInfo = null;
    target.layoutMoreInfo = null;
    target.article_more = null;
    target.calendarLayout = null;
    target.live_reading = null;
  }
}
