/*
 * Title row for a ranking section. bind stores the divider and shows the rise or fall title from
 * its flag; tapping the drop background opens the rank screen with isAsc set to that same flag.
 */
package com.qualeno.quotes.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.quotes.R;
import com.qualeno.quotes.activity.QuotesHSRankActivity;
import com.qualeno.quotes.fund.ThemeStockListBuilder;

public class QuotesHSMiddleVH extends BaseRecycleViewHolder implements View.OnClickListener {

  private ThemeStockListBuilder.Divider divider;

  public QuotesHSMiddleVH(Context context) {
    super(context);
  }

  @Override
  public int getLayoutId() {
    return R.layout.quotes_hs_middle_item;
  }

  @Override
  protected void onContentViewCreated(View contentView) {
    super.onContentViewCreated(contentView);
    // The holder itself is the click listener, and it is registered only for the drop_background
    // view.
    skeletonHelper.setClickListener(this).setClickListeners(new int[]{R.id.drop_background});
  }

  @Override
  public void bind(Object data) {
    this.divider = (ThemeStockListBuilder.Divider) data;
    // When divider.rise is true the rise-list title is shown; when false, the down-list title.
    skeletonHelper.setText2(R.id.hs_middle_title, divider.rise ? ResourceUtils.getString(R.string.quotes_rise_list) : ResourceUtils.getString(R.string.quotes_down_list));
  }

  /**
   * Uses the divider stored by the last bind and passes its rise flag unchanged as isAsc; the item
   * view's context is cast to Activity to start the screen.
   */
  @Override
  public void onClick(View v) {
    Bundle bundle = new Bundle();
    bundle.putBoolean("isAsc", divider.rise);
    ActivityNavigator.startActivity((Activity) itemView.getContext(), QuotesHSRankActivity.class, bundle);
  }
}
