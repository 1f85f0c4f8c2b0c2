/*
 * Copies views from a layout into the matching fields of an EditWeiboQQActivity, and can clear
 * them again. inject looks up each view by resource id through the given finder. Where the field's
 * type is narrower than View, it casts the view to that type before assigning it. reset sets the
 * same eight fields back to null. The quoted field name passed with each id labels the lookup, so
 * a missing view is reported by field.
 */
package com.qualeno.news;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualeno.view.HeaderView;

public class EditWeiboQQActivity$$ViewInjector
{
  /**
   * source is the object the finder searches. A view whose class does not match its field fails at
   * the cast.
   */
  public static void inject(ButterKnife.Finder finder, final EditWeiboQQActivity target, Object source)
  {
    View view;
    view = finder.findRequiredView(source, R.id.bind_qq_text, "field 'mBindQQText'");
    target.mBindQQText = ((TextView)view);
    view = finder.findRequiredView(source, R.id.bind_weibo_text, "field 'mBindWeiboText'");
    target.mBindWeiboText = ((TextView)view);
    view = finder.findRequiredView(source, R.id.divider_line2, "field 'mDividerLine2'");
    target.mDividerLine2 = view;
    view = finder.findRequiredView(source, R.id.divider_line3, "field 'mDividerLine3'");
    target.mDividerLine3 = view;
    view = finder.findRequiredView(source, R.id.divider_line4, "field 'mDividerLine4'");
    target.mDividerLine4 = view;
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = ((ScrollView)view);
    view = finder.findRequiredView(source, R.id.header_view, "field 'header_view'");
    target.header_view = ((HeaderView)view);
    view = finder.findRequiredView(source, R.id.qq_weibo_layout, "field 'mQQWeiboLayout'");
    target.mQQWeiboLayout = ((LinearLayout)view);
  }

  /**
   * After reset, any code that reads these fields before another inject sees null.
   */
  public static void reset(EditWeiboQQActivity target)
  {
    target.mBindQQText = null;
    target.mBindWeiboText = null;
    target.mDividerLine2 = null;
    target.mDividerLine3 = null;
    target.mDividerLine4 = null;
    target.mScrollView = null;
    target.header_view = null;
    target.mQQWeiboLayout = null;
  }
}
