/*
 * Shows a fund's return-trend chart with two tab bars. The top bar picks the trend type and is
 * shown only for monetary funds; the bottom bar picks the time interval. The tab listeners act on
 * the bound FundResultTrendEntity and its ResultTrendCustomModel, so they depend on bindData
 * having stored data first. The first bindData also builds the tabs, and every bind passes the
 * entity to trend_view.
 */
package com.qualeno.fund2.holder

import android.content.Context
import android.util.Log
import android.view.View
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.fund2.R
import com.qualeno.fund2.custom.ResultTrendCustomModel
import com.qualeno.fund2.model.FundResultTrendEntity
import com.qualeno.fund2.widget.FundTabLayout
import com.qualeno.helper.utils.ResourceUtils
import kotlinx.android.synthetic.main.fund_recycler_item_result_trend.view.*

class FundResultTrendHolder(context: Context) : BaseRecycleViewHolder<Any>(context) {
	// Set on the first bind, so tabs and listeners are built once per holder. A later item with a
	// different is_monetary_fund keeps the first item's bottom tab titles.
	private var initialized = false
	override fun getLayoutId(): Int {
		return R.layout.fund_recycler_item_result_trend
	}

	private fun setupTopTabs() {
		val tabTitles = ArrayList<String>()
		tabTitles.add(ResourceUtils.getResString(R.string.fund_trend_thousands_of_income))
		tabTitles.add(ResourceUtils.getResString(R.string.fund_trend_seven_days_income))
		itemView?.top_tab?.setTabSelectListener(object : FundTabLayout.TabSelectListener {
			override fun onTabUnselected(position: Int) {

			}

			// Tab 0 maps to trend type 1 and any other tab to type 2. The type is written on the
			// entity and on its model, then the holder rebinds so trend_view receives the updated
			// entity again.
			override fun onTabSelected(position: Int) {
				if (position == 0) {
					(data as? FundResultTrendEntity)?.fundTrendType = 1
					(data as? FundResultTrendEntity)?.apply {
						(customModel as? ResultTrendCustomModel)?.apply {
							updateTrendType(1)
						}
					}
				} else {
					(data as? FundResultTrendEntity)?.fundTrendType = 2
					(data as? FundResultTrendEntity)?.apply {
						(customModel as? ResultTrendCustomModel)?.apply {
							updateTrendType(2)
						}
					}
				}
				bindData(data)
			}
		})
		itemView?.top_tab?.setupWithTitles(tabTitles)
	}

	private fun setupBottomTabs(is_monetary_fund: Boolean) {
		val tabTitles = ArrayList<String>()
		tabTitles.add(ResourceUtils.getResString(R.string.fund_trend_tab_one_month))
		tabTitles.add(ResourceUtils.getResString(R.string.fund_trend_tab_three_month))
		tabTitles.add(ResourceUtils.getResString(R.string.fund_trend_tab_one_year))
		// Monetary funds get 3 interval tabs: one month, three months and one year. Other funds
		// get 5, adding three years and since start.
		if (!is_monetary_fund) {
			tabTitles.add(ResourceUtils.getResString(R.string.fund_trend_tab_three_year))
			tabTitles.add(ResourceUtils.getResString(R.string.fund_trend_tab_since_start))
		}

		if (tabTitles.size > 0) {
			itemView?.bottom_tab?.setTabSelectListener(object : FundTabLayout.TabSelectListener {
				override fun onTabUnselected(position: Int) {

				}

				override fun onTabSelected(position: Int) {
					(data as? FundResultTrendEntity)?.apply {
						(customModel as? ResultTrendCustomModel)?.apply {
							Log.i("trendView","updateSelelctInterval")
							updateSelelctInterval(position)
						}
					}
				}
			})
		}

		itemView?.bottom_tab?.setupWithTitles(tabTitles)
	}

	override fun bindData(data: Any?) {
		(data as? FundResultTrendEntity)?.apply {
			this@FundResultTrendHolder.data = this@apply
			initTabs(is_monetary_fund)

			if (is_monetary_fund) {
				itemView?.top_tab?.visibility = View.VISIBLE
			} else {
				itemView?.top_tab?.visibility = View.GONE
			}

			itemView?.trend_view?.bindData(this@apply)
		}
	}

	// Tabs are set up only once, on the first bind
	private fun initTabs(is_monetary_fund: Boolean) {
		if (!initialized) {
			initialized = true
			setupTopTabs()
			setupBottomTabs(is_monetary_fund)
		}
	}
}
