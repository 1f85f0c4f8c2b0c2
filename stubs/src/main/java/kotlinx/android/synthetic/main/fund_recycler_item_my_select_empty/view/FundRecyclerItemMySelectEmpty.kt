// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout fund_recycler_item_my_select_empty; only the ids its importers use.
package kotlinx.android.synthetic.main.fund_recycler_item_my_select_empty.view

import android.view.View
import android.widget.TextView
import com.qualeno.baseui.customView.IconView
import com.qualeno.fund2.R

val View.score: TextView get() = findViewById(R.id.score)
val View.fund_code: TextView get() = findViewById(R.id.fund_code)
val View.fund_name: TextView get() = findViewById(R.id.fund_name)
val View.star: IconView get() = findViewById(R.id.star)
val View.rate: TextView get() = findViewById(R.id.rate)
