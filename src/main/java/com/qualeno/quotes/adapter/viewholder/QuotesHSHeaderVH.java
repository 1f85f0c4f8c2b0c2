/*
 * Three-header row using the plates layout, with skeleton placeholders. bind casts its data to a
 * ThemeStockListBuilder section and binds its first, second and third stocks in order. A tap opens
 * the market screen with the stock code and channelEntity and logs an event typed by that entity.
 */
package com.qualeno.quotes.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.qualeno.baseui.model.SkeletonEntity;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.quotes.R;
import com.qualeno.quotes.activity.market.QuotesMarketHSActivity;
import com.qualeno.quotes.base.QuotesBaseListVH;
import com.qualeno.quotes.fund.ThemeStockListBuilder;
import com.qualeno.quotes.model.stock.QuotesStockEntity;
import com.qualeno.quotes.widget.QuotesListHeaderView;

/**
 * 沪深列表顶部上证指数、深圳成指、创业板指列表头
 */
public class QuotesHSHeaderVH extends QuotesBaseListVH {
  private QuotesListHeaderView shanghaiView;
  private QuotesListHeaderView shenzhenView;
  private QuotesListHeaderView chiNextView;

  public QuotesHSHeaderVH(Context context) {
    super(context);
  }

  @Override
  protected void onSkeletonBind(SkeletonEntity skeletonEntity) {
    super.onSkeletonBind(skeletonEntity);
    shanghaiView.bindSkeletonUI();
    shenzhenView.bindSkeletonUI();
    chiNextView.bindSkeletonUI();
  }

  @Override
  public int getLayoutId() {
    return R.layout.quotes_hs_header_plates;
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
    // A null stock leaves that header untouched, including any text and listener from an earlier
    // bind.
    if (bean == null) {
      return;
    }
    headerView.setHsHeaderData(bean);
    headerView.setOnClickListener(view -> openMarket(bean, view));
  }

  private void openMarket(QuotesStockEntity bean, View view) {
    Bundle bundle = new Bundle();
    bundle.putString("symbol", bean.prodCode);
    bundle.putParcelable("channel_entity", channelEntity);
    // The context is cast to Activity, so the holder must be built with an Activity context.
    ActivityNavigator.startActivity((Activity) context, QuotesMarketHSActivity.class, bundle);
    // The event label is channelEntity.type, so channelEntity must be set before a tap.
    EventTracker.onEvent(context,"quotation_top3", channelEntity.type);
  }
}
