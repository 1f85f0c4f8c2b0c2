// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout order_recycler_item_sort; only the ids its importers use.
package kotlinx.android.synthetic.main.order_recycler_item_sort.view

import android.view.View
import android.widget.TextView
import com.qualeno.order.R

val View.sortText: TextView get() = findViewById(R.id.sortText)
