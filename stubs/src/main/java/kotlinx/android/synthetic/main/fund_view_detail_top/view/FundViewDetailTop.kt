// Stands for the views of layout fund_view_detail_top that the retired
// kotlinx.android.synthetic plugin generated, for the ids its importers use.
package kotlinx.android.synthetic.main.fund_view_detail_top.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.qualeno.fund2.R

val View.sub_parent: LinearLayout? get() = findViewById(R.id.sub_parent)
val View.fund_left: TextView? get() = findViewById(R.id.fund_left)
val View.fund_right: TextView? get() = findViewById(R.id.fund_right)
val View.fund_score: TextView? get() = findViewById(R.id.fund_score)
val View.day_market: TextView? get() = findViewById(R.id.day_market)
val View.net_worth: TextView? get() = findViewById(R.id.net_worth)
val View.history_max: TextView? get() = findViewById(R.id.history_max)
