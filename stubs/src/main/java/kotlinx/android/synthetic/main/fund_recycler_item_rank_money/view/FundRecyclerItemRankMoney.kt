// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout fund_recycler_item_rank_money; only the ids its importers use.
package kotlinx.android.synthetic.main.fund_recycler_item_rank_money.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.qualeno.fund2.R

val View.left_title: TextView get() = findViewById(R.id.left_title)
val View.right_scroll: LinearLayout get() = findViewById(R.id.right_scroll)
