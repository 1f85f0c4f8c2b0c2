// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout interactive_recycler_item_liuyan; only the ids its importers use.
package kotlinx.android.synthetic.main.interactive_recycler_item_liuyan.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.qualeno.theme.R

val View.titleTv: TextView get() = findViewById(R.id.titleTv)
val View.rumor_status: ImageView get() = findViewById(R.id.rumor_status)
val View.desc: TextView get() = findViewById(R.id.desc)
