/*
 * Fills three header views from a section's first, second and third stocks and makes each one open
 * the market screen for its stock code. The views are found in onContentViewCreated, and bind
 * casts its data to a ThemeStockListBuilder section. Each stock is passed to setHsHeaderData
 * exactly as given, with no placeholder bind.
 */
package com.qualeno.quotes.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.quotes.R;
import com.qualeno.quotes.activity.market.QuotesMarketHSActivity;
import com.qualeno.quotes.fund.ThemeStockListBuilder;
import com.qualeno.quotes.model.stock.QuotesStockEntity;
import com.qualeno.quotes.widget.QuotesListHeaderView;

public class QuotesHSChangeHeaderVH extends BaseRecycleViewHolder {
  private QuotesListHeaderView shanghaiView;
  private QuotesListHeaderView shenzhenView;
  private QuotesListHeaderView chiNextView;

  public QuotesHSChangeHeaderVH(Context context) {
    super(context);
  }

  @Override
  public int getLayoutId() {
    return R.layout.quotes_hs_header;
  }

  @Override
  protected void onContentViewCreated(View contentView) {
    super.onContentViewCreated(contentView);
    shanghaiView = (QuotesListHeaderView) contentView.findViewById(R.id.ss_item);
    shenzhenView = (QuotesListHeaderView) contentView.findViewById(R.id.sz_item);
    chiNextView = (QuotesListHeaderView) contentView.findViewById(R.id.cy_item);
  }

  @Override
  public void bind(Object data) {
    bindData((ThemeStockListBuilder.Section) data);
  }

  private void bindData(ThemeStockListBuilder.Section data) {
    bindHeader(shanghaiView, data.first);
    bindHeader(shenzhenView, data.second);
    bindHeader(chiNextView, data.third);
  }

  private void bindHeader(QuotesListHeaderView headerView, QuotesStockEntity bean) {
    headerView.setHsHeaderData(bean);
    // The listener is replaced on every bind and captures the current stock.
    headerView.setOnClickListener(view -> openMarket(bean, view));
  }

  private void openMarket(QuotesStockEntity bean, View view) {
    Bundle bundle = new Bundle();
    // Only the product code goes into the bundle, under the key symbol.
    bundle.putString("symbol", bean.prodCode);
    // The context is cast to Activity, so the holder must be created with an Activity context.
    ActivityNavigator.startActivity((Activity) context, QuotesMarketHSActivity.class, bundle);
  }
}
