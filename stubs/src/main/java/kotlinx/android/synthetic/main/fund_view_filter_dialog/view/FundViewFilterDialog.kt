// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout fund_view_filter_dialog; only the ids its importers use.
package kotlinx.android.synthetic.main.fund_view_filter_dialog.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.qualeno.baseui.customView.CustomRecycleView
import com.qualeno.fund2.R

val View.child_parent: LinearLayout get() = findViewById(R.id.child_parent)
val View.recycler_view: CustomRecycleView get() = findViewById(R.id.recycler_view)
val View.reset: TextView get() = findViewById(R.id.reset)
val View.finish: TextView get() = findViewById(R.id.finish)
