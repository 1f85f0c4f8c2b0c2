// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout order_activity_order_contact; only the ids its importers use.
package kotlinx.android.synthetic.main.order_activity_order_contact

import android.app.Activity
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.qualeno.order.R

val Activity.etPhone: EditText get() = findViewById(R.id.etPhone)
val Activity.etName: EditText get() = findViewById(R.id.etName)
val Activity.checkDefaultAddr: CheckBox get() = findViewById(R.id.checkDefaultAddr)
val Activity.btnConfirm: TextView get() = findViewById(R.id.btnConfirm)
