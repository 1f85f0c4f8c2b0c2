/*
 * Binds one calendar row for a stock. Name and code are always shown; the middle column and the
 * date depend on the list type fixed at construction. Type 100 shows a price range and the public
 * date, 101 an estimate and the public date, and 102 a meeting type and the meeting date. All
 * dates are formatted as yyyy-MM-dd, and bindData simply forwards to bind.
 */
package com.qualeno.quotes.adapter.viewholder;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.quotes.R;
import com.qualeno.quotes.fund2.DateUtils;
import com.qualeno.quotes.model.QuotesHKCalendarEntity;

public class QuotesHKCalendarVH extends BaseRecycleViewHolder<QuotesHKCalendarEntity> {
  @BindView(R.id.tv_stock_name)
  TextView tvStockName;
  @BindView(R.id.tv_stock_code)
  TextView tvStockCode;
  @BindView(R.id.tv_center)
  TextView tvCenter;
  @BindView(R.id.tv_time)
  TextView tvTime;
  /**
   * Fixed for the life of the holder, so a list of another type needs holders built with that
   * type.
   */
  private final int listType;

  public QuotesHKCalendarVH(Context context, int listType) {
    super(context);
    this.listType = listType;
    ButterKnife.bind(this, itemView);
  }

  @Override
  public int getLayoutId() {
    return R.layout.quotes_item_hk_calendar;
  }

  @Override
  public void bind(QuotesHKCalendarEntity data) {
    // 100: xin gu, 101: cai bao, 102: huo dong
    if (listType == 100) {
      tvStockName.setText(data.getCompany_name());
      tvStockCode.setText(data.getCode());
      // Joins the two bounds with a hyphen as rendered by %s; for example, a floor of 10.5 and an
      // upper bound of 12 give "10.5-12".
      tvCenter.setText(String.format("%s-%s", data.getPrice_floor(), data.getPrice_upper()));
      tvTime.setText(DateUtils.formatDate("yyyy-MM-dd", data.getPublic_date()));
    } else if (listType == 101) {
      tvStockName.setText(data.getCompany_name());
      tvStockCode.setText(data.getCode());
      tvCenter.setText(data.getEps_estimate());
      tvTime.setText(DateUtils.formatDate("yyyy-MM-dd", data.getPublic_date()));
    } else if (listType == 102) {
      tvStockName.setText(data.getCompany_name());
      tvStockCode.setText(data.getCode());
      tvCenter.setText(data.getMeeting_type());
      tvTime.setText(DateUtils.formatDate("yyyy-MM-dd", data.getMeeting_date()));
    }
  }

  /**
   * The same as bind; the calendar adapter binds its rows by this name.
   */
  public void bindData(QuotesHKCalendarEntity data) {
    bind(data);
  }
}
