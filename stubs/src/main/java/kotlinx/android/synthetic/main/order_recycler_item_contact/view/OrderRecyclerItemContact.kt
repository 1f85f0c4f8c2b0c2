// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout order_recycler_item_contact; only the ids its importers use.
package kotlinx.android.synthetic.main.order_recycler_item_contact.view

import android.view.View
import android.widget.TextView
import com.qualeno.order.R

val View.contactPhone: TextView get() = findViewById(R.id.contactPhone)
val View.contactName: TextView get() = findViewById(R.id.contactName)
val View.defaultLine: View get() = findViewById(R.id.defaultLine)
val View.defaultItem: TextView get() = findViewById(R.id.defaultItem)
