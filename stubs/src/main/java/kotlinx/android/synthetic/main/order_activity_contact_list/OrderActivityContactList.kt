// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout order_activity_contact_list; only the ids its importers use.
package kotlinx.android.synthetic.main.order_activity_contact_list

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import com.qualeno.order.R

val Activity.addText: TextView get() = findViewById(R.id.addText)
val Activity.addAddrLl: LinearLayout get() = findViewById(R.id.addAddrLl)
