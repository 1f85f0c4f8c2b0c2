// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout theme_recycler_item_child_recycler_with_head; only the ids its importers use.
package kotlinx.android.synthetic.main.theme_recycler_item_child_recycler_with_head.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.theme.R

val View.titleTv: TextView get() = findViewById(R.id.titleTv)
val View.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
