// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout fund_recycler_item_result_trend; only the ids its importers use.
package kotlinx.android.synthetic.main.fund_recycler_item_result_trend.view

import android.view.View
import com.qualeno.fund2.R
import com.qualeno.fund2.widget.FundResultTrendView
import com.qualeno.fund2.widget.FundTabLayout

val View.top_tab: FundTabLayout get() = findViewById(R.id.top_tab)
val View.bottom_tab: FundTabLayout get() = findViewById(R.id.bottom_tab)
val View.trend_view: FundResultTrendView get() = findViewById(R.id.trend_view)
