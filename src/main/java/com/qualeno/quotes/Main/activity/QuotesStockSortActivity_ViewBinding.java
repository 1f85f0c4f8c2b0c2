/*
 * Attaches the eight views that QuotesStockSortActivity declares to its fields, and sends clicks
 * on the check-all icon and the delete bar to checkAllClick and deleteClick. The decor-view
 * constructor is the usual entry, and the second constructor takes any root view. Lookups are
 * required, so a missing id or a view of another type stops binding with a message naming the
 * field. unbind reverses all of it, setting the fields to null and detaching both click listeners,
 * and it can run only once.
 */
package com.qualeno.quotes.Main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.quotes.R;

public class QuotesStockSortActivity_ViewBinding implements Unbinder {
  private QuotesStockSortActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View checkAllView;
  private View deleteView;

  @UiThread
  public QuotesStockSortActivity_ViewBinding(QuotesStockSortActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuotesStockSortActivity_ViewBinding(final QuotesStockSortActivity target, View source) {
    this.target = target;

    View view;
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
    // The lookup is separate from the type cast because the same view also needs a click listener,
    // and the message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.cb_check_all, "field 'mCbCheckAll' and method 'checkAllClick'");
    target.mCbCheckAll = Utils.castView(view, R.id.cb_check_all, "field 'mCbCheckAll'", IconView.class);
    checkAllView = view;
    // Clicks go through a debouncing listener, which ignores repeats that come too close together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkAllClick();
      }
    });
    target.mIcDeleteStock = Utils.findRequiredViewAsType(source, R.id.ic_delete_stock, "field 'mIcDeleteStock'", IconView.class);
    target.mTvDeleteStock = Utils.findRequiredViewAsType(source, R.id.tv_delete_stock, "field 'mTvDeleteStock'", TextView.class);
    target.mTvDeleteStockNum = Utils.findRequiredViewAsType(source, R.id.tv_delete_stock_num, "field 'mTvDeleteStockNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_delete_stock, "field 'mRlDeleteStock' and method 'deleteClick'");
    target.mRlDeleteStock = Utils.castView(view, R.id.rl_delete_stock, "field 'mRlDeleteStock'", RelativeLayout.class);
    deleteView = view;
    // A tap on the delete bar runs deleteClick, which itself ignores the tap while nothing is
    // checked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteClick();
      }
    });
    target.mTvCheckTitle = Utils.findRequiredViewAsType(source, R.id.tv_check_title, "field 'mTvCheckTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuotesStockSortActivity target = this.target;
    // The first unbind sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.titleBar = null;
    target.mCbCheckAll = null;
    target.mIcDeleteStock = null;
    target.mTvDeleteStock = null;
    target.mTvDeleteStockNum = null;
    target.mRlDeleteStock = null;
    target.mTvCheckTitle = null;

    // The listeners refer to the activity, so they are removed as well as the fields.
    checkAllView.setOnClickListener(null);
    checkAllView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
