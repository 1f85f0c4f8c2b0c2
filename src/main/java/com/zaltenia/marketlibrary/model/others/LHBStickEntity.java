/*
 * Holds a product's candle lines together with optional start and end calculation bounds. Each
 * line carries OHLC prices, turnover, change figures, a chip status and DeptStatusItem entries;
 * CandleStickEntity.deptStatus uses the same item type. Callers read an item's status string
 * through isBuy and isSell.
 */
package com.zaltenia.marketlibrary.model.others;

import android.text.TextUtils;

import com.zaltenia.marketlibrary.entity.BaseEntity;

import java.util.List;

public class LHBStickEntity extends BaseEntity {

	public List<LHBCandleEntity> lines;

	public String prod_code;

	public long start_calc_ts;

	public String start_calc_day;

	public long end_calc_ts;

	public String end_calc_day;

	/**
	 * This is true only when both timestamps are positive. The default 0, or a negative value on
	 * either side, gives false.
	 */
	public boolean isDrawInterval() {
		return start_calc_ts > 0 && end_calc_ts > 0;
	}

	public static class LHBCandleEntity extends BaseEntity {

		public double preclose_px;

		public double open_px;

		public double high_px;

		public double low_px;

		public double close_px;

		public double turnover_value;

		public double turnover_volume;

		public long tick_at;

		public double px_change;

		public double px_change_rate;

		public String chip_status;

		public List<DeptStatusItem> dept_status;
	}

	public static class DeptStatusItem extends BaseEntity {

		public String status;

		public long id;

		/**
		 * null, "" and "-" count as empty. Any status other than exactly "buy" or "sell" makes
		 * both predicates false.
		 */
		private boolean isStatusEmpty() {
			return TextUtils.isEmpty(status) || TextUtils.equals(status, "-");
		}

		public boolean isBuy() {
			return !isStatusEmpty() && TextUtils.equals(status, "buy");
		}

		public boolean isSell() {
			return !isStatusEmpty() && TextUtils.equals(status, "sell");
		}
	}


}
