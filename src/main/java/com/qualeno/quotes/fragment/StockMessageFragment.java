/*
 * Shows a paged list of news or announcement items for one stock symbol and opens a detail route
 * when an item is tapped. newInstance stores the symbol and type in the arguments, doInitSubViews
 * reads them back, and doInitData sets up the adapter and sends the first request through the
 * presenter. The presenter reports results in onDataLoaded. Each request asks for pageIndex, which
 * moves forward only after a full page of 20, so a load-more request fetches the next page.
 */
package com.qualeno.quotes.fragment;

import android.os.Bundle;
import android.view.View;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.quotes.R;
import com.qualeno.quotes.adapter.QuotesMarketMessageAdapter;
import com.qualeno.quotes.base.QuotesBaseSimpleFragment;
import com.qualeno.quotes.listener.StockMessageView;
import com.qualeno.quotes.model.QuotesStockMessageEntity;
import com.qualeno.quotes.presenter.StockMessagePresenter;

import java.util.List;

public class StockMessageFragment extends QuotesBaseSimpleFragment implements
    HeaderFooterAdapter.OnViewClickListener, StockMessageView {

  public static final String TYPE_NEWS = "news";
  public static final String TYPE_ANNOUNCEMENT = "announcement";

  private String messageType;
  private String symbol = "";
  private int pageIndex = 0;

  @Override protected WeakHolder doGetPresenter() {
    return createPresenter();
  }

  @Override public HeaderFooterAdapter doInitAdapter() {
    return createAdapter();
  }

  /**
   * The "type" and "symbol" keys must match those read in readArguments; passing a null symbol
   * replaces the empty-string default with null.
   */
  public static StockMessageFragment newInstance(String symbol, String type) {
    Bundle bundle = new Bundle();
    bundle.putString("type", type);
    bundle.putString("symbol", symbol);
    StockMessageFragment stockMessageFragment = new StockMessageFragment();
    stockMessageFragment.setArguments(bundle);
    return stockMessageFragment;
  }

  protected StockMessagePresenter createPresenter() {
    return new StockMessagePresenter();
  }

  @Override public void doInitSubViews(View contentView) {
    super.doInitSubViews(contentView);
    // Arguments are read here, before doInitData, so symbol and messageType are set when the first
    // request goes out.
    readArguments();
    if (ptrRecyclerView != null) {
      // Pull-to-refresh is turned off, which is why onRefresh does nothing.
      ptrRecyclerView.setCanRefresh(false);
    }
    adapter.setClickListener(this);
  }

  public QuotesMarketMessageAdapter createAdapter() {
    return new QuotesMarketMessageAdapter();
  }

  @Override public void doInitData() {
    super.doInitData();
    ((QuotesMarketMessageAdapter) adapter).setType(messageType);
    recycleView.setEmptyTv(
        getArguments().getString("empty_string", ResourceUtils.getString(R.string.quotes_no_relevant_data)));
    requestMessages();
  }

  private void requestMessages() {
    ((StockMessagePresenter) mPresenter).loadStockMessages(symbol, pageIndex, messageType);
  }

  private void readArguments() {
    Bundle arguments = getArguments();
    if (arguments != null) {
      symbol = arguments.getString("symbol");
      messageType = arguments.getString("type");
    }
  }

  @Override public void onDataLoaded(List<QuotesStockMessageEntity> result) {
    if (result == null) {
      return;
    }
    // A page with fewer than 20 items, including an empty one, marks the list finished; for
    // example, 13 items ends paging.
    isListFinish(result.isEmpty() || result.size() < 20);
    if (pageIndex == 0) {
      adapter.setData(result);
    } else {
      adapter.getData().addAll(result);
      adapter.clearData();
    }
    // The page only advances on a full page, so after a short page of 13, pageIndex stays where it
    // was.
    if (result.size() >= 20) {
      pageIndex++;
    }
  }

  @Override public void onError(int statusCode, String message) {

  }

  @Override public void onLoadMore(int position) {
    requestMessages();
  }

  @Override public void onRefresh() {

  }

  @Override public void onViewClick(View itemView, Object item, int position) {
    QuotesStockMessageEntity entity = (QuotesStockMessageEntity) item;
    if(entity==null){
      return;
    }
    String url = StringFormatUtils.format("app://stock.example/stock/announce_report", new Object[0]);
    Bundle bundle = new Bundle();
    bundle.putString("market_type", "hk");
    bundle.putString("title_type", messageType);
    // The tapped entity's id is passed with messageType as the title type so the routed page can
    // load that item.
    bundle.putString("hk_us_market_id", entity.getId());
    UrlRouter.open(url, getActivity(), bundle);
  }
}
