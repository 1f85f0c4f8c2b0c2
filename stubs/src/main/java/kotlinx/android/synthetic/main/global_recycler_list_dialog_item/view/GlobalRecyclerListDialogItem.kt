// Stands for the view properties that the Kotlin Android Extensions plugin generated for the
// layout global_recycler_list_dialog_item; only the ids the app uses.
package kotlinx.android.synthetic.main.global_recycler_list_dialog_item.view

import android.view.View
import android.widget.TextView
import com.qualeno.global.R

val View.content: TextView get() = findViewById<TextView>(R.id.content)
